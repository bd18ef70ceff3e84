/*
 * Stores tutorial flags and strings in a preferences file whose name carries the app version code.
 * The instance methods and the static helpers both use PREF_NAME, so values written either way are
 * read back by both.
 */
package com.belderix.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtilTutorials {
    /**
     * Evaluated once, when the class first loads; after an upgrade the new name points to an empty
     * file, so every read falls back to its default.
     */
    public static final String PREF_NAME = "PrefUtilTutorials"+UiUtils.getVersionCode();//当版本更新的时候，调整盖页面教程会再次展示
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;


    public PrefUtilTutorials(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public boolean putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        // Commits the shared editor synchronously; the returned flag tells whether the write
        // succeeded.
        return editor.commit();
    }

    public boolean getBooleanMore(String key) {
        return prefs.getBoolean(key, false);
    }


    public static boolean getBoolean(Context ctx, String key, boolean defValue) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    public static void setBoolean(Context ctx, String key, boolean value) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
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
}
