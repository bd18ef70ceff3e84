package com.belderix.android.util;

// 32-character lowercase hex MD5, the same digest as PublicStringUtils.Md5
public class MD5 {
    public static String MD5(String text) {
        return PublicStringUtils.Md5(text == null ? "" : text);
    }
}
