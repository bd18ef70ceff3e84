/*
 * Clears every WebView cookie and flushes the change.
 */
package com.belderix.android.util;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * 清除网页登录留下的全部 cookie
 */
public class CookieUtil {
    public static void removeAllCookies(Context context) {
        // createInstance has to come before CookieSyncManager.getInstance, which otherwise throws
        // IllegalStateException.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }
}
