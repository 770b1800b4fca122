/*
 * Converts bytes to two lower-case hex digits each, and parses such text back into bytes.
 */
package ru.valvonex.utils;

/** Lower-case hex text of bytes and back. */
public final class HexUtils {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtils() {
    }

    public static String toHex(byte... bytes) {
        final char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask removes sign extension: byte -1 shifts to -1, and & 0xf keeps 15, which
            // gives 'f'.
            chars[i * 2] = DIGITS[(bytes[i] >> 4) & 0xf];
            chars[i * 2 + 1] = DIGITS[bytes[i] & 0xf];
        }
        return new String(chars);
    }

    public static byte[] toBytes(String hex) {
        // An odd final character is ignored, and parseInt accepts either letter case.
        final int length = hex.length() / 2;
        final byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
