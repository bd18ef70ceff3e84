/*
 * Returns the type constant of the active network from ConnectivityManager, or -1 when the service
 * is missing, no network is active, or the active one is not yet connected.
 */
package com.belderix.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络类型: ConnectivityManager.TYPE_MOBILE / TYPE_WIFI, 无网络时 -1
 */
public class InternetUtil {
    public static int getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
