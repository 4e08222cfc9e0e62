package com.dalvazo.forum.util;

public class StringUtils {

    /**
     * Only null and "" are empty: "null" and "  " are not.
     */
    public static boolean isEmpty(String str) {
        // Null is tested first, so length() is never called on null.
        return str == null || str.length() == 0;
    }
}
