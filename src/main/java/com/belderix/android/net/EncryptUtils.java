package com.belderix.android.net;

import android.text.TextUtils;

// Older name of the request value scrambling in SignUtils.
public class EncryptUtils {
    public static String encrypt(String value) {
        return SignUtils.scramble(value);
    }

    // binary payloads (uploaded images) travel as base64
    public static String encrypt(byte[] data) {
        return data == null ? null : SignUtils.encodeBase64(data);
    }

    // like encrypt, but an absent value stays empty so callers can test it with isEmpty
    public static String encode(String value) {
        return TextUtils.isEmpty(value) ? "" : SignUtils.scramble(value);
    }
}
