package com.belderix.android.util;

// Cache file names: the hex MD5 of the key, see PublicStringUtils.Md5
public class MD5Encoder {
    public static String encode(String text) {
        return PublicStringUtils.Md5(text == null ? "" : text);
    }
}
