package com.rallelin.basecommom.utils;

import android.util.Base64;

/**
 * Base64 for the RSA keys and cipher texts of XRsa: encode writes one line, decode accepts line
 * breaks.
 */
public class Base64Utils {

    /**
     * NO_WRAP gives a single line with no trailing newline.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Malformed input throws IllegalArgumentException.
     */
    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
