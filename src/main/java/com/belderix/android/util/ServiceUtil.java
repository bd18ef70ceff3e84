/*
 * Checks whether a service is running, and schedules or cancels a one-shot alarm that starts a
 * service. isServiceRunning scans at most 50 running services, matching on a class-name substring.
 * invokeTimerPOIService targets AutomaticLoginService. cancleAlarmManager builds its PendingIntent
 * for CheckVersionService, so it cancels only alarms matching that service's intent.
 */
package com.belderix.android.util;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belderix.android.receiver.AutomaticLoginService;
import com.belderix.android.receiver.CheckVersionService;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class ServiceUtil {

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 50 entries the system reports are checked; a matching service beyond that
        // limit is reported as not running.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(50);
        boolean isRunning = false;
        if (serviceList == null || serviceList.size() < 1) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // Matching is by substring, so a short name such as Service counts any running service
            // whose class name contains it.
            if (serviceList.get(i).service.getClassName().contains(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    public static void invokeTimerPOIService(Context context) {
        Intent featureRequestServiceIntent = new Intent(context, AutomaticLoginService.class);
        PendingIntent pIntent = null;
        try {
            // Request code 0 and FLAG_UPDATE_CURRENT make repeated calls reuse one PendingIntent,
            // so each call replaces the earlier alarm. If creation throws, no alarm is set.
            pIntent = PendingIntent.getService(context, 0, featureRequestServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // Setting the zone changes only how calendar fields are read, not the instant, so the
        // alarm still fires one second from now.
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // 一秒后触发
        cal.add(Calendar.SECOND, 1);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device if it is asleep when the time
        // arrives.
        alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pIntent);  //定时器
    }

    /**
     * 取消定时器
     */
    public static void cancleAlarmManager(Context context) {
        Intent intent = new Intent(context, CheckVersionService.class);
        // Cancellation matches PendingIntents by intent target and request code, so only an alarm
        // set with a CheckVersionService intent and code 0 is removed.
        PendingIntent pIntent = PendingIntent.getService(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mAlarmManager.cancel(pIntent);
    }
}
