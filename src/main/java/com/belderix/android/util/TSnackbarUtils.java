/*
 * Shows a short Snackbar moved to the top of its parent, with a points message. A missing or blank
 * score falls back to the generic done text.
 */
package com.belderix.android.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.Snackbar;

// Short notice shown at the top of the screen after points were credited.
public class TSnackbarUtils {
    private static final String DONE = "任务完成，积分已到账";

    public static void make(View anchor) {
        show(anchor, DONE);
    }

    public static void make(View anchor, String score) {
        show(anchor, StringUtil.isNullorEmpty(score) ? DONE : "恭喜您获得" + score + "积分");
    }

    private static void show(View anchor, String text) {
        // A null anchor shows nothing.
        if (anchor == null) {
            return;
        }
        Snackbar snackbar = Snackbar.make(anchor, text, Snackbar.LENGTH_SHORT);
        View view = snackbar.getView();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only FrameLayout-type layout params carry gravity. Under other parents, such as a
        // CoordinatorLayout, the bar stays at the bottom.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.TOP;
            view.setLayoutParams(params);
        }
        snackbar.show();
    }
}
