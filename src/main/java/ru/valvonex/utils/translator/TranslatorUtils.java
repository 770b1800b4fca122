/*
 * Undoes Java-style backslash escapes in one pass, copying plain characters and putting the
 * character each recognised escape stands for in its place; sequences it does not recognise stay
 * as written.
 */
package ru.valvonex.utils.translator;

/** Text escaping helpers. */
public final class TranslatorUtils {

    private TranslatorUtils() {
    }

    /** Turns Java escapes (\n, \t, \", \\, \\uXXXX ...) back into the characters they stand for. */
    public static String unescapeJava(String text) {
        // Null and text without a backslash come back as the same object, and no builder is made.
        if (text == null || text.indexOf('\\') < 0) return text;
        final StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            // A trailing backslash has nothing after it to escape, so it is copied as it is.
            if (c != '\\' || i + 1 >= text.length()) {
                sb.append(c);
                continue;
            }
            final char next = text.charAt(++i);
            switch (next) {
                case 'n': sb.append('\n'); break;
                case 't': sb.append('\t'); break;
                case 'r': sb.append('\r'); break;
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case '\'': sb.append('\''); break;
                case '"': sb.append('"'); break;
                case '\\': sb.append('\\'); break;
                case 'u':
                    // Four characters must follow the u: for a backslash followed by u0041,
                    // substring(i + 1, i + 5) is 0041, read as hex 41, the letter A, and i then
                    // skips the four digits.
                    if (i + 4 < text.length()) {
                        try {
                            sb.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16));
                            i += 4;
                            break;
                        } catch (NumberFormatException ignored) {
                            // not an escape
                        }
                    }
                    // A short or non-hex run keeps both the backslash and the u; the characters
                    // after them are copied on later rounds.
                    sb.append('\\').append(next);
                    break;
                default:
                    sb.append('\\').append(next);
            }
        }
        return sb.toString();
    }
}
