/*
 * Reports connectivity and builds the scrambled device header and sign strings sent with requests.
 * The instance methods read the managers and context given to the constructor. isNetworkConnected
 * and backendUrl are static helpers that other classes call without an instance.
 */
package com.belderix.android.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device and network facts, and the "912NetWork" header value built from them that every request carries.
 */
public class DeviceInfo {
    private final TelephonyManager telephonyManager;
    private final ConnectivityManager connectivityManager;
    private final Context context;

    public DeviceInfo(TelephonyManager telephonyManager, ConnectivityManager connectivityManager, Context context) {
        this.telephonyManager = telephonyManager;
        this.connectivityManager = connectivityManager;
        this.context = context;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager or no active network counts as disconnected, as does the null context
        // checked above.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // 系统属性 belderix.backend 指向替身服务器时, 所有后台地址改为 BASE/原主机/原路径
    public static String backendUrl(String url) {
        String base = System.getProperty("belderix.backend");
        // The URL is returned unchanged when the property is unset or empty, when the URL is null,
        // or when the URL already starts with the base, so rewriting twice has no further effect.
        if (base == null || base.isEmpty() || url == null || url.startsWith(base)) {
            return url;
        }
        int scheme = url.indexOf("://");
        return scheme < 0 ? url : base + "/" + url.substring(scheme + 3);
    }

    public String getNetworkTypeName() {
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return info == null ? "none" : info.getTypeName();
    }

    public String getNetworkHeader() {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String operator = telephonyManager == null ? "" : telephonyManager.getNetworkOperatorName();
        // If the package lookup fails, version stays empty and the header is still built.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Fields are joined with ";" in a fixed order: platform, SDK level, app version, network
        // type, operator, device id. A null telephony manager leaves the operator empty.
        return SignUtils.scramble("android;" + Build.VERSION.SDK_INT + ";" + version + ";" + getNetworkTypeName()
                + ";" + operator + ";" + deviceId);
    }

    public String getNetSign(String phone, String password) {
        // The sign is the scrambled device header, then ";", then the phone;password pair
        // scrambled on its own, so the two parts are scrambled separately.
        return getNetworkHeader() + ";" + SignUtils.scramble(phone + ";" + password);
    }
}
