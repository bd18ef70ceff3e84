/*
 * Accepts page, lifecycle and event calls and writes each one as an info line under the
 * "statistics" tag. The fragment hooks map to page start and end, and the lifecycle forms that
 * take only a context use the context's class as the page name.
 */
package com.belderix.android.util;

import android.content.Context;

import java.util.Map;

/**
 * 页面与事件统计. The analytics service is not part of this build, so events are only logged.
 */
public class StatisticalTools {
    public static void onPageStart(String page) {
        LogUtils.i("statistics", "page start " + page);
    }

    public static void onPageEnd(String page) {
        LogUtils.i("statistics", "page end " + page);
    }

    public static void fragmentOnResume(String page) {
        onPageStart(page);
    }

    public static void fragmentOnPause(String page) {
        onPageEnd(page);
    }

    public static void onResume(Context context) {
        // The simple class name, such as MainActivity, becomes the page name; a null context
        // throws here.
        onResume(context, context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        onPause(context, context.getClass().getSimpleName());
    }

    public static void onResume(Context context, String page) {
        LogUtils.i("statistics", "resume " + page);
    }

    public static void onPause(Context context, String page) {
        LogUtils.i("statistics", "pause " + page);
    }

    public static void eventCount(Context context, String eventId) {
        LogUtils.i("statistics", "event " + eventId);
    }

    public static void eventCount(Context context, String eventId, Map<String, ?> values) {
        // The map is printed through its toString, so a null map shows as "null".
        LogUtils.i("statistics", "event " + eventId + " " + values);
    }

    public static void eventCount(Context context, String eventId, String label, Map<String, ?> values) {
        LogUtils.i("statistics", "event " + eventId + " " + label + " " + values);
    }

    public static void onProfileSignOff() {
        LogUtils.i("statistics", "sign off");
    }

    /**
     * This only writes a log line; nothing here ends the process.
     */
    public static void onKillProcess(Context context) {
        LogUtils.i("statistics", "kill process");
    }
}
