/*
 * Wraps the private "three_meal" preferences file. Writes use commit, so they finish before
 * returning and report success as a boolean.
 */
package com.belderix.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 三餐提醒的本地设置, 与用户信息分开存放, 启动时清空
 */
public class SharedPreferencesHelperThreeMeal {
    private final SharedPreferences prefs;

    public SharedPreferencesHelperThreeMeal(Context context) {
        prefs = context.getSharedPreferences("three_meal", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as an empty string, never null.
        return prefs.getString(key, "");
    }

    public boolean putBoolean(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean clear() {
        return prefs.edit().clear().commit();
    }
}
