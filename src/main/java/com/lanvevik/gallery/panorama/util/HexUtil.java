/*
 * Fills a char array twice the input's length, taking the high nibble then the low nibble of each
 * byte from the digit table.
 */
package com.lanvevik.gallery.panorama.util;

public class HexUtil {
    private static final char[] DIGITS_LOWER = "0123456789abcdef".toCharArray();

    /**
     * Two lower-case hex digits per byte.
     */
    public static String encodeHexStr(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The & 0x0F removes the sign bits that >> copies in from a negative byte. For 0xFF
            // (-1), -1 >> 4 is still -1, which masks to 15 and gives 'f'.
            out[i * 2] = DIGITS_LOWER[(data[i] >> 4) & 0x0F];
            out[i * 2 + 1] = DIGITS_LOWER[data[i] & 0x0F];
        }
        return new String(out);
    }
}
