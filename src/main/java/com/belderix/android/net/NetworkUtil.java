/*
 * Both methods forward to DeviceInfo.isNetworkConnected and so always agree. A null context or no
 * connected active network gives false.
 */
package com.belderix.android.net;

import android.content.Context;

// Older name of DeviceInfo.isNetworkConnected
public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        return DeviceInfo.isNetworkConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return DeviceInfo.isNetworkConnected(context);
    }
}
