/*
 * Wraps two private SharedPreferences files. Instances use the file named by TAG, while the static
 * get/set helpers use PREF_NAME and open it anew on each call. A value put through an instance is
 * therefore not returned by a static getter with the same key, and the reverse holds as well.
 */
package com.belderix.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {
    public static final String PREF_NAME = "config";
    private static final String TAG = "PrefUtils";
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PrefUtils(Context context) {
        prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // The editor is kept and reused across putBoolean calls, so each call commits every change
        // pending on it.
        editor = prefs.edit();
    }

    public boolean putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public boolean getBooleanMore(String key) {
        // Missing keys read as false.
        return prefs.getBoolean(key, false);
    }

    public static boolean getBoolean(Context ctx, String key, boolean defValue) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    public static void setBoolean(Context ctx, String key, boolean value) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // commit blocks until the file is written; here, as in the other static setters, its
        // result is discarded.
        sp.edit().putBoolean(key, value).commit();
    }

    public static String getString(Context ctx, String key, String defValue) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public static void setString(Context ctx, String key, String value) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    public static int getInt(Context ctx, String key, int defValue) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    public static void setInt(Context ctx, String key, int value) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(key, value).commit();
    }
}
