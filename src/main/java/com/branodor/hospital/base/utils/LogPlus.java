package com.branodor.hospital.base.utils;

import android.util.Log;

/**
 * Tagged logging; a null message is logged as "null" rather than throwing.
 */
public class LogPlus {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
