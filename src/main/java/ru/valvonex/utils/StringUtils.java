/*
 * Null-tolerant string tests, conversions and clamping helpers; every method except getMd5Hash
 * gives null, false, "null" or an empty result for null input instead of throwing. It also turns
 * arbitrary values into log text, maps bytes to characters one-to-one, and hashes text to MD5 hex.
 */
package ru.valvonex.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collection;

/** Null-safe string helpers. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(CharSequence s) {
        // Null and empty text both count as blank. Whitespace is judged by Character.isWhitespace,
        // which does not count the no-break space U+00A0.
        if (s == null) return true;
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) return false;
        }
        return true;
    }

    public static boolean nonBlank(CharSequence s) {
        return !isBlank(s);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        // Compares content, so a StringBuilder and a String with the same characters are equal,
        // and two nulls are equal.
        return a == null ? b == null : b != null && a.toString().contentEquals(b);
    }

    public static boolean contains(CharSequence s, CharSequence part) {
        return s != null && part != null && s.toString().contains(part);
    }

    /** String form of any value, arrays and collections included; "null" for null, never throws. */
    public static String tryToString(Object obj) {
        try {
            if (obj == null) return "null";
            // Object[] is checked before Collection, and deepToString also prints nested arrays.
            // byte, char, short and double arrays fall through to String.valueOf and print as
            // their type and hash code.
            if (obj instanceof Object[]) return Arrays.deepToString((Object[]) obj);
            if (obj instanceof int[]) return Arrays.toString((int[]) obj);
            if (obj instanceof long[]) return Arrays.toString((long[]) obj);
            if (obj instanceof boolean[]) return Arrays.toString((boolean[]) obj);
            if (obj instanceof float[]) return Arrays.toString((float[]) obj);
            if (obj instanceof Collection) return Arrays.toString(((Collection<?>) obj).toArray());
            return String.valueOf(obj);
        } catch (Throwable e) {
            // When a toString throws, the class name and the exception text are returned instead.
            return obj.getClass().getName() + " (" + e + ")";
        }
    }

    /** One byte per character (ISO-8859-1), the inverse of {@link #wrapBytes(byte[])}. */
    public static byte[] getBytes(String s) {
        // ISO-8859-1 maps characters 0..255 to one byte each. So wrapBytes(getBytes(s)) gives back
        // s only when every character is in that range, while any byte array survives the opposite
        // round trip.
        return s == null ? null : s.getBytes(StandardCharsets.ISO_8859_1);
    }

    public static String wrapBytes(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.ISO_8859_1);
    }

    public static String getMd5Hash(String s) {
        try {
            final byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            final StringBuilder sb = new StringBuilder(digest.length * 2);
            // b & 0xff turns the signed byte into 0..255 so that %02x always prints two digits;
            // byte -1 becomes "ff", and the 16-byte digest gives 32 characters.
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /** Non-empty parts joined with the delimiter. */
    public static String concat(String delimiter, Object... parts) {
        final StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                // Null parts and empty-text parts are skipped along with their delimiter;
                // concat(", ", "a", null, "", "b") gives "a, b".
                if (part == null) continue;
                final String text = part.toString();
                if (text.isEmpty()) continue;
                if (sb.length() > 0) sb.append(delimiter);
                sb.append(text);
            }
        }
        return sb.toString();
    }

    /** At most the first n characters. */
    public static String left(String s, int n) {
        return s == null || s.length() <= n ? s : s.substring(0, n);
    }

    /** Substring clamped to the string's bounds. */
    public static String substring(String s, int start, int end) {
        if (s == null) return null;
        // Both ends are clamped into 0..length, and the end is never before the start.
        // substring("hello", -2, 10) gives "hello", and substring("hello", 4, 2) gives "".
        final int from = Math.max(0, Math.min(start, s.length()));
        return s.substring(from, Math.max(from, Math.min(end, s.length())));
    }

    public static String removeWhitespaces(String s) {
        return s == null ? null : s.replaceAll("\\s+", "");
    }

    /** Drops characters outside the Basic Multilingual Plane and pictographic symbols. */
    public static String filterEmojis(String s) {
        if (s == null) return null;
        final StringBuilder sb = new StringBuilder(s.length());
        s.codePoints().forEach(cp -> {
            final int type = Character.getType(cp);
            // Drops code points above U+FFFF, where most emoji lie, and symbols of type
            // OTHER_SYMBOL. SURROGATE catches lone surrogate halves, which codePoints yields as
            // values of their own.
            if (Character.isSupplementaryCodePoint(cp) || type == Character.OTHER_SYMBOL || type == Character.SURROGATE) return;
            sb.appendCodePoint(cp);
        });
        return sb.toString();
    }
}
