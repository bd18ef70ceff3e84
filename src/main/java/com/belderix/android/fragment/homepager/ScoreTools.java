package com.belderix.android.fragment.homepager;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.belderix.android.activity.ShareActivity;
import com.belderix.android.util.FileUtils;
import com.belderix.android.util.SharedPreferencesHelper;

/**
 * Sharing that earns points on the old home's menu pages.
 */
public class ScoreTools {
    private ScoreTools() {
    }

    /**
     * Shares the menu image that ViewToImageUtil has just written; ShareActivity counts the share
     * in prefs and the fragment hears back under request code 10.
     */
    public static void shareMenu(Context context, SharedPreferencesHelper prefs, Fragment fragment) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("share_url", FileUtils.getImageDir("today.jpg"));
        intent.putExtra("share_title", "dinner_list");
        intent.putExtra("id", "6");
        fragment.startActivityForResult(intent, 10);
    }
}
