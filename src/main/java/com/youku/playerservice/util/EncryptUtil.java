/*
 * Produces a six-digit random key and encrypts it with the SecurityGuard static-data encryption
 * component, and supplies a key index that is cached after it is first read from shared
 * preferences. encryptWithNewKey replaces currentKey before encrypting it, so getKey afterwards
 * returns the plain value matching the last ciphertext. All state is static and shared across
 * callers.
 */
package com.youku.playerservice.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.wireless.security.open.SecurityGuardManager;

import java.security.SecureRandom;

public class EncryptUtil {
  public static final String TAG = EncryptUtil.class.getSimpleName();

  public static String currentKey = "123456";
  public static String latestKeyIndex = "";

  public static String getKeyIndex(Context context) {
    String result = latestKeyIndex;
    // A non-empty cached index returns without reading preferences again.
    if (!TextUtils.isEmpty(latestKeyIndex)) {
      Log.d(TAG, "getKeyIndex latestKeyIndex:" + latestKeyIndex);
      return latestKeyIndex;
    }

    result = context.getSharedPreferences("KEY_INDEX", context.MODE_PRIVATE).
               getString("key_index", "23570660");
    Log.d(TAG, "get latestKeyIndex:" + latestKeyIndex);
    latestKeyIndex = result;
    return result;
  }

  public static void generateKey() {
    StringBuilder keyBuilder = new StringBuilder();
    SecureRandom random = new SecureRandom();
    int count = 6;
    for (int ii = 0; ii < count; ++ii) {
      // Appends six digits from 0 to 9, e.g. "407193", leading zeros kept.
      keyBuilder.append(random.nextInt(10));
    }
    currentKey = keyBuilder.toString();
  }

  public static String getKey() {
    return currentKey;
  }

  public static String encryptWithNewKey(Context context, String key, String authCode) {
    generateKey();
    // The new key is the data being encrypted; the caller's key and authCode select how.
    return encryptWithGuard(context, currentKey, key, authCode);
  }

  public static String encryptWithGuard(Context context, String data, String key, String authCode) {
    String result = "";
    try {
      result = SecurityGuardManager.getInstance(context).
                 getStaticDataEncryptComp().
                 staticSafeEncrypt(16, key, data, authCode);
    } catch (Exception ee) {
      Log.d(TAG, "encryptRSAByWsg fail:" + ee.getMessage());
      ee.printStackTrace();
    }
    return result;
  }

}
