package com.branodor.hospital.base.utils;

import android.util.Log;

/**
 * Short logging calls under one default tag; a null message is logged as "null".
 */
public class L {

    private static final String TAG = "hospital";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
