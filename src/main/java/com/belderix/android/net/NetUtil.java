/*
 * Forwards to DeviceInfo.isNetworkConnected, so a null context gives false.
 */
package com.belderix.android.net;

import android.content.Context;

// Older name of DeviceInfo.isNetworkConnected
public class NetUtil {
    public static boolean isNetworkAvailable(Context context) {
        return DeviceInfo.isNetworkConnected(context);
    }
}
