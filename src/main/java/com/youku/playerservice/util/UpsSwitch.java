/*
 * Holds process-wide flags choosing the v2 request path and response compression, set once when
 * the class loads. Marker files on external storage force the v2 choice; otherwise a remote
 * configuration value decides it, and the compression flag always comes from configuration.
 * checkCompress then gates compression on device memory the first time it runs, so isCompress
 * reports the ungated value until checkCompress has been called.
 */
package com.youku.playerservice.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.youku.common.util.ConfigManager;
import com.youku.common.util.Logger;

import java.io.File;

public class UpsSwitch {
  private static long totalMemory = -1;
  static boolean forcedByFile = false;
  private static boolean useUpsV2 = false;
  private static boolean compress = false;

  static {
    // The upsv2 marker is checked first, so it wins if both files exist.
    if (new File("/sdcard/upsv2").exists()) {
      useUpsV2 = true;
      forcedByFile = true;
    } else if (new File("/sdcard/upsv1").exists()) {
      useUpsV2 = false;
      forcedByFile = true;
    }

    if (!forcedByFile) {
      useUpsV2 = readOrangeSwitch("ups_v2_switch");
    }

    compress = readCompressSwitch("ups_v2_compress");

    Logger.d("UpsSwitch", "set sUseUpsV2: " + useUpsV2);
  }

  /**
   * The context is not used; the value was fixed when the class loaded.
   */
  public static boolean isUpsV2(Context context) {
    return useUpsV2;
  }

  public static boolean isCompress() {
    return compress;
  }

  public static boolean checkCompress(Context context) {
    // Runs once: after the first call totalMemory is at least 0, including the 0 returned on
    // failure.
    if (totalMemory < 0) {
      totalMemory = getTotalMemory(context);
      // Keeps compression only above 3500 million bytes, e.g. 4000000000 stays on while 3000000000
      // or 0 turns it off for good.
      compress = compress && totalMemory / 1000000 > 3500;
      Logger.d("UpsSwitch", "getTotalMemory: " + totalMemory);
      Logger.d("UpsSwitch", "compress: " + compress);
    }

    return compress;
  }

  private static boolean readOrangeSwitch(String namespace) {
    if (TextUtils.isEmpty(namespace)) {
      return false;
    }
    boolean ups_v2_switch = false;
    try {
      // Namespace and key are the same string; only the exact value "1" enables it, and
      // non-numeric text is caught and gives false.
      String switchStr =  ConfigManager.getInstance().getConfig(namespace, "ups_v2_switch", "0");
      int ups_v2_switch_value = Integer.parseInt(switchStr);
      ups_v2_switch = (ups_v2_switch_value == 1) ? true : false;
      Logger.d("UpsSwitch", "orange config:" + ups_v2_switch_value);
    } catch (Exception ee) {
      ee.getMessage();
      Logger.e("UpsSwitch", "orange error");
    }
    return ups_v2_switch;
  }

  private static boolean readCompressSwitch(String namespace) {
    if (TextUtils.isEmpty(namespace)) {
      return false;
    }
    boolean ups_v2_compress = false;
    try {
      // Same rule as the v2 switch: "1" enables, anything else or a parse failure disables.
      String switchStr = ConfigManager.getInstance().getConfig(namespace, "ups_v2_compress", "0");
      int ups_v2_compress_value = Integer.parseInt(switchStr);
      ups_v2_compress = (ups_v2_compress_value == 1) ? true : false;
      Logger.d("UpsSwitch", "ups v2 compress orange config:" + ups_v2_compress_value);
    } catch (Exception ee) {
      ee.getMessage();
      Logger.e("UpsSwitch", "ups v2 compress orange error");
    }
    return ups_v2_compress;
  }

  public static long getTotalMemory(Context context) {
    // Before API 16 or when totalMem is not positive the method returns 0, which checkCompress
    // treats as too little memory.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
      ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      activityManager.getMemoryInfo(mi);

      if (mi.totalMem > 0) {
        return mi.totalMem;
      }
    }

    return 0;
  }

}
