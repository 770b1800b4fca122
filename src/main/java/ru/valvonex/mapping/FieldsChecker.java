package ru.valvonex.mapping;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import ru.valvonex.processor.Value;
import ru.valvonex.utils.Assert;

/** Checks that a value class marks every instance field with {@link Value}, so no state is lost in transfer. */
public final class FieldsChecker {

    private FieldsChecker() {
    }

    public static void checkFieldsForAnnotation(Object o, Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                final int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) continue;
                if (field.getAnnotation(Value.class) == null) {
                    Assert.fail("Field " + field.getName() + " of " + c.getName() + " in " + o + " has no @Value");
                }
            }
        }
    }
}
