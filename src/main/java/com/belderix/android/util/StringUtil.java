/*
 * Checks strings for null or blank and shortens large counts for display.
 */
package com.belderix.android.util;

/**
 * 字符串判空与数字的显示格式
 */
public class StringUtil {
    public static boolean isNullorEmpty(String str) {
        // Whitespace-only text and the exact text "null" count as empty, but " null " with spaces
        // does not.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    // 一万以上显示为 x.x万
    public static String numFormat(String num) {
        if (isNullorEmpty(num)) {
            return "0";
        }
        try {
            return numFormatTwo(Integer.parseInt(num.trim()));
        } catch (NumberFormatException e) {
            // Text that is not a number, or is beyond int range, is returned unchanged.
            return num;
        }
    }

    public static String numFormat(int num) {
        return numFormatTwo(num);
    }

    public static String numFormatTwo(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        // For example, 12345 becomes 1.2345 and prints as 1.2万; negative numbers stay plain.
        return String.format(java.util.Locale.CHINA, "%.1f万", num / 10000f);
    }
}
