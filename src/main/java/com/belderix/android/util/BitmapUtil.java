package com.belderix.android.util;

import android.content.res.Resources;

public class BitmapUtil {
    // Height a full-screen-wide view needs to show a width x height bitmap without distortion.
    public static float viewheight(int width, int height) {
        if (width <= 0) {
            return 0;
        }
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        return (float) screenWidth * height / width;
    }
}
