package com.belderix.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

// Baby vaccination schedule: the month of age of each visit, one entry per item of
// preventive_injections.json (the last one, 18 months, also serves babies over a year old).
public class StateCalculateUtils {
    private static final int[] VACCINE_MONTHS = {0, 1, 2, 3, 4, 5, 6, 8, 9, 18};
    private static final String DAY = "yyyy-MM-dd";

    // index of the next visit for a baby of monthAge whole months
    public static int getIndex(int monthAge) {
        for (int i = 0; i < VACCINE_MONTHS.length; i++) {
            if (VACCINE_MONTHS[i] > monthAge) {
                return i;
            }
        }
        return VACCINE_MONTHS.length - 1;
    }

    // date of the next visit, yyyy-MM-dd
    public static String preventiveTime(int monthAge, String birthday) {
        Calendar date = visitDate(monthAge, birthday);
        return date == null ? "" : new SimpleDateFormat(DAY, Locale.CHINA).format(date.getTime());
    }

    // days from currentDay to the next visit, never negative
    public static int distanceDays(int monthAge, String birthday, String currentDay) {
        String visit = preventiveTime(monthAge, birthday);
        if (visit.isEmpty()) {
            return 0;
        }
        return Math.max(0, DateUtil.daysBetween(currentDay, visit));
    }

    private static Calendar visitDate(int monthAge, String birthday) {
        if (birthday == null) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(DAY, Locale.CHINA).parse(birthday));
            calendar.add(Calendar.MONTH, VACCINE_MONTHS[getIndex(monthAge)]);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}
