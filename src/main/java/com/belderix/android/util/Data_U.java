/*
 * Converts between epoch-second strings and formatted date text using SimpleDateFormat with
 * Locale.CHINA and the device's default time zone. The format helpers turn seconds into text, the
 * parse helpers turn text back into second strings, and weekTwo names the weekday of a day string.
 */
package com.belderix.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Times are seconds since the epoch, handed around as strings.
// Picker strings look like "yyyy-MM-dd-HH-mm-ss".
public class Data_U {
    private static final String DAY = "yyyy-MM-dd";
    private static final String PICKER = "yyyy-MM-dd-HH-mm-ss";
    private static final String COLON = "yyyy:MM:dd:HH:mm:ss";
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String getCurrentTimeTwo() {
        return format(DAY, System.currentTimeMillis());
    }

    public static String getCurrentTimeThree() {
        return format(PICKER, System.currentTimeMillis());
    }

    public static String timesOne(String seconds) {
        return format(PICKER, toMillis(seconds));
    }

    public static String timesOneTwo(String seconds) {
        return format(DAY, toMillis(seconds));
    }

    public static String timesOneThree(String seconds) {
        return format("yyyy", toMillis(seconds));
    }

    /**
     * Takes seconds as a long rather than a string, so the current-time fallback of toMillis does
     * not apply.
     */
    public static String timesOneFour(long seconds) {
        return format("yyyy-MM-dd HH:mm:ss", seconds * 1000L);
    }

    public static String dataOne(String time) {
        return toSeconds(PICKER, time);
    }

    public static String dataOneTwo(String day) {
        return toSeconds(DAY, day);
    }

    /**
     * Gives the same result as dataOneTwo.
     */
    public static String data_one(String day) {
        return dataOneTwo(day);
    }

    public static String dataOneThree(String time) {
        return toSeconds(COLON, time);
    }

    public static String weekTwo(String day) {
        // At least ten characters are needed; anything after the first ten, such as a time part,
        // is ignored.
        if (day == null || day.length() < DAY.length()) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(DAY, Locale.CHINA).parse(day.substring(0, DAY.length()));
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTime(date);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEK,
            // which starts with Sunday.
            return WEEK[calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    private static long toMillis(String seconds) {
        try {
            // Turns seconds into milliseconds; for example, " 60 " trims to 60 and gives 60000.
            // Null or unparsable input falls back to the current time, so callers get today's text
            // instead of an exception.
            return Long.parseLong(seconds.trim()) * 1000L;
        } catch (NumberFormatException | NullPointerException e) {
            return System.currentTimeMillis();
        }
    }

    private static String format(String pattern, long millis) {
        // Each call builds a fresh formatter, so no SimpleDateFormat instance, which holds mutable
        // state, is shared between calls.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static String toSeconds(String pattern, String text) {
        if (text == null) {
            return "0";
        }
        try {
            // The parsed milliseconds are divided by 1000 and truncated; a null or unparsable text
            // gives "0".
            return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim()).getTime() / 1000L);
        } catch (ParseException e) {
            return "0";
        }
    }
}
