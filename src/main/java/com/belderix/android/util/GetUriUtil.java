/*
 * Static helpers for view intents: one checks whether any activity can handle an intent, one opens
 * a URI string, and one builds a store details intent for the running app's own package.
 */
package com.belderix.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class GetUriUtil {

    /**
     * @return true表示没有可以使用的app
     */
    public static boolean judge(Context context, Intent intent) {
        List<ResolveInfo> lis = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.GET_INTENT_FILTERS);
        // A null or empty list means nothing can handle the intent, so true is returned; checking
        // this before startActivity avoids launching an unresolvable intent.
        if (lis != null && lis.size() > 0) {// 有可以使用的app
            return false;
        } else {// 没有可以使用的app
            return true;
        }
    }

    public static void start(Context context, String uriStr) {
        Uri uri = Uri.parse(uriStr);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
        // application context.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    public static Intent getIntent(Context context) {
        String str = "market://details?id=" + context.getPackageName();
        Uri uri = Uri.parse(str);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent;
    }

}
