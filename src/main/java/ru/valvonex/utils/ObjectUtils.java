/*
 * True when both are null or a.equals(b); a null first argument never throws.
 */
package ru.valvonex.utils;

import java.util.Objects;

/** Null-safe equality. */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
