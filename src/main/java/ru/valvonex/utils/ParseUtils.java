/*
 * Parses text after trimming surrounding whitespace. For null or unparsable text it returns the
 * caller's default instead of throwing; the one-argument forms use 0.
 */
package ru.valvonex.utils;

/** Number and boolean parsing that falls back to a default instead of throwing. */
public final class ParseUtils {

    private ParseUtils() {
    }

    public static int tryParseInt(String s) {
        return tryParseInt(s, 0);
    }

    public static int tryParseInt(String s, int defaultValue) {
        if (s == null) return defaultValue;
        try {
            // Trimming lets " 42 " parse as 42. Text such as "4.2", "", or a value beyond int
            // range throws NumberFormatException and gives the default.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long tryParseLong(String s, long defaultValue) {
        if (s == null) return defaultValue;
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float tryParseFloat(String s) {
        return tryParseFloat(s, 0f);
    }

    public static float tryParseFloat(String s, float defaultValue) {
        if (s == null) return defaultValue;
        try {
            // A comma decimal separator is turned into a dot, so "3,5" gives 3.5f; parseFloat also
            // accepts forms such as "1e3".
            return Float.parseFloat(s.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** "true"/"false" (any case) and "1"/"0"; anything else gives the default. */
    public static boolean tryParseBoolean(String s, boolean defaultValue) {
        if (s == null) return defaultValue;
        final String v = s.trim();
        // Only these exact words and digits count, so "yes" or "2" give the default.
        if ("true".equalsIgnoreCase(v) || "1".equals(v)) return true;
        if ("false".equalsIgnoreCase(v) || "0".equals(v)) return false;
        return defaultValue;
    }
}
