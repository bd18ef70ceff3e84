/*
 * Writes error and info messages to Logcat under the shared tag or a caller's tag. String.valueOf
 * turns a null message into the text "null" instead of failing.
 */
package com.belderix.android.util;

import android.util.Log;

/**
 * 日志输出, 统一标签
 */
public class LogUtils {
    private static final String TAG = "belderix";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
