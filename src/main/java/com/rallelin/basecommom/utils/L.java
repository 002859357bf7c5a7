/*
 * Sends tag and message to android.util.Log at error, info or debug level, but only while the
 * shared isDebug flag is true.
 */
package com.rallelin.basecommom.utils;

import android.util.Log;

/**
 * Log wrapper; nothing is logged when isDebug is false.
 */
public class L {
    /**
     * Public and mutable, so any caller can switch logging off for the whole process at once.
     */
    public static boolean isDebug = true;

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
