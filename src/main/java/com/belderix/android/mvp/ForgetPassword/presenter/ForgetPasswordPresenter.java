/*
 * Sends the forgotten password request and turns each reply into calls on a RegisterView.
 * GlobalVariableUtil.isRegisterFlag picks which view method runs, and the flag is read when the
 * reply or failure arrives, not when the request is sent. The caller therefore has to set the flag
 * before submitting and leave it unchanged until the reply comes back. Only the values
 * getNexRegister, getVerificationCodeRegister and loginImmediately lead to a view call. With any
 * other flag value, only a status of -30 or lower still reaches the view.
 */
package com.belderix.android.mvp.ForgetPassword.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belderix.android.mvp.ForgetPassword.model.ForgetPasswordModel;
import com.belderix.android.mvp.ForgetPassword.model.IForgetPasswordModel;
import com.belderix.android.mvp.register.view.RegisterView;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.StringUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordPresenter {

    private RegisterView view;
    private IForgetPasswordModel model;

    public ForgetPasswordPresenter(RegisterView view) {
        this.view = view;
        model = new ForgetPasswordModel();
    }

    public void submitForgetPassword(Activity activity, final Map<String, String> headers, final Map<String, String> params, String url) {
        model.sendForgetPassword(activity, headers, params, url, createResponseListener(), createErrorListener());
    }

    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // getNexRegister and getVerificationCodeRegister share one message here,
                // loginImmediately gets a different one, and any other flag shows nothing.
                if ("getNexRegister".equals(GlobalVariableUtil.isRegisterFlag)) {
                    view.showMessage("验证码有误请重新获取");
                } else if ("getVerificationCodeRegister".equals(GlobalVariableUtil.isRegisterFlag)) {
                    view.showMessage("验证码有误请重新获取");
                } else if ("loginImmediately".equals(GlobalVariableUtil.isRegisterFlag)) {
                    view.showMessage("小二刚才走神了，您再试试");
                }
                LogUtils.e("+++++++++++++++++++++++++++++++++判断是否注册失败" + volleyError);
            }
        };
    }

    private Response.Listener<String> createResponseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.optString("status");
                    // On status "0" all four fields are read whatever the flag, though each branch
                    // passes on only the ones it needs; fields absent from the reply arrive as
                    // empty strings.
                    if ("0".equals(status)) {
                        String is_exist = object.optString("is_exist");
                        String is_set = object.optString("is_set");
                        String weixin_nick_name = object.optString("weixin_nick_name");
                        String has_password = object.optString("has_password");
                        if ("getNexRegister".equals(GlobalVariableUtil.isRegisterFlag)) {
                            view.getNexRegister(is_exist);
                        } else if ("getVerificationCodeRegister".equals(GlobalVariableUtil.isRegisterFlag)) {
                            view.getVerificationCodeRegister(is_exist);
                        } else if ("loginImmediately".equals(GlobalVariableUtil.isRegisterFlag)) {
                            // loginImmediately reuses getNexRegister through the four-argument
                            // overload, which also takes is_set, has_password and
                            // weixin_nick_name.
                            view.getNexRegister(is_exist, is_set, has_password, weixin_nick_name);
                        }
                    } else {
                        // A numeric status of -30 or below shows the server's own message whatever
                        // the flag. For example, "-31" shows message, while "-5" or an empty
                        // status falls through to the flag-based text below.
                        if(!StringUtil.isNullorEmpty(status) && Integer.valueOf(status) <= -30){
                            String message = object.optString("message");
                            view.showMessage(message);
                        }else {
                            if ("getNexRegister".equals(GlobalVariableUtil.isRegisterFlag)) {
                                view.showMessage("验证码有误请重新获取");
                            } else if ("getVerificationCodeRegister".equals(GlobalVariableUtil.isRegisterFlag)) {
                                view.showMessage("验证码有误请重新获取");
                            } else if ("loginImmediately".equals(GlobalVariableUtil.isRegisterFlag)) {
                                view.showMessage("小二刚才走神了，您再试试");
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object is handled like a failed request; the raw
                    // body is still logged below.
                    e.printStackTrace();
                    // Building a fresh error listener keeps the flag-based messages in one place.
                    // The listener holds no state, so the new instance behaves like the one given
                    // to the model.
                    createErrorListener().onErrorResponse(new VolleyError(e));
                }

                LogUtils.e("ForgetPasswordPresenter" + response);
            }
        };
    }
}
