/*
 * Wraps one private SharedPreferences file, named after TAG, with typed getters and committing
 * setters, and declares the key names other code uses with it. Each instance opens the file and
 * keeps a single Editor, and every put call commits at once and returns the commit result. Static
 * helpers work on top of the store: getEncryptedMobile and getEncryptedPassword read login data
 * through a fresh instance on the application context. The list helpers store a List<String> as a
 * count plus one entry per index, and the scene helpers turn a List into a Base64 string of its
 * Java serialization and back.
 */
package com.belderix.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.belderix.android.net.DocApplication;
import com.belderix.android.net.SignUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesHelper {

    /**
     * Also serves as the preferences file name, so renaming it moves every stored value to a new,
     * empty file.
     */
    private final static String TAG = "SharedPreferencesHelper";
    /**
     * prefs feeds the getters; editor, made once in the constructor, serves every put and clear
     * and commits on each call.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    //用户id
    public static final String userid = "id";
    public static final String code = "code";
    public static final String status = "status";
    public static final String msg = "msg";
    public static final String LOGIN_CODE = "login_code";
    public static final String access_token = "access_token";
    public static final String taskId = "taskId";
    public static final String isMine = "ismine";


    // 首页
    public static final String home_search_hint = "home_search_hint";
    public static final String isHaveFilter = "isHaveFilter";
    public static final String isHaveStacker = "isHaveStacker";


    // 用户信息
    public static final String nick_name = "nick_name";
    public static final String token = "token";
    public static final String authen_id = "authen_id";
    public static final String authen_expires = "authen_expires";
    public static final String baby_icon = "baby_icon";
    public static final String baby_nick_name = "baby_nick_name";
    public static final String birth_days = "birth_days";
    public static final String new_message_amount = "new_message_amount";
    public static final String is_set = "is_set";
    /**
     * getEncryptedMobile returns this value unchanged when it is not blank.
     */
    public static final String user_name = "user_name";
    /**
     * Last source for getEncryptedMobile, used only when user_name and bind_phone are both blank.
     */
    public static final String user_name_ming = "user_name_ming";
    public static final String available_times = "available_times";
    public static final String today_score = "today_score";
    public static final String total_score = "total_score";
    public static final String duiba_token = "duiba_token";
    // 是否有登录
    public static final String hasLogin = "hasLogin";

    // 第三方登录的相关信息

    public static final String THIRD_LOGIN_LOGINCHANNEL = "login_channel";
    /**
     * Holds the same key text as THIRD_LOGIN_LOGINCHANNEL, so both constants read and write one
     * entry.
     */
    public static final String THIRD_LOGIN_IMAGEURL = "login_channel";
    public static final String THIRD_LOGIN_WECHAT_NICKNAME = "wechat_nickname";
    public static final String THIRD_LOGIN_WECHAT_UNIONID = "wechat_unionid";
    public static final String THIRD_LOGIN_WECHAT_OPENID = "wechat_openid";
    public static final String THIRD_LOGIN_WECHAT_EXPIRES_TIME = "wechat_expires_time";
    // 验证码
    public static final String validate_code = "validate_code";

    /**
     * getEncryptedPassword returns an empty string when this key holds "1".
     */
    public static final String circle_type = "circle_type";
    public static final String xywy_uname = "xywy_uname";
    public static final String xywy_userid = "xywy_userid";

    public static final String addtime = "addtime";

    public static final String SCAN_HINT = "scan_hint";

    // 是否使用移动网络
    public static final String USE_MOBILE_GPRS = "use_mobile_gprs";

    //判断当前网络状态
    public static final String isNetwork = "isnetwork";

    public final static String SHANG_TOKEN = "shangzhiyi_token";


    public static final String msgId = "msgId";


    //通知提示时间的设置
    public static final String NOTIFICATION_CHECK_TIME = "check_notification_time";
    // 通过接口返回的用户状态
    public static final String user_state = "user_state";

    //分享信息
    public static final String ad_url = "ad_url";

    public static final String share_buys_url = "share_buys_url";
    public static final String share_today_url = "shareTodayUrl";
    public static final String registerDate = "registerDate";
    //舒美接口参数
    public static final String shumei_id = "shumei_id";
    //孕期信息
    public static final String lastDate = "lastDate";
    public static final String occupationText = "occupationText";

    //咨询
    public static final String chunyu_token = "chunyu_token";
    //每日饮食DinnerList数据
    public static final String dinnerListString = "dinnerListString";
    public static final String dinnerValue = "dinnerValue";
    public static final String cacheKey = "cacheKey";
    public static final String timeTamp = "timeTamp";
    public static final String isEnteringWeight = "isEnteringWeight";
    public static final String lookAllDay = "lookAllDay";
    public static final String futureCache = "futureCache";
    public static final String todayDinnerCache = "todayDinnerCache";
    public static final String shareTodayDinner = "shareTodayDinner";
    public static final String shareShoppingList = "shareShoppingList";
    public static final String buyAdviceCache = "buyAdviceCache";
    public static final String menuShareAmount = "menuShareAmount";
    public static final String adviceShareAmount = "adviceShareAmount";
    public static final String shareMotherToday = "shareMotherToday";
    public static final String shareMotherShopping = "shareMotherShopping";//妈妈购物清单

    public static final String PREGNANT_WEIGHT = "weight_url";//孕前体重
    public static final String showUpdateStageDialog = "should_show_update_dialog";//是否显示孕期刷新对话框



    //duiba-S
    public static final String finished_amount = "finished_amount";
    public static final String task_amount = "task_amount";
    //duiba-E

    //商城相关
    public static final String mall_mobile = "mall_mobile";
    public static final String mall_password = "mall_password";

    /**
     * Not final; getEncryptedPassword reads whichever key this field holds at the time of the
     * call.
     */
    public static String user_password = "user_password";
    public static final String user_password_ming = "user_password_ming";

    public static final String matches_detail_id = "matches_detail_id";

    //环信
    public static final String hx_password = "hx_password";
    public static final String hx_uid = "hx_uid";
    public static final String hx_nickname = "hx_nickname";
    public static final String hx_uname = "hx_uname";
    //个人信息修改标识
    public static final String isFinsh = "isFinsh";

    //是否从首页刷新体重信息
    public static final String isRefreshWeight = "isRefreshWeight";

    //是否刷新首页
    public static final String isRefreshHome = "isRefreshHome";

    //头像等信息
    public static final String image_url = "image_url";
    public static final String image_url_bind = "image_url_bind";
    public static final String weixin_nick_name = "weixin_nick_name";

    public static final String articleCamera = "articleCamera";
    public static final String isAlterPersonal = "isAlterPersonal";

    public static final String unionid = "unionid";
    public static final String isWeChatShare = "isWeChatShare";
    /**
     * Second source for getEncryptedMobile; it is passed through SignUtils.scramble before being
     * returned.
     */
    public static final String bind_phone = "bind_phone";

    /**
     * Serializes the whole list with Java serialization, so every element must be Serializable or
     * writeObject throws an IOException. The bytes are Base64-encoded with DEFAULT flags, and
     * String2SceneList decodes with the same flags.
     */
    public static String SceneList2String(List scenes) throws IOException {

        // 实例化一个ByteArrayOutputStream对象，用来装载压缩后的字节文件。
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // 然后将得到的字符数据装载到ObjectOutputStream
        ObjectOutputStream objectOutputStream = new ObjectOutputStream( byteArrayOutputStream );
        // writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它
        objectOutputStream.writeObject(scenes);
        // 最后，用Base64.encode将字节文件转换成Base64编码保存在String中
        String scenesString = new String(android.util.Base64.encode(byteArrayOutputStream.toByteArray(), android.util.Base64.DEFAULT));
        // 关闭objectOutputStream
        objectOutputStream.close();
        return scenesString;
    }


    /**
     * Inverse of SceneList2String: decodes the Base64 text, reads one object and casts it to List.
     * A null argument fails on getBytes, and a stored object that is not a List fails the cast
     * with ClassCastException.
     */
    public static List String2SceneList(String SceneListString) throws IOException, ClassNotFoundException {
        // 对Base64格式的字符串进行解码
        byte[] base64Bytes = android.util.Base64.decode(SceneListString.getBytes(), android.util.Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(base64Bytes);
        // 从ByteArrayInputStream中读取字节
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        // 从ObjectInputStream中读取对象
        List scenes = (List) objectInputStream.readObject();
        // 关闭objectInputStream
        objectInputStream.close();
        return scenes;
    }


    /**
     * Android returns the same preferences object for the same context and name, so values written
     * through one helper are visible to the others.
     */
    public SharedPreferencesHelper(Context context) {
        prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }


    /**
     * Returns "" when not logged in, or when user_name, bind_phone and user_name_ming are all
     * blank. Otherwise a non-blank user_name is returned as stored; if it is blank, the scrambled
     * bind_phone is returned, and if that is also blank, the scrambled user_name_ming. Example:
     * user_name empty and bind_phone set gives SignUtils.scramble(bind_phone).
     */
    public static String getEncryptedMobile() {

        String mobile = "";
        if (GlobalVariableUtil.hasLogin) {
            // A new helper on the application context is used, so this static method needs no
            // instance.
            SharedPreferencesHelper sp = new SharedPreferencesHelper(DocApplication.getContext());
            mobile = sp.getString(SharedPreferencesHelper.user_name);
            String bindPhone = sp.getString(SharedPreferencesHelper.bind_phone);
            String user_name_ming = sp.getString(SharedPreferencesHelper.user_name_ming);

            if (StringUtil.isNullorEmpty(mobile) && StringUtil.isNullorEmpty(bindPhone) && StringUtil.isNullorEmpty(user_name_ming)) {
                return "";
            }
            if (StringUtil.isNullorEmpty(mobile) && !StringUtil.isNullorEmpty(bindPhone)) {
                mobile = SignUtils.scramble(bindPhone);
            }
            if (StringUtil.isNullorEmpty(mobile) && StringUtil.isNullorEmpty(bindPhone) && !StringUtil.isNullorEmpty(user_name_ming)) {
                mobile = SignUtils.scramble(user_name_ming);
            }
        }
        return mobile;
    }

    /**
     * A missing key yields "". getString1, getNullString and getOneString differ from this only in
     * their default: "1", null and "-1".
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    /**
     * Returns "" when not logged in or when circle_type is "1". Otherwise it returns the stored
     * user_password, and a missing key gives "" through getString's default.
     */
    public static String getEncryptedPassword() {
        String pass = "";
        if (GlobalVariableUtil.hasLogin) {
            SharedPreferencesHelper sp = new SharedPreferencesHelper(DocApplication.getContext());
            pass = sp.getString(SharedPreferencesHelper.user_password);
            if (pass == null) {
                return "";
            } else if (StringUtil.isNullorEmpty(pass)) {
                pass = "";
            }

            // This check runs after the password is read and overrides it.
            if ("1".equals(sp.getString(SharedPreferencesHelper.circle_type))) {
                return "";
            }
        }
        return pass;
    }

    /**
     * commit writes synchronously and returns false if the write failed.
     */
    public boolean putString(String key, String value) {
        editor.putString(key, value);
        return editor.commit();
    }

    public String getString1(String key) {
        return prefs.getString(key, "1");
    }

    public String getNullString(String key) {
        return prefs.getString(key, null);
    }

    public String getOneString(String key) {
        return prefs.getString(key, "-1");
    }

    public boolean putInt(String key, int value) {
        editor.putInt(key, value);
        return editor.commit();
    }

    public boolean putLong(String key, long value) {
        editor.putLong(key, value);
        return editor.commit();
    }

    /**
     * A missing int or long key gives -1, so a stored -1 cannot be told apart from an absent
     * value.
     */
    public int getInt(String key) {
        return prefs.getInt(key, -1);
    }

    public long getLong(String key) {
        return prefs.getLong(key, -1);
    }

    public boolean putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * A missing boolean key reads as false.
     */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    /**
     * 设置清除所有SharedPreferences（一般用于用户注销登陆时）
     *
     * @return 是否提交成功
     */
    public boolean clear() {
        // Removes every key in this file, including list entries that the static helpers wrote
        // when given this same file.
        editor.clear();
        return editor.commit();
    }

    public void close() {
        // After this, getters on this instance throw NullPointerException because prefs is null,
        // while put methods still work through the retained editor.
        prefs = null;
    }

    public boolean isLogin() {
        // Any stored value, even an empty string, counts as logged in; only an absent key returns
        // false.
        return prefs.getString(userid, null) != null;
    }

    /**
     * 保存List<String>
     *
     * @param listString
     */
    public static void saveStringList(SharedPreferences sp, String key, List<String> listString) {
        // A null list is stored as an empty one, with count 0.
        if (null == listString) {
            listString = new ArrayList<String>();
        }

        // Old entries are removed first in their own commit, so a shorter list leaves no stale
        // items; between the two commits the list reads as empty. Example: replacing three items
        // under "h" with [a,b] removes h_0 to h_2, then writes h=2, h_0=a and h_1=b.
        clearStringList(sp, key);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, listString.size());

        for (int i = 0; i < listString.size(); i++) {
            editor.putString(key + "_" + i, listString.get(i));
        }
        editor.commit();
    }

    /**
     * 添加对象String
     *
     * @param sp
     * @param key
     * @param value
     */
    public static void addString(SharedPreferences sp, String key, String value) {
        // Appends at an index equal to the current count, then raises the count: with count 2 it
        // writes key_2 and sets the count to 3. A missing count starts at 0.
        SharedPreferences.Editor editor = sp.edit();
        int size = sp.getInt(key, 0);
        editor.putString(key + "_" + size, value);
        editor.putInt(key, size + 1);
        editor.commit();
    }

    /**
     * 获取List<String>
     *
     * @param sp
     * @param key
     * @return
     */
    public static List<String> getStringList(SharedPreferences sp, String key, boolean isStick) {
        // The count stored under key gives the number of items, and absent items read as null.
        // With isStick true the order is reversed, so the latest addString entry comes first:
        // count 3 gives key_2, key_1, key_0.
        List<String> listString = new ArrayList<String>();
        int size = sp.getInt(key, 0);
        if (isStick) {
            for (int i = size; i > 0; i--) {
                listString.add(sp.getString(key + "_" + (i - 1), null));
            }
        } else {
            for (int i = 0; i < size; i++) {
                listString.add(sp.getString(key + "_" + i, null));
            }
        }
        return listString;
    }

    /**
     * 清空存储的List<String>
     *
     * @param sp
     * @param key
     */
    public static void clearStringList(SharedPreferences sp, String key) {

        // With no count stored, nothing is removed; items beyond the stored count are left
        // untouched.
        int size = sp.getInt(key, 0);
        if (0 == size) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        for (int i = 0; i < size; i++) {
            editor.remove(key + "_" + i);
        }
        editor.commit();

    }

}
