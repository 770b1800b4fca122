/*
 * Null-tolerant string helpers: a literal split, a join that drops blanks, and case handling that
 * ignores the device's locale.
 */
package ru.telvolin.music.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** String helpers of the player. */
public final class StringUtils {

    private static final char NON_BREAKING_SPACE = '\u00A0';

    private StringUtils() {
    }

    /** Splits on a literal separator (no regular expression); empty pieces are kept. */
    public static String[] fastSplit(String value, String separator) {
        final List<String> parts = new ArrayList<>();
        int start = 0;
        int index;
        while ((index = value.indexOf(separator, start)) >= 0) {
            parts.add(value.substring(start, index));
            // The next search resumes after the whole separator, so "a,,b" split on "," gives "a",
            // "" and "b".
            start = index + separator.length();
        }
        // The tail is always added, so "a," gives "a" and "", and a value without the separator
        // comes back as one piece.
        parts.add(value.substring(start));
        return parts.toArray(new String[0]);
    }

    /** Joins the parts with the separator, leaving out null and empty ones. */
    public static String joinSkipNullAndEmpty(Iterable<? extends CharSequence> parts, String separator) {
        final StringBuilder builder = new StringBuilder();
        if (parts != null) {
            for (CharSequence part : parts) {
                if (part == null || part.length() == 0) {
                    continue;
                }
                // A separator is written only once something is already written, so ["a", "", "b"]
                // joined with "-" gives "a-b", with no doubled or leading separator.
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }

    public static String capitalizeFirstChar(String value) {
        if (value == null || value.isEmpty()) {
            return value;
        }
        // Locale.ROOT keeps the result the same whatever the device's language.
        return value.substring(0, 1).toUpperCase(Locale.ROOT) + value.substring(1);
    }

    public static boolean containsIgnoreCase(String value, String part) {
        if (value == null || part == null) {
            return false;
        }
        return value.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    public static String replaceSpacesWithNonBreaking(String value) {
        // Only the ASCII space U+0020 is replaced; tabs and other whitespace stay as they are.
        return value == null ? null : value.replace(' ', NON_BREAKING_SPACE);
    }
}
