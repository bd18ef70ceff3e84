/*
 * Sends a verification-code check through ValidateKeyModelApi and turns the JSON reply into view
 * callbacks or a toast. Status "0" passes available_times to successValidateKey. A numeric status
 * of -30 or lower shows the server's message as a short toast through DocApplication's context
 * instead of through the view. Other statuses, unparsable JSON and network errors show the same
 * showMessage text, and the reply is logged afterwards with new_token masked.
 */
package com.belderix.android.mvp.validatekey.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belderix.android.mvp.validatekey.model.ValidateKeyModel;
import com.belderix.android.mvp.validatekey.model.ValidateKeyModelApi;
import com.belderix.android.mvp.validatekey.view.ValidateKeyView;
import com.belderix.android.net.DocApplication;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateKeyPresenter {

    private ValidateKeyView view;

    private ValidateKeyModelApi model;

    public ValidateKeyPresenter(ValidateKeyView view){
        this.view = view;
        model = new ValidateKeyModel();
    }

    /**
     * Each call builds new listeners, so concurrent checks report separately to the one view held
     * since construction.
     */
    public void requestValidateKey(Activity activity, final Map<String,String> headers, Map<String,String> params, String url){
        model.request(activity, headers, params, url, successListener(), errorListener());
    }

    private Response.Listener<String> successListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // optString yields an empty string instead of throwing when status is absent,
                    // unlike the getString used in AboutPresenter.
                    String status = json.optString("status");
                    if ("0".equals(status)) {
                        String available_times =  json.optString("available_times");
                        String new_token = json.optString("new_token");
                        view.successValidateKey(available_times);
                    } else if (!StringUtil.isNullorEmpty(status) && Integer.valueOf(status) <= -30) {
                        if(StringUtil.isNullorEmpty(json.optString("message"))){

                        }else {
                            // The toast goes through the application context rather than the view,
                            // so it does not depend on the activity passed to requestValidateKey.
                            String val_tips = json.optString("message");
                            if (!StringUtil.isNullorEmpty(val_tips)) {
                                ToastUtils.show(DocApplication.getContext(), val_tips, Toast.LENGTH_SHORT);
                            }
                        }
                    } else {
                        view.showMessage("验证码有误，请重新输入或重新申请");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showMessage("验证码有误，请重新输入或重新申请");
                }
                // the token in the response is masked before logging
                LogUtils.e("忘记密码之核对验证码==============================="+response.replaceAll("\"new_token\"\\s*:\\s*\"[^\"]*\"", "\"new_token\":\"***\""));
            }
        };
    }
    private Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures arrive here instead of in onResponse and get the same
                // text as a rejected code; the VolleyError is logged after the message.
                view.showMessage("验证码有误，请重新输入或重新申请");
                LogUtils.e("++++++++++++++++++++++++"+"忘记密码之核对验证码"+error);
            }
        };
    }
}
