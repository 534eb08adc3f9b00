package com.ti2.zzaltok.common;

/**
 * String helpers for the call screens.
 */
public class StringUtil {

    /** The first character (a whole code point) of s, or "" when s is null or empty. */
    public static String getFirstCharacter(String s) {
        if (s == null || s.isEmpty()) {
            return "";
        }
        return s.substring(0, s.offsetByCodePoints(0, 1));
    }
}
