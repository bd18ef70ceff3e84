/*
 * Static helpers that convert between epoch seconds, epoch milliseconds, "yyyy-MM-dd" strings,
 * Date and Calendar objects and Chinese-labelled display text such as month-day or week-and-day
 * strings. Several methods take a timestamp in seconds and turn it into milliseconds by appending
 * "000" to its decimal text before parsing it as a long. The age helpers share getMonthAge, which
 * returns {months, days} for getAfterBirthTime and getYearsOld to format, and the pregnancy
 * helpers build on daysBetween. There are no fields: each call makes its own SimpleDateFormat and
 * Calendar in the default time zone, except secondFormat, which formats in UTC.
 */
package com.belderix.android.util;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    /**
     * Formats the current local time as fourteen digits, from year down to seconds, with no
     * separators.
     */
    public static String cameraPath() {
        Date date = new Date();// 取时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        //注意格式化的表达式
        return simpleDateFormat.format(date);
    }

    /**
     * 根据宝宝dueDate计算开始时间的方法
     */
    public static String getStartDate(long longDate, int day) {
        try {
            // The argument is in seconds, and appending "000" multiplies it by 1000; for example
            // 1700000000 becomes 1700000000000 ms. Any failure is caught below and yields an empty
            // string.
            Date currentDate = new Date(Long.valueOf(longDate + "000"));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            calendar.add(Calendar.DATE, -day);
            return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getCurrentDate(String date, int day) {
        try {
            // Parses a yyyy-MM-dd string and moves it by day days (a negative value moves back),
            // then shows only month and day. A parse failure returns "".
            Date currentDate = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            calendar.add(Calendar.DATE, day);
            return new SimpleDateFormat("MM月dd日").format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Splits a day count into weeks and days, for example 10 gives "1周+3天", 14 gives "2周" and 5
     * gives "5天".
     */
    public static String weekAndDay(int intervalDay) {
        int week = 0, day = 0;
        week = intervalDay / 7;
        day = intervalDay % 7;
        if (week < 1) {
            return day + "天";
        } else {
            if (day==0){
                return week + "周";
            }else {
                return week + "周+" + day + "天";
            }
        }

    }


    public static String getTodayDate(long longDate) {
        return new SimpleDateFormat("MM月dd日").format(new Date(Long.valueOf(longDate + "000")));
    }

    /**
     * Unlike getTodayDate, time here is in milliseconds. The shifted value is divided by 1000
     * because getTodayDate expects seconds, and dropping the sub-second part does not change the
     * day shown.
     */
    public static String getDayOffset(long time, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DATE, offset);
        Date date = calendar.getTime();
        return getTodayDate(date.getTime() / 1000);
    }

    /**
     * Returns the shifted date as yyyy-MM-dd through getStringTime(Date); if parsing fails, the
     * input string comes back unchanged.
     */
    public static String getDateOffset(String date, int offset) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date start = null;
        try {
            start = dateFormat.parse(date);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(start);
            calendar.add(Calendar.DATE, offset);
            return getStringTime(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Gives local midnight of the parsed day in milliseconds; an unparseable string yields the
     * current time instead of an error.
     */
    public static long getMillsFromString(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        long mills;
        try {
            Date date1 = dateFormat.parse(date);
            mills = date1.getTime();
            return mills;
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }
    }

    /**
     * 时间戳转为时间格式
     */
    public static String timeMillsToDate(long date) {
        // Takes milliseconds, while timeMark and getStringTime(String) take seconds.
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(Long.valueOf(date)));
    }

    public static String timeMark(long longDate) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.valueOf(longDate + "000")));
    }

    public static String getDayOfMonthString(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("MM.dd", Locale.getDefault());
        return format.format(date);
    }

    /**
     * The string must hold epoch seconds as digits; other text makes Long.valueOf throw
     * NumberFormatException.
     */
    public static String getStringTime(String longDate) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.valueOf(longDate + "000")));
    }

    public static String getStringTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String getTitleTime(Date date) {
        return new SimpleDateFormat("MM月dd日").format(date);
    }

    public static CalendarDay String2CalendarDay(String date) {

        // Expects at least three numeric dash-separated parts; fewer parts or non-digits throw.
        String[] date2 = date.split("-");

        return CalendarDay.from(Integer.valueOf(date2[0]), Integer.valueOf(date2[1]) - 1, Integer.valueOf(date2[2]));

    }

    public static String getAfterBirthTime(String babyBirthDay, String currentDay) {
        int[] monthAge = getMonthAge(babyBirthDay, currentDay);
        return monthAge[0] + "月" + monthAge[1] + "天";
    }

    /**
     * @param date (date格式是yyyy-mm-dd)
     */
    private static boolean isLastDay(String date) {
        String[] da = date.split("-");
        int year = Integer.valueOf(da[0]);
        int month = Integer.valueOf(da[1]);
        int day = Integer.valueOf(da[2]);
        Calendar cal = Calendar.getInstance();
        cal.set(year, month - 1, day);
        int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        return cal.get(Calendar.DATE) == lastDay;
    }

    /**
     * 获取指定月总天数
     *
     * @param date (date格式是yyyy-mm-dd)
     */
    private static int getMonthTotalDay(String date) {
        Calendar cal = Calendar.getInstance();
        String[] da = date.split("-");
        // Calendar is lenient, so a day past the month's end rolls into the next month: a February
        // 30th lands in March, and the result is then 31.
        cal.set(Integer.valueOf(da[0]), Integer.valueOf(da[1]) - 1, Integer.valueOf(da[2]));
        int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        return lastDay;
    }

    /**
     * 获取某年2月份总天数
     *
     * @param date (date格式是yyyy-mm-dd)
     */
    private static int getFebDays(String date) {
        Calendar cal = Calendar.getInstance();
        String[] da = date.split("-");
        // 用1日定位到2月，避免日期超出2月天数时滚动到3月
        cal.set(Integer.valueOf(da[0]), 1, 1);
        int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        return lastDay;
    }

    /**
     * 获取指定月份的上个月的总天数
     *
     * @param date (date格式是yyyy-mm-dd)
     */
    private static int getLastMonthDays(String date) {
        Calendar cal = Calendar.getInstance();
        String[] da = date.split("-");
        cal.set(Integer.valueOf(da[0]), Integer.valueOf(da[1]) - 1, Integer.valueOf(da[2]));
        // add clamps the day into the earlier month, so a day 31 in March steps back into February
        // and yields 28 or 29.
        cal.add(Calendar.MONTH, -1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Folds whole years out of the months, and parts equal to zero are left out; for example {27,
     * 5} becomes "2岁3月5天".
     */
    public static String getYearsOld(String babyBirthDay, String currentDay) {
        int[] monthAge = getMonthAge(babyBirthDay, currentDay);
        int month = monthAge[0];
        int day = monthAge[1];
        int year = month / 12;
        StringBuilder sb = new StringBuilder();
        if (year > 0) {
            sb.append(year).append("岁");
            month = month - year * 12;
        }
        if (month > 0) {
            sb.append(month).append("月");
        }
        if (day > 0) {
            sb.append(day).append("天");
        }
        return sb.toString();
    }
    public static String caculateRregnanceWeekAndDay(String firstDay, String currentDay) {
        // daysBetween counts from firstDay up to currentDay, so if currentDay is 100 days later,
        // 180 remain, giving "25周5天". A remainder of 0 yields weeks only, which includes "0周".
        int day = 280 - daysBetween(firstDay, currentDay);
        int pregnanceWeek = day / 7;
        int pregnanceDay = day % 7;
        String result;
        if (pregnanceDay == 0) {
            result = pregnanceWeek + "周";
        } else if (pregnanceWeek == 0) {
            result = pregnanceDay + "天";
        } else {
            result = pregnanceWeek + "周" + pregnanceDay + "天";
        }
        return result;
    }

    /**
     * 传入末次月经时间startDay,周期大小,月经持续天数
     * 记录时间recordTime(单位为秒)
     */
    public static String caculatePregnanceRatio(String startDay, long recordTime, int cycleLength, int measureLength) {
        String ratio = "<1%";
        String recordTimeDay = getStringTime(String.valueOf(recordTime));
        // Position of the record day inside the current cycle, counted from startDay. A
        // cycleLength of 0 throws ArithmeticException.
        int diff = daysBetween(startDay, recordTimeDay) % cycleLength;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(recordTime * 1000);
        // Steps back to the start of the current period and keeps the record's time of day, so the
        // dates that follow differ from recordTime by whole days.
        calendar.add(Calendar.DATE, -diff);
        Date periodStart = calendar.getTime();
        calendar.add(Calendar.DATE, measureLength - 1);
        Date periodEnd = calendar.getTime();
        calendar.setTime(periodStart);
        // Ovulation is placed 14 days before the next period. With a 28-day cycle it falls 14 days
        // after the period start, and five days earlier is day 9.
        calendar.add(Calendar.DATE, cycleLength - 14);
        Date ovulationDate = calendar.getTime();
        calendar.add(Calendar.DATE, -5);
         /*记录日期相对于排卵期
                1,  计算排卵期的算法为：
        （1）在月经周期中，排卵日一般是下次月经来潮前的 14 天。
        （2）生育期并不止排卵日这一天，一般包括排卵日前 5 天到排卵日后的 4 天，共 10 天。
        */
        if (calendar.getTime().getTime() <= periodEnd.getTime()) {  //排卵日和月经重叠的情况，月经期不能受孕
            return ratio;
        }
        //记录时间（排卵日）相比于排卵日(+-n天)
        long ovulationDateTime = ovulationDate.getTime() / 1000;
        long gap = recordTime - ovulationDateTime;
        // Whole days from ovulation to the record, truncated toward zero. Since the cycle position
        // ranges from 0 to cycleLength-1, this runs from 14-cycleLength to 13; for a 28-day cycle,
        // position 14 gives 0, which maps to "36%".
        int timegap = (int) (gap / 3600 / 24);
        // Only offsets from -6 to 6 have table entries; every other offset keeps "<1%".
        switch (timegap) {  //暂设受孕概率
            case -6:
                ratio = "5%";
                break;
            case -5:
                ratio = "17%";
                break;
            case -4:
                ratio = "17%";
                break;
            case -3:
                ratio = "20%";
                break;
            case -2:
                ratio = "27%";
                break;
            case -1:
                ratio = "34%";
                break;
            case 0:
                ratio = "36%";
                break;
            case 1:
                ratio = "32%";
                break;
            case 2:
                ratio = "27%";
                break;
            case 3:
                ratio = "22%";
                break;
            case 4:
                ratio = "18%";
                break;
            case 5:
                ratio = "5%";
                break;
            case 6:
                ratio = "5%";
                break;
            default:
                ratio = "<1%";
        }
        return ratio;
    }

    /**
     * 计算宝宝年龄
     * 返回 {月数, 天数}
     */
    public static int[] getMonthAge(String babyBirthDay, String currentDay) {
        String[] da = babyBirthDay.split("-");
        String[] db = currentDay.split("-");

        int da0 = Integer.valueOf(da[0]);
        int da1 = Integer.valueOf(da[1]);
        int da2 = Integer.valueOf(da[2]);

        int db0 = Integer.valueOf(db[0]);
        int db1 = Integer.valueOf(db[1]);
        int db2 = Integer.valueOf(db[2]);

        Calendar d = Calendar.getInstance();
        d.set(da0, da1 - 1, da2);
        Calendar d2 = Calendar.getInstance();
        d2.set(db0, db1 - 1, db2);
        int diff = 0, day = 0;
        // For a birthday on the 31st, being on the last day of the current month counts as whole
        // months with 0 days. Otherwise one month fewer is counted, and the days equal the current
        // day of the month.
        if (da2 == 31) {    //宝宝生日为31日的情况
            if (da2 == 31 && db2 == getMonthTotalDay(currentDay)) {
                diff = (db0 - da0) * 12 + (db1 - da1);  //宝宝年月差
                day = 0;
            } else {
                diff = (db0 - da0) * 12 + (db1 - da1 - 1);
                day = db2;
            }

        } else if (da1 == 1 && db1 == 3 && da2 >= (getFebDays(currentDay))) {
            //处理1月31日和3月闰年（29日）的情况
            diff = (db0 - da0) * 12 + 1;
            day = db2;
        } else if (da1 == 1 && db1 == 2 && da2 >= getMonthTotalDay(currentDay) && db2 == getMonthTotalDay(currentDay)) {
            //处理第一个月最后一天
            diff = (db0 - da0) * 12 + 1;
            day = 0;
        } else {
            // Same-day-or-later case: born on the 10th and viewed on the 25th two months later
            // gives {2, 15}.
            if (db2 >= da2) {   //当前日不小于生日日的情况
                diff = (db0 - da0) * 12 + (db1 - da1);  //宝宝年月差
                day = db2 - da2;
            } else {  //日子跨了一个月

                diff = (db0 - da0) * 12 + (db1 - da1 - 1);
                //计算宝宝生日和当前月天数
                int diffDay1 = 0, diffDay2 = 0;
                diffDay1 = getLastMonthDays(currentDay) - da2; //上个月剩余的天数
                diffDay2 = db2;  //当前月剩余天数
                // Born on the 25th and viewed on the 10th of the next month, after a 30-day month:
                // (30-25)+10 = 15 days.
                day = diffDay1 + diffDay2;
            }
        }
        // In the first month the day count starts at 1, so a birth day checked on itself yields
        // {0, 1}, and the example above yields {0, 16}.
        return new int[]{diff, (diff == 0) ? day + 1 : day};
    }

    public static int daysBetween(String smdate, String bdate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(smdate));
            long time1 = cal.getTimeInMillis();
            cal.setTime(sdf.parse(bdate));
            long time2 = cal.getTimeInMillis();
            // Rounding turns a 23- or 25-hour gap across a daylight-saving change into one day.
            // The result is negative when bdate is earlier, and a parse failure returns 0, the
            // same as for equal dates.
            long between_days = Math.round((time2 - time1) / (1000.0 * 3600 * 24));
            return Integer.parseInt(String.valueOf(between_days));
        } catch (Exception e) {

            return 0;
        }
    }

    public static int daysBetween(Date smdate, Date bdate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            // Formatting and then parsing cuts each Date to local midnight, so 23:00 and 01:00 the
            // next morning are one day apart.
            smdate = sdf.parse(sdf.format(smdate));
            bdate = sdf.parse(sdf.format(bdate));
            cal.setTime(smdate);
            long time1 = cal.getTimeInMillis();
            cal.setTime(bdate);
            long time2 = cal.getTimeInMillis();
            long between_days = Math.round((time2 - time1) / (1000.0 * 3600 * 24));

            return Integer.parseInt(String.valueOf(between_days));
        } catch (ParseException ignored) {
            ignored.printStackTrace();
            return 0;
        }
    }

    public static String substringDay(String date) {
        String[] itemDate = date.split("-");
        // The text after the last dash; without a dash, the whole string is returned.
        return itemDate[itemDate.length - 1];
    }

    /**
     * 秒转时间
     */
    public static String secondFormat(int seconds) {
        String format = "mm:ss";
        if (seconds >= 3600) {
            format = "HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(seconds * 1000));
    }

    /**
     * 获取孕期总天数
     */
    public static int allDay(int week, int day) {
        // Out-of-range input returns 1, week 40 returns 280 whatever the day, and otherwise the
        // result is week*7+day; for example (12, 3) gives 87.
        if (week < 0 || week > 40 || day < 0 || day > 6) {
            return 1;
        } else if (week == 0) {
            return day;
        } else if (week == 40) {
            return 280;
        }

        return week * 7 + day;
    }
}
