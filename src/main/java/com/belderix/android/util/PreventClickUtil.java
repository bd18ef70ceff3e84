/*
 * Debounces clicks app-wide. One static timestamp, shared by every caller, rejects any click
 * within 500 ms of the last accepted one.
 */
package com.belderix.android.util;

public class PreventClickUtil {
    private static long lastClickTime;

    /**
     * 判断500毫秒内不能发生两次点击事件
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        // Only accepted clicks move the timestamp, so taps at 0, 300 and 600 ms return false,
        // true, false.
        lastClickTime = time;
        return false;
    }
}
