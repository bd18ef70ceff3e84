// Stand-in for Alibaba UT analytics (com.ut.mini.UTAnalyticsDelegate): analytics is not available, every call does nothing.
package com.ut.mini;

import java.util.Map;

public class UTAnalyticsDelegate {
    private static final UTAnalyticsDelegate INSTANCE = new UTAnalyticsDelegate();

    public static UTAnalyticsDelegate getInstance() {
        return INSTANCE;
    }

    public void updateUserAccount(String userNick, String userId, String openId) {
    }

    public void setAppVersion(String appVersion) {
    }

    public void setChannel(String channel) {
    }

    public void updateSessionProperties(Map<?, ?> properties) {
    }

    public void setSessionProperties(Map<?, ?> properties) {
    }

    public void turnOnDebug() {
    }

    public void transferLog(Map<?, ?> log) {
    }

    public void saveCacheDataToLocal() {
    }
}
