/*
 * Submits a new password through SetPasswordModelImpl and, on a status "0" reply, copies the
 * returned account fields into SharedPreferences before calling successe on the ResultView.
 * Statuses of -30 or lower show the server's own message; every other status, a body that fails to
 * parse and any network error show one fixed message. The SharedPreferencesHelper is created once
 * in the constructor and reused by every response.
 */
package com.belderix.android.mvp.setpassword.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belderix.android.activity.SetPasswordActivity;
import com.belderix.android.mvp.setpassword.model.SetPasswordModel;
import com.belderix.android.mvp.setpassword.model.SetPasswordModelImpl;
import com.belderix.android.mvp.result.ResultView;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class SetPasswordPresenter {

    private ResultView view;
    private SetPasswordModel model;

    private SharedPreferencesHelper sharedPreferences;

    public SetPasswordPresenter(Context context, ResultView view) {
        this.view = view;
        this.model = new SetPasswordModelImpl();
        sharedPreferences = new SharedPreferencesHelper(context);
    }

    public void submitPassword(SetPasswordActivity activity, Map<String, String> request, Map<String, String> map,
                               String strUrl) {
        // The first map passed here (request) lands in the model's header slot and the second
        // (map) becomes the form parameters.
        model.requestSetPassword(activity, request, map, strUrl, createSuccessListener(), createErrorListener());
    }

    private Response.Listener<String> createSuccessListener() {
        return new Response.Listener<String>() {
            public void onResponse(String response) {
                handleResponse(response);
            }

            public void handleResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String mStatus = jsonObject.optString("status");
                    String message = jsonObject.optString("message");
                    // Each optString below yields an empty string when the key is absent, so every
                    // write in this branch stores a string, never null.
                    if ("0".equals(mStatus)) {
                        String available_times = jsonObject.optString("available_times");
                        String is_set = jsonObject.optString("is_set"); //是否设置密码
                        String token = jsonObject.optString("token"); //token
                        String bind_phone = jsonObject.optString("bind_phone"); //绑定手机号
                        String nick_name = jsonObject.optString("nick_name"); //昵称
                        String image_url = jsonObject.optString("image_url"); //用户头像url
                        String weixin_nick_name = jsonObject.optString("weixin_nick_name"); //微信绑定的昵称
                        String total_score = jsonObject.optString("total_score");
                        String task_amount = jsonObject.optString("task_amount");
                        String finished_amount = jsonObject.optString("finished_amount");
                        String new_message_amount = jsonObject.optString("new_message_amount");
                        // 商城登录账号和密码
                        String mall_mobile = jsonObject.optString("mall_mobile");
                        String mall_password = jsonObject.optString("mall_password");
                        // 对吧登录免密
                        String duibaToken = jsonObject.optString("duiba_token");
                        //春雨免登录
                        String chunyuToken = jsonObject.optString("chunyu_token");
                        //扫码助手
                        String scan_hint = jsonObject.optString("scan_hint");
                        String login_code = jsonObject.optString("login_code");

                        // scan_hint and login_code are overwritten on every success, even with
                        // empty strings.
                        sharedPreferences.putString("scan_hint",scan_hint);
                        sharedPreferences.putString("login_code",login_code);

                        // The duiba_token value is stored under the key dinnerValue; writing an
                        // empty string when it is absent replaces any token left from an earlier
                        // login, and chunyu_token below works the same way.
                        if (!StringUtil.isNullorEmpty(duibaToken)) {
                            sharedPreferences.putString("dinnerValue", duibaToken);
                        } else {
                            sharedPreferences.putString("dinnerValue", "");
                        }
                        if (!StringUtil.isNullorEmpty(chunyuToken)) {
                            sharedPreferences.putString("chunyu_token", chunyuToken);
                        } else {
                            sharedPreferences.putString("chunyu_token", "");
                        }

                        // The mall credentials are URL-encoded as UTF-8 before saving, e.g. "a
                        // b&c" becomes "a+b%26c", and are written only when present, so an earlier
                        // stored value survives a reply that omits them. An encoding exception
                        // skips the remaining writes in this block only.
                        try {
                            if (!TextUtils.isEmpty(mall_mobile)) {
                                String mEncodeMobile = URLEncoder.encode(mall_mobile, "utf-8");
                                sharedPreferences.putString("mall_mobile", mEncodeMobile);
                            }

                            if (!TextUtils.isEmpty(mall_password)) {
                                String mEncodePassword = URLEncoder.encode(mall_password, "utf-8");
                                sharedPreferences.putString("mall_password", mEncodePassword);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // These writes are unconditional, so a missing field overwrites the stored
                        // value with an empty string.
                        sharedPreferences.putString("is_set", is_set);
                        sharedPreferences.putString("nick_name", nick_name);
                        sharedPreferences.putString("token", token);
                        sharedPreferences.putString("weixin_nick_name", weixin_nick_name);
                        sharedPreferences.putString("total_score", total_score);
                        sharedPreferences.putString("image_url", image_url);
                        sharedPreferences.putString("bind_phone", bind_phone);
                        sharedPreferences.putString("available_times", available_times);
                        sharedPreferences.putString("task_amount", task_amount);
                        sharedPreferences.putString("finished_amount", finished_amount);
                        sharedPreferences.putString("new_message_amount", new_message_amount);
                        // The view gets is_set and the whole JSON object, so it can read fields
                        // not stored above.
                        view.successe(is_set, jsonObject);
                    } else if (!StringUtil.isNullorEmpty(mStatus) && Integer.valueOf(mStatus) <= -30) {
                        //状态码为-30及下面是需要服务器返回的提示文字
                        view.showMessage(message);
                    } else {
                        // Reached when status is empty, or numeric above -30 but not "0", e.g.
                        // "-3" or "1"; a status of "-31" instead takes the server-message branch
                        // above.
                        view.showMessage("其实你开心就好，但验证码已经不能用了");
                    }
                } catch (Exception e) {
                    // The catch also covers Integer.valueOf on a non-numeric status such as "ok",
                    // so that case shows the same message as a malformed body.
                    e.printStackTrace();
                    view.showMessage("其实你开心就好，但验证码已经不能用了");
                }
                // 响应中含有token和密码，不写入日志
                LogUtils.e("设置新密码============================");
            }

        };
    }

    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures reuse the fixed message; the VolleyError itself only goes to
                // the log.
                view.showMessage("其实你开心就好，但验证码已经不能用了");
                LogUtils.e("+++++++++++++++++++++++++++++++++++++设置新密码异常" + volleyError);
            }
        };
    }
}
