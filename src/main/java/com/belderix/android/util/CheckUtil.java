/*
 * Tells whether a package is installed by asking the package manager for its info; the no-argument
 * method checks the TAOBAO package using the application context.
 */
package com.belderix.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belderix.android.net.DocApplication;

public class CheckUtil {
    private static final String TAOBAO = "com.taobao.taobao";

    public static boolean checkTaobaoInstalled() {
        return isInstalled(DocApplication.getContext(), TAOBAO);
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
