/*
 * Reads and writes boolean, string and int values in private SharedPreferences. An instance keeps
 * one preferences object and one editor, opened from the file named by TAG. The static helpers
 * open the PREF_NAME file on every call, so a key written through one route is not seen through
 * the other.
 */
package com.belderix.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储不需要清空的偏好设置信息
 */
public class PrefNoClearUtils {
    private static final String TAG = "PrefNoClearUtils";
    public static final String PREF_NAME = "adsAndversionCode";
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PrefNoClearUtils(Context context) {
        // The instance opens the TAG file, so putBoolean and getBooleanMore only see each other's
        // values.
        prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // One editor is created here and reused, so each putBoolean commits everything pending on
        // it; commit writes synchronously and returns whether the disk write succeeded.
        editor = prefs.edit();
    }

    public boolean putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public boolean getBooleanMore(String key) {
        // Returns false when the key was never stored.
        return prefs.getBoolean(key, false);
    }

    public static boolean getBoolean(Context ctx, String key, boolean defValue) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    public static void setBoolean(Context ctx, String key, boolean value) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // The static setters commit synchronously and discard the returned success flag.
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
