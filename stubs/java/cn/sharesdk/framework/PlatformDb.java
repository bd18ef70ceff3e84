// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): the signed-in user of a stand-in Platform, derived from
// the platform name (user id "<name>-openid", union id "<name>-unionid", token valid 7200 s).
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Holds only the fields signIn writes; clear empties them, so getUserId gives null and isAuthValid
 * false until the next signIn.
 */
public class PlatformDb {
    private static final long EXPIRES_IN = 7200;

    private final HashMap<String, String> values = new HashMap<>();
    private long expiresTime;

    void signIn(String platform) {
        values.put("openid", platform + "-openid");
        values.put("unionid", platform + "-unionid");
        values.put("nickname", platform + "用户");
        values.put("icon", "http://avatar.example/" + platform + ".png");
        values.put("gender", "0");
        values.put("token", platform + "-token");
        expiresTime = System.currentTimeMillis() + EXPIRES_IN * 1000;
    }

    void clear() {
        values.clear();
        expiresTime = 0;
    }

    HashMap<String, Object> userInfo() {
        return new HashMap<>(values);
    }

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return get("openid");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getUserGender() {
        return get("gender");
    }

    public String getToken() {
        return get("token");
    }

    public long getExpiresIn() {
        return expiresTime == 0 ? 0 : EXPIRES_IN;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
