/*
 * Holds the process-wide rules for when log uploads may run: size, count and interval thresholds,
 * allowed network types, and a timed suspension. setConfig normalises thresholds from a config
 * map, shouldUpload compares current counters against them, and isNetworkAllowed checks the
 * enabled flag and network type. suspend, resume and isResumable switch the enabled flag using the
 * wall clock.
 */
package com.taobao.tao.log.upload;

import android.content.Context;
import android.util.Log;

import com.taobao.tao.log.LogConfig;
import com.taobao.tao.log.LogFileUtils;

import java.util.Map;

public class UploadPolicy {
    private static final String TAG = UploadPolicy.class.getSimpleName();

    private static UploadPolicy instance = new UploadPolicy();

    private boolean enabled;
    private long suspendStartMs;
    private long suspendEndMs;
    private long suspendDurationMs;

    private Map<String, String> extraInfo;
    private Map<String, Integer> config;

    private int logNumThreshold;
    private int logSizeThreshold;// 上传的日志文件大小阈值(单位byte)
    private int uploadInterval;
    private int uploadMode;

    /**
    * 允许上传的网络类型
    */
    private String[] allowedNetwork;

    /**
     * Until setConfig runs, uploadInterval is still in seconds and logSizeThreshold in kilobytes;
     * only setConfig converts them to milliseconds and bytes.
     */
    public UploadPolicy() {
        uploadInterval = 30;
        logNumThreshold = 30;
        logSizeThreshold = 200;
        suspendDurationMs = -1;
        suspendEndMs = -1;
        suspendStartMs = -1;
        uploadMode = 1;
        enabled = true;
    }

    public static UploadPolicy getInstance() {
        return instance;
    }

    /**
     * Takes seconds and stores milliseconds, capped at one hour: 120 becomes 120000 and 5000
     * becomes 3600000. Zero or negative values leave the previous duration.
     */
    public void setSuspendDuration(long duration) {
        if (duration > 0) {
            if (duration <= 3600) {// 最长暂停一小时
                suspendDurationMs = duration * 1000;
            } else {
                suspendDurationMs = 3600000;
            }
        }
    }

    public void setExtraInfo(Map<String, String> params) {
        extraInfo = params;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }

    public void setUploadMode(int mode) {
        this.uploadMode = mode;
    }

    public void setAllowedNetworks(String[] netArray) {
        this.allowedNetwork = netArray;
    }

    public void setConfig(Map<String, Integer> config) {
        this.config = config;
        if (config.containsKey("interval")) {
            uploadInterval = config.get("interval");

            if (uploadInterval > 120 || uploadInterval < 10) {
                uploadInterval = 30;
            }
        }

        // The multiplication runs on every call whether or not "interval" was present, so it
        // scales whatever the field currently holds.
        uploadInterval = uploadInterval * 1000;

        if (config.containsKey("logNum")) {
            logNumThreshold = config.get("logNum");

            if (logNumThreshold > 100 || logNumThreshold < 1) {
                logNumThreshold = 30;
            }
        }

        if (config.containsKey("logSize")) {
            logSizeThreshold = config.get("logSize");

            if (logSizeThreshold > 200 || logSizeThreshold < 100) {
                logSizeThreshold = 200;
            }
        }

        // 转换单位，文件大小的单位为Kb
        logSizeThreshold = logSizeThreshold * 1024;
    }


    public void suspend() {
        enabled = false;
        // If no suspend duration was set it is -1, so the end time lands just before now and the
        // next isResumable call re-enables uploads.
        suspendEndMs = System.currentTimeMillis() + suspendDurationMs;
        suspendStartMs = System.currentTimeMillis();
    }

    public void resume() {
        allowedNetwork = null;
        enabled = true;
        suspendEndMs = -1;
        suspendStartMs = -1;
    }

    /**
     * Returns true once any limit is reached; a limit of zero or less is ignored. With limits 30,
     * 204800 and 30000, size 100, num 5 and interval 31000 give true through the interval alone.
     */
    public boolean shouldUpload(int size, int num, long interval) {
        if ((logNumThreshold <= 0 || num < logNumThreshold) &&
                (logSizeThreshold <= 0 || size < logSizeThreshold) &&
                (uploadInterval <= 0 || interval < uploadInterval)) {
            return false;
        }
        return true;
    }

    public boolean isNetworkAllowed() {
        if (!enabled) {
            return false;
        }

        String net = getNetworkType(LogConfig.getContext());
        if (allowedNetwork == null || allowedNetwork.length <= 0) {
            if ("WIFI".equals(net)) {
                return true;
            }
        } else {
            for (String item : allowedNetwork) {
                // Matching ignores case; a null network type, as returned for a missing context,
                // matches nothing, so the method returns false.
                if (item.equalsIgnoreCase(net)) {
                    return true;
                }
            }
            return false;
        }
        // 未指定网络类型时任何网络都允许上传
        return true;
    }

    private String getNetworkType(Context context) {
        if (context == null) {
            return null;
        }

        return LogFileUtils.getNetworkTypeName(context);
    }

    public int getUploadMode() {
        return uploadMode;
    }

    /**
     * Once the suspension end has passed, this sets enabled back to true, which lets
     * isNetworkAllowed pass again.
     */
    public boolean isResumable() {
        if (enabled) {
            return true;
        }

        long now = System.currentTimeMillis();
        Log.i(TAG, "The remain time is : " + (suspendEndMs - now));
        if (now < suspendEndMs) {
            return false;
        } else {
            enabled = true;
            return true;
        }
    }
}
