/*
 * Sends the user to an app store page for this package. If no store is installed it opens the
 * download url in a browser, and if that cannot open either it shows a toast.
 */
package com.belderix.android.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class MarketUtils {
    // Opens this app's page in an installed app store; without one, the download url in a browser.
    public static void launchAppDetail(Context context, String downloadUrl) {
        if (context == null) {
            return;
        }
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity returns null when no store can handle the market link, so this path
        // needs no exception handling.
        if (market.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(market);
            return;
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            ToastUtils.showShort(context, "未找到应用市场");
            return;
        }
        // The browser path still catches ActivityNotFoundException, because no installed app may
        // handle the url's scheme.
        try {
            Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
            browser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(browser);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(context, "未找到应用市场");
        }
    }
}
