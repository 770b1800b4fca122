package ru.valvonex.processor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field that object maps and Jsoner transfer; the generator built the maps from it. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface Value {

    String jsonKey() default "";

    boolean isServerField() default false;

    boolean skipReadWrite() default false;

    Class<?>[] alternatives() default {};

    boolean isBaseField() default false;

    int protoTag() default -1;

    /** The "no alternative" placeholder class; the processor skips it among the alternatives. */
    final class EmptyClass {
        private EmptyClass() {
        }
    }
}
