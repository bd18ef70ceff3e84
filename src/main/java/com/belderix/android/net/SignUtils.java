/*
 * Derives short strings from a URL. sign hashes the URL twice with MD5 and returns 16 hex
 * characters, and scramble substitutes digits, Base64-encodes the text and reverses it. md5Hex is
 * the shared hashing step, and the Base64 helpers wrap android.util.Base64 without line breaks.
 */
package com.belderix.android.net;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils {

    /**
     * Returns 32 lowercase hex characters, two per digest byte. A negative byte has 256 added, so
     * -1 becomes 255 and prints ff, and values below 16 get a leading zero, so 10 prints 0a. Null
     * or empty input returns null.
     */
    private static String md5Hex(String data) {
        if (null == data || data.length() == 0) return null;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data.getBytes());
            byte digestBytes[] = digest.digest();

            StringBuffer val = new StringBuffer("");
            int temp;
            for (int i = 0; i < digestBytes.length; i++) {
                temp = digestBytes[i];
                if (temp < 0) {
                    temp += 256;
                }
                if (temp < 16) {
                    val.append("0");
                }
                val.append(Integer.toHexString(temp));
            }
            return val.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * URLs shorter than 6 characters give null. The method takes hex positions 8 to 23 of the
     * URL's MD5 and swaps the character pairs 0/3, 4/12, 5/15 and 10/14, which all fall within
     * those 16 characters. It then wraps the result in the two fixed strings, hashes again and
     * returns positions 8 to 23 of that second hash.
     */
    public static String sign(String url) {
        if (null == url || url.length() < 6) return null;
        String md5 = md5Hex(url);
        if (md5 == null) return null;
        md5 = md5.substring(8, 24);
        byte[] nativeMd5 = md5.getBytes();
        byte temp = nativeMd5[0];
        nativeMd5[0] = nativeMd5[3];
        nativeMd5[3] = temp;

        temp = nativeMd5[4];
        nativeMd5[4] = nativeMd5[12];
        nativeMd5[12] = temp;

        temp = nativeMd5[5];
        nativeMd5[5] = nativeMd5[15];
        nativeMd5[15] = temp;

        temp = nativeMd5[10];
        nativeMd5[10] = nativeMd5[14];
        nativeMd5[14] = temp;
        md5 = md5Hex("SIGN_SALT_PREFIX" + new String(nativeMd5) + "SIGN_SALT_SUFFIX");
        if (md5 == null) return null;
        md5 = md5.substring(8, 24);
        return md5;
    }

    /**
     * The first three bytes stay as they are, and each later ASCII digit is replaced by the entry
     * of data1 at that digit's value. The Base64 text is then mapped through data2 from index 0,
     * and the whole string is reversed. Non-digit bytes pass through, and d is used as an index
     * only inside the digit check, so it stays between 0 and 9.
     */
    public static String scramble(String url) {
        if (null == url) return null;

        byte[] data1 = new byte[]{0x36, 0x33, 0x38, 0x35, 0x31, 0x39, 0x37, 0x34, 0x30, 0x32};
        byte[] data2 = new byte[]{0x39, 0x33, 0x35, 0x37, 0x32, 0x38, 0x30, 0x36, 0x34, 0x31};

        byte[] cData = url.getBytes();

        for (int i = 3; i < cData.length; i++) {
            int d = (int) (cData[i] - 0x30);
            if (cData[i] >= 0x30 && cData[i] <= 0x39) {
                cData[i] = data1[d];
            }
        }

        String stepResult = new String(cData);
        stepResult = encodeBase64String(stepResult);//Base64 encode
        cData = stepResult.getBytes();

        for (int i = 0; i < cData.length; i++) {
            int d = (int) (cData[i] - 0x30);
            if (cData[i] >= 0x30 && cData[i] <= 0x39) {
                cData[i] = data2[d];
            }
        }
        stepResult = new String(cData);
        stepResult = new StringBuilder(stepResult).reverse().toString();
        return stepResult;
    }

    /**
     * NO_WRAP keeps the output on one line, so the scramble output contains no newline characters.
     */
    public static String encodeBase64String(String url) {
        return Base64.encodeToString(url.getBytes(), Base64.NO_WRAP);
    }

    public static String encodeBase64(byte urlByte[]) {
        return Base64.encodeToString(urlByte, Base64.NO_WRAP);
    }
}
