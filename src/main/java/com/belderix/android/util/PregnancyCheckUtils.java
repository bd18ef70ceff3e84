/*
 * Maps a day count into one of thirteen bands and derives labels, indices and dates from that
 * band. Every method walks the same ladder of upper bounds. It runs 83, 111, 139, 167 and 195 in
 * steps of 28, then 209 to 251 in steps of 14, then 258, 265 and 272 in steps of 7, with 279 for
 * anything later. Any count at or below 83, including zero and negatives, lands in the first band.
 * Changing a bound means changing it in all seven methods alike.
 */
package com.belderix.android.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PregnancyCheckUtils {
    /**
     * Builds a countdown sentence from the band's Chinese ordinal and the days left until its
     * upper bound, with the number wrapped in braces. Example: days = 100 falls in the 111 band,
     * giving ordinal 二 and 111 − 100 = 11. Past day 279 the count turns negative; for example, 290
     * gives −11.
     */
    public static String fromCheckDays(int days) {
        String i = "";
        // The starting value is always overwritten, since every branch assigns j.
        int j = 1234;
        if (days <= 83) {
            i = "一";
            j = 83 - days;
        } else if (days <= 111) {
            i = "二";
            j = 111 - days;
        } else if (days <= 139) {
            i = "三";
            j = 139 - days;
        } else if (days <= 167) {
            i = "四";
            j = 167 - days;
        } else if (days <= 195) {
            i = "五";
            j = 195 - days;
        } else if (days <= 209) {
            i = "六";
            j = 209 - days;
        } else if (days <= 223) {
            i = "七";
            j = 223 - days;
        } else if (days <= 237) {
            i = "八";
            j = 237 - days;
        } else if (days <= 251) {
            i = "九";
            j = 251 - days;
        } else if (days <= 258) {
            i = "十";
            j = 258 - days;
        } else if (days <= 265) {
            i = "十一";
            j = 265 - days;
        } else if (days <= 272) {
            i = "十二";
            j = 272 - days;
        } else {
            i = "十三";
            j = 279 - days;
        }

        return "距离第" + i + "次产检还有{" + j + "}天";
    }

    /**
     * Uses the same band lookup as fromCheckDays but returns the parts separately: index 0 holds
     * the ordinal and index 1 the remaining days as a decimal string. For example, days = 200
     * gives {六, 9}.
     */
    public static String[] fromExamDays(int days) {
        String i = "";
        int j = 1234;
        if (days <= 83) {
            i = "一";
            j = 83 - days;
        } else if (days <= 111) {
            i = "二";
            j = 111 - days;
        } else if (days <= 139) {
            i = "三";
            j = 139 - days;
        } else if (days <= 167) {
            i = "四";
            j = 167 - days;
        } else if (days <= 195) {
            i = "五";
            j = 195 - days;
        } else if (days <= 209) {
            i = "六";
            j = 209 - days;
        } else if (days <= 223) {
            i = "七";
            j = 223 - days;
        } else if (days <= 237) {
            i = "八";
            j = 237 - days;
        } else if (days <= 251) {
            i = "九";
            j = 251 - days;
        } else if (days <= 258) {
            i = "十";
            j = 258 - days;
        } else if (days <= 265) {
            i = "十一";
            j = 265 - days;
        } else if (days <= 272) {
            i = "十二";
            j = 272 - days;
        } else {
            i = "十三";
            j = 279 - days;
        }
        String s[] = {i, j + ""};
        return s;
    }

    /**
     * Labels the band by week, where each number equals (upper bound + 1) / 7. So 83 gives 84 / 7
     * = 12, and the final 279 band gives 280 / 7 = 40; the result is prefixed with 孕.
     */
    public static String examWeek(int days) {
        String weeks = "";
        if (days <= 83) {
            weeks = "12";
        } else if (days <= 111) {
            weeks = "16";
        } else if (days <= 139) {
            weeks = "20";
        } else if (days <= 167) {
            weeks = "24";
        } else if (days <= 195) {
            weeks = "28";
        } else if (days <= 209) {
            weeks = "30";
        } else if (days <= 223) {
            weeks = "32";
        } else if (days <= 237) {
            weeks = "34";
        } else if (days <= 251) {
            weeks = "36";
        } else if (days <= 258) {
            weeks = "37";
        } else if (days <= 265) {
            weeks = "38";
        } else if (days <= 272) {
            weeks = "39";
        } else {
            weeks = "40";
        }
        return "孕" + weeks;
    }

    // 根据时间戳（秒）和当前孕期天数计算下一次产检的日期
    public static String getPregnancyExamTime(int days, String time, int days1) {

        // Appending three zeros turns the seconds value into milliseconds; a null or non-numeric
        // time makes Long.valueOf throw NumberFormatException.
        Date date = new Date(Long.valueOf(time + "000"));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Stepping back days1 days gives the start date, and the bound of the band chosen by days
        // is then added to it. Example: with days1 = days = 100 the 111 band applies, so the
        // result is the timestamp's date plus 11 days.
        calendar.add(Calendar.DATE, -days1);

        if (days <= 83) {
            calendar.add(Calendar.DAY_OF_MONTH, 83);

        } else if (days <= 111) {
            calendar.add(Calendar.DAY_OF_MONTH, 111);

        } else if (days <= 139) {
            calendar.add(Calendar.DAY_OF_MONTH, 139);

        } else if (days <= 167) {
            calendar.add(Calendar.DAY_OF_MONTH, 167);

        } else if (days <= 195) {
            calendar.add(Calendar.DAY_OF_MONTH, 195);

        } else if (days <= 209) {
            calendar.add(Calendar.DAY_OF_MONTH, 209);

        } else if (days <= 223) {
            calendar.add(Calendar.DAY_OF_MONTH, 223);

        } else if (days <= 237) {
            calendar.add(Calendar.DAY_OF_MONTH, 237);

        } else if (days <= 251) {
            calendar.add(Calendar.DAY_OF_MONTH, 251);

        } else if (days <= 258) {
            calendar.add(Calendar.DAY_OF_MONTH, 258);

        } else if (days <= 265) {
            calendar.add(Calendar.DAY_OF_MONTH, 265);

        } else if (days <= 272) {
            calendar.add(Calendar.DAY_OF_MONTH, 272);

        } else {
            calendar.add(Calendar.DAY_OF_MONTH, 279);
        }

        Date date1 = calendar.getTime();
        String inputFormat = "yyyy-MM-dd";
        // Formats with the device's default time zone and locale, so the same timestamp can print
        // as a different date in another zone.
        SimpleDateFormat format = new SimpleDateFormat(inputFormat);
        return format.format(date1);

    }

    /**
     * Returns only the band's Chinese ordinal, the same one fromCheckDays puts in its sentence.
     */
    public static String checkTimes(int days) {
        String i = "";
        if (days <= 83) {
            i = "一";
        } else if (days <= 111) {
            i = "二";
        } else if (days <= 139) {
            i = "三";
        } else if (days <= 167) {
            i = "四";
        } else if (days <= 195) {
            i = "五";
        } else if (days <= 209) {
            i = "六";
        } else if (days <= 223) {
            i = "七";
        } else if (days <= 237) {
            i = "八";
        } else if (days <= 251) {
            i = "九";
        } else if (days <= 258) {
            i = "十";
        } else if (days <= 265) {
            i = "十一";
        } else if (days <= 272) {
            i = "十二";
        } else {
            i = "十三";
        }
        return i;
    }

    /**
     * 获取第几次产检
     *
     * @param days 第几天过来的
     */
    public static int getExamNum(int days) {
        // Zero-based band index: days ≤ 83 gives 0 and the final band gives 12; the starting 1 is
        // always replaced.
        int s = 1;
        if (days <= 83) {
            s = 0;
        } else if (days <= 111) {
            s = 1;
        } else if (days <= 139) {
            s = 2;
        } else if (days <= 167) {
            s = 3;
        } else if (days <= 195) {
            s = 4;
        } else if (days <= 209) {
            s = 5;
        } else if (days <= 223) {
            s = 6;
        } else if (days <= 237) {
            s = 7;
        } else if (days <= 251) {
            s = 8;
        } else if (days <= 258) {
            s = 9;
        } else if (days <= 265) {
            s = 10;
        } else if (days <= 272) {
            s = 11;
        } else {
            s = 12;
        }
        return s;
    }


    /**
     * Returns the same zero-based index as getExamNum, using early returns. For example, days =
     * 260 passes the 258 check, stops at 265 and returns 10.
     */
    public static int getTimes(int days) {
        if (days <= 83) {
            return 0;
        }
        if (days <= 111) {
            return 1;
        }
        if (days <= 139) {
            return 2;
        }
        if (days <= 167) {
            return 3;
        }
        if (days <= 195) {
            return 4;
        }
        if (days <= 209) {
            return 5;
        }
        if (days <= 223) {
            return 6;
        }
        if (days <= 237) {
            return 7;
        }
        if (days <= 251) {
            return 8;
        }
        if (days <= 258) {
            return 9;
        }
        if (days <= 265) {
            return 10;
        }
        if (days <= 272) {
            return 11;
        }
        return 12;
    }
}
