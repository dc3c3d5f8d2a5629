/*
 * Reports emptiness for null, zero length, and also the literal text "null".
 */
package com.pro.android.dream.smart.messengers.smartad.ad.util;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return (str == null || str.length() == 0 || "null".contentEquals(str));
    }
}
