/*
 * Collects static helpers used across the app, plus public static flags that any class can read
 * and write. The helpers are independent of each other: they trim trailing zeros from decimal
 * strings, produce a hex MD5 of a string, hide the soft keyboard, read JSON fields with defaults,
 * check connectivity, convert between dp and px by screen density, and read the line-1 phone
 * number. The JSON readers all go through isNull, so a missing key, a blank value and the text
 * "null" all yield the same default.
 */
package com.belderix.android.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public class PublicStringUtils {
    public static boolean windowIsVisible = true;//百人会议窗口是否可见
    public static boolean isRegisterSuccess = false;//是否注册成功从而自动登录
    public static boolean isAutoLogin = false;//是否是自动登录，点击布防的时候判断是否跳转到登录界面，之后提示部分
    public static boolean isCommentSuccess = false;//是否完成评价 评价了从而返回案件列表
    public static boolean isCommentRefresh = false;//是否调用接口获取评价列表
    public static String comment = "c";

    /**
     * .去除小数点后面的0
     */
    public static String subZeroAndDot(String s) {
        // Requires a dot after the first character, so whole numbers such as "100" keep their
        // zeros. "3.00" becomes "3." and then "3", and "10.50" becomes "10.5".
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");// 去掉多余的0
            s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
        }
        return s;
    }


    /**
     * MD5加密
     */
    public static String Md5(String string) {
        String md5 = null;
        try {
            // 拿到一个MD5转换器,如果想要SHA1加密
            // 参数则为"SHA1"
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // 输入的字符串转换成字节数组
            messageDigest.update(string.getBytes());
            // inputString转换成MD5
            byte[] digest = messageDigest.digest();
            // 字节数组转换为 十六进制 数
            StringBuffer buffer = new StringBuffer("");
            // Each digest byte is signed, so adding 256 maps -1 to 255 ("ff"). Values under 16 get
            // a leading 0, so 10 gives "0a". This keeps two hex digits per byte, or 32 characters
            // for the 16-byte MD5 digest.
            for (int i = 0; i < digest.length; i++) {
                int md5t = digest[i];
                if (md5t < 0) md5t += 256;
                if (md5t < 16) buffer.append("0");
                buffer.append(Integer.toHexString(md5t));
            }
            md5 = buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Null if the MD5 algorithm is unavailable.
        return md5;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Context context, Activity activity) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // Hiding needs the window token of the focused view, so nothing happens when no view
            // has focus.
            if (activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回String内容，非空
     */
    public static String JSONString(JSONObject jsonObject, String keyWord) {
        String resultStr = "";
        // Reads the key as text first, so a missing key, blank text or "null" returns "". Any
        // other value is returned as raw, untrimmed text.
        if (!isNull(jsonObject.optString(keyWord))) {
            resultStr = jsonObject.optString(keyWord);
        }
        return resultStr;
    }

    /**
     * 返回boolean数值，非空
     */
    public static boolean JSONBoolean(JSONObject jsonObject, String keyWord) {
        boolean resultStr = false;
        // The string check only decides whether to parse; a present value that optBoolean cannot
        // read still yields false.
        if (!isNull(jsonObject.optString(keyWord))) {
            resultStr = jsonObject.optBoolean(keyWord);
        }
        return resultStr;
    }


    /**
     * 返回int数值，非空
     */
    public static int JSONInter(JSONObject jsonObject, String keyWord) {
        int resultStr = 0;
        if (!isNull(jsonObject.optString(keyWord))) {
            // For example, "12" gives 12 and "null" gives 0, while "abc" passes the check but
            // optInt falls back to 0.
            resultStr = jsonObject.optInt(keyWord);
        }
        return resultStr;
    }

    /**
     * 返回Double数值，非空
     */
    public static double JSONDouble(JSONObject jsonObject, String keyWord) {
        double resultStr = 0;
        if (!isNull(jsonObject.optString(keyWord))) {
            // A missing or blank value returns 0, but a non-numeric one such as "abc" passes the
            // check and optDouble returns NaN.
            resultStr = jsonObject.optDouble(keyWord);
        }
        return resultStr;
    }

    /**
     * 返回Long数值，非空
     */
    public static Long JSONLong(JSONObject jsonObject, String keyWord) {
        // The literal is zero; the boxed result is never null here.
        Long resultStr = 00000000000L;
        if (!isNull(jsonObject.optString(keyWord))) {
            resultStr = jsonObject.optLong(keyWord);
        }
        return resultStr;
    }

    /**
     * 判断空
     */
    public static boolean isNull(String str) {
        // " null " counts as empty, because both string checks trim first.
        return str == null || "".equals(str.trim()) || "null".equals(str.trim()) ? true : false;
    }

    //判断网络连接
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
            // Needs both isConnected() and a CONNECTED state. A missing ConnectivityManager or no
            // active network gives false.
            if (netWorkInfo != null && netWorkInfo.isConnected() && netWorkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }


    //px转换为dp
    public static int px2dip(float dpValue, Activity activity) {
        float scale = activity.getResources().getDisplayMetrics().density;
        // Divides by density and adds 0.5 before truncating, which rounds positive results to the
        // nearest whole number: 300 at density 2.0 gives 150.5, then 150.
        return (int) (dpValue / scale + 0.5f);
    }

    //dp转换为px
    public static int dip2px(float pxValue, Activity activity) {
        float scale = activity.getResources().getDisplayMetrics().density;
        // Multiplies by density with the same rounding: 10 at density 1.5 gives 15 + 0.5 = 15.5,
        // then 15.
        return (int) (pxValue * scale + 0.5f);
    }

    /**
     * 获取手机号（号码状态 类型）
     */
    public static String getTelephone(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // May return null or empty, and both become "".
        String phoneNum = tm.getLine1Number();
        if ((phoneNum == null || "".equals(phoneNum))) {
            phoneNum = "";
        } else {
            // Removes "+86" wherever it appears in the string, not only at the start.
            if (phoneNum.contains("+86")) {
                phoneNum = phoneNum.replace("+86", "");
            }
        }

        return phoneNum;
    }
}
