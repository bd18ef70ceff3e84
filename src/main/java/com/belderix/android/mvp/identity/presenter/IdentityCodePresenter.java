/*
 * Requests a verification code and turns the server's JSON reply into calls on the
 * IdentityCodeView. requestIdentityCode hands the caller's headers, form params and URL to a
 * VolleyIdentityRequestSender, along with two freshly built listeners, and Volley then calls one
 * of them. The success listener branches on the status field and may copy profile fields into
 * SharedPreferences before reporting to the view. The error listener shows a retry prompt and logs
 * the VolleyError.
 */
package com.belderix.android.mvp.identity.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belderix.android.mvp.identity.request.IdentityRequestSender;
import com.belderix.android.mvp.identity.request.VolleyIdentityRequestSender;
import com.belderix.android.mvp.identity.view.IdentityCodeView;
import com.belderix.android.net.DocApplication;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentityCodePresenter {

    private IdentityCodeView view;
    private IdentityRequestSender requestSender;
    private Activity activity;

    /**
     * The sender is always the Volley implementation; only the view is supplied by the caller.
     */
    public IdentityCodePresenter(IdentityCodeView iView) {
        view = iView;
        requestSender = new VolleyIdentityRequestSender();
    }

    public void requestIdentityCode(final Activity context, final Map<String,String> headers,
                                    final Map<String, String> params, final String urlPath) {
        // Kept on the presenter; each call replaces the activity from the previous request.
        activity = context;
        requestSender.send(context,headers,params,urlPath,
                createResponseListener(), createErrorListener());
    }
    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.showMessage("验证码获取失败请重新获取");
                LogUtils.e("++++++++++++++++++++++++++++++++验证码获取失败请重新获取"+error);
            }
        };
    }

    private Response.Listener<String> createResponseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString yields an empty string for a missing key, so a reply without a
                    // status falls through to the final else branch.
                    String status=jsonObject.optString("status");
                    String message=jsonObject.optString("message");
                    if("0".equals(status)){
                        String is_register=jsonObject.optString("is_register");
                        // Profile fields are cached only when is_register is exactly "1"; any
                        // other value, including empty, leaves the stored ones untouched.
                        if(!StringUtil.isNullorEmpty(is_register)&& "1".equals(is_register)){
                            SharedPreferencesHelper preferences=new SharedPreferencesHelper(DocApplication.getContext());
                            preferences.putString("is_set", jsonObject.optString("is_set"));
                            preferences.putString("nick_name", jsonObject.optString("nick_name"));
                            preferences.putString("weixin_nick_name", jsonObject.optString("weixin_nick_name"));
                            preferences.putString("image_url", jsonObject.optString("image_url"));
                        }
                        // Runs for every status-0 reply and passes is_register as received, even
                        // when it is empty.
                        view.isAgreeDialog(is_register);
                        view.showMessage("获取成功");
                    }else if ("-5".equals(status)){
                        view.showMessage("操作过于频繁");
                    } else if(!StringUtil.isNullorEmpty(status) && Integer.valueOf(status)<=-30) {
                        view.showMessage(message);
                    } else{
                        // Other statuses prefer the server message and fall back to a fixed
                        // failure text when it is empty.
                        if(!StringUtil.isNullorEmpty(jsonObject.optString("message"))){
                            view.showMessage(jsonObject.optString("message"));
                        }else{
                            view.showMessage("获取失败");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showMessage("验证码获取失败请重新获取");
                }
                // Logged after both the parsed path and the JSON-failure path.
                LogUtils.e("获取验证码==================================" + response);
            }
        };
    }
}
