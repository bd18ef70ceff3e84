/*
 * Subclasses a library push receiver but gives onReceive an empty body without calling super, so
 * incoming broadcasts are dropped.
 */
package com.belderix.android;

import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends org.android.agoo.mezu.MeizuPushReceiver {

    public MeizuPushReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
