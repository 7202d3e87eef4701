package com.lanvevik.gallery.panorama.util;

public class StringUtils {

    /**
     * null or "".
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * null, "" or only whitespace.
     */
    public static boolean isSpace(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Empty, or the text "null" that the server sends for a missing value.
     */
    public static boolean isEmptyOrNullValue(String s) {
        return isEmpty(s) || "null".equalsIgnoreCase(s);
    }
}
