package ru.valvonex.processor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Declares an A/B test for which AbTestGenerator writes a property of AbTestsManager. */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD})
public @interface AbTest {

    boolean enabled() default true;

    String groupName();

    int[] groupCodes() default {};

    String[] groupValues() default {};

    String methodName();
}
