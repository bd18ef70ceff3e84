/*
 * Sets the status bar color and whether its icons draw dark, using window flags and the decor
 * view's system UI visibility bits. The image and white modes combine these steps in an order that
 * matters. The transparent and white steps replace all visibility flags, so the icon setting must
 * come after them.
 */
package com.belderix.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色与图标深浅
 */
public class StatusBarUtil {
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name and returns 0 if it is not
        // found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setStatusIconDarkMode(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        // Reading the current flags first keeps the other bits, such as layout fullscreen, and
        // toggles only the light-status-bar bit.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    // 内容延伸到状态栏下
    public static void setStatusBarTransparent(Activity activity) {
        // This replaces every other visibility flag, including any light-status-bar bit set
        // earlier.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setColor(activity, Color.TRANSPARENT);
    }

    // 顶部是图片时: 透明状态栏, 浅色图标
    public static void setStatusBarImageMode(Activity activity) {
        setStatusBarTransparent(activity);
        setStatusIconDarkMode(activity, false);
    }

    // 顶部是白底时: 白色状态栏, 深色图标
    public static void setStatusBarGray(Activity activity) {
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears the layout-fullscreen bits left by the
        // transparent mode.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        setColor(activity, Color.WHITE);
        setStatusIconDarkMode(activity, true);
    }
}
