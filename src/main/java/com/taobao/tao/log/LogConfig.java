/*
 * Holds process-wide logging settings in static fields and serves them to the writer, reporter and
 * upload code. The directory getters build paths under rootDir and logDirName, and they return
 * null until rootDir is set. The identity getters return a cached value, or ask nameProvider once
 * and keep its answer, and fall back to an empty string when no provider is set. The next roll
 * time is computed lazily, and the file writer resets it after it starts a new file.
 */
package com.taobao.tao.log;

import android.content.Context;

import com.taobao.tao.log.writer.LogController;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;

/**
 * Log config
 */
public class LogConfig {

    private static LogEncryptor encryptor;
    private static String rootDir;
    private static String logDirName;

    private static String userId;
    private static Context context;
    private static String deviceId;
    private static String utdid;
    private static String appVersion;
    private static String appKey;
    private static NameProvider nameProvider;

    private static TLogFileSaveStrategy saveStrategy = TLogFileSaveStrategy.ONEFILE; //默认为ONEFILE
    /**
     * Hashtable is synchronized, so lookups from the write thread and from callers on other
     * threads need no extra locking.
     */
    private static Map<String, LogCache> cacheMap = new Hashtable<String, LogCache>();

    private static boolean debugEnabled = false;
    private static boolean verboseEnabled = false;
    /**
     * -1 means not yet computed; getNextRollTime fills it on first use.
     */
    private static long nextRollTime = -1;
    //flag to indicate using 50K buffer or not
    public static boolean useLargeBuffer = true;

    /**
     * If the Debug flag is open return true
     */
    public static boolean isDebug() {
        // Either flag is enough to enable the debug-only log messages in the writer.
        return debugEnabled || verboseEnabled;
    }

    /**
     * get the encryptor instance
     *
     * @return LogEncryptor
     */
    public static LogEncryptor getEncryptor() {
        return encryptor;
    }

    /**
     * get the context
     *
     * @return Context
     */
    public static Context getContext() {
        return context;
    }

    /**
     * get the log root directory
     *
     * @return String
     */
    public static String getLogDir() {
        if (rootDir != null) {
            return rootDir + File.separator + logDirName;
        } else {
            return null;
        }
    }

    /**
     * get the extended data directory
     *
     * @return String
     */
    public static String getExtDataDir() {
        // With rootDir R and logDirName L this yields R/L/ext_data; getLogDir and getAssistDataDir
        // build R/L and R/L/assist_data the same way.
        if (rootDir != null) {
            return rootDir + File.separator + logDirName + File.separator
                    + "ext_data";
        } else {
            return null;
        }
    }

    /**
     * get the assist data directory
     *
     * @return String
     */
    public static String getAssistDataDir() {
        if (rootDir != null) {
            return rootDir + File.separator + logDirName + File.separator
                    + "assist_data";
        } else {
            return null;
        }
    }

    /**
     * clear the log directory
     */
    public static void clearLogDir() {
        // Only direct entries of the log directory are deleted, and File.delete removes a
        // directory only when it is empty, so a non-empty ext_data or assist_data folder stays.
        LogController.getInstance().clearCache();
        if (rootDir != null) {
            File file = new File(rootDir + File.separator + logDirName);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; files != null && i < files.length; i++) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * get the save strategy of the log file
     */
    public static TLogFileSaveStrategy getSaveStrategy(){
        return saveStrategy;
    }

    public static String getAppKey() {
        try {
            // A value is cached only once it is non-null, so a null answer from the provider is
            // asked for again on the next call; any exception from the provider yields an empty
            // string and nothing is cached.
            if (appKey != null) {
                return appKey;
            } else {
                if (nameProvider != null) {
                    appKey = nameProvider.getAppKey(context);
                    return appKey;
                } else {
                    return "";
                }
            }
        } catch (Throwable e) {
            return "";
        }

    }

    public static String getDeviceId() {
        // Same lazy caching as getAppKey but without the catch, so an exception from the provider
        // reaches the caller, for example CommandReporter.
        if (deviceId != null) {
            return deviceId;
        }
        if (nameProvider != null) {
            deviceId = nameProvider.getDeviceId(context);
            return deviceId;
        } else {
            return "";
        }
    }

    public static String getUtdid() {
        if (utdid != null) {
            return utdid;
        }
        if (nameProvider != null) {
            utdid = nameProvider.getUtdid(context);
            return utdid;
        } else {
            return "";
        }
    }

    public static String getAppVersion() {
        if (appVersion != null) {
            return appVersion;
        }
        if (nameProvider != null) {
            appVersion = nameProvider.getAppVersion(context);
            return appVersion;
        } else {
            return "";
        }
    }

    public static String getUserId() {
        return userId;
    }

    public static long getNextRollTime() {
        // The first call computes the boundary from LogFileUtils; LogFileManager.writeToFile
        // compares it with the current time and stores a new value after it creates the next file.
        if (nextRollTime < 0) {
            nextRollTime = LogFileUtils.computeNextRollTime();
        }

        return nextRollTime;
    }

    public static LogCache getCache(String fileName) {
        // Hashtable.get throws on a null key, so a null name returns null instead.
        if (fileName == null) {
            return null;
        }
        return cacheMap.get(fileName);
    }

    public static void setNextRollTime(long newValue) {
        nextRollTime = newValue;
    }


}
