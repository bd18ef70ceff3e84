/*
 * Sends the personalized-settings POST through VolleyHelper as a GsonRequest that parses the reply
 * into PersonalizedSettingsBean, and cancels it by the shared requestTag.
 */
package com.belderix.android.mvp.personalsettings.model;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.belderix.android.mvp.ABean.PersonalizedSettingsBean;
import com.belderix.android.net.GsonRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

public class PersonalSettingsModelImpl implements PersonalSettingsModel {

    //个性设置基本信息标志
    public String requestTag = "PerSetBasInfoModel";

    //请求数据个性化设置接口
    @Override
    public void requestPersonalizedSettings(Activity activity, final Map<String, String> map, final Map<String,
            String> request, String strUrl,
                                            Response.Listener<PersonalizedSettingsBean> successListener,
                                            Response.ErrorListener errorListener) {
        // The anonymous subclass returns the caller's maps by reference, so request is sent as
        // form parameters and map as headers; the parsed bean or the VolleyError goes to the given
        // listeners.
        GsonRequest gsonRequest = new GsonRequest<PersonalizedSettingsBean>(Request.Method.POST, strUrl,
                PersonalizedSettingsBean.class, null, successListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return request;//个性化设置接口参数
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return map;
            }
        };
        // Tagging with requestTag lets cancelRequests reach this request through VolleyHelper
        // using the same string.
        VolleyHelper.addRequest(gsonRequest, requestTag);
    }


    @Override
    public void cancelRequests() {
        VolleyHelper.cancelRequests(requestTag);

    }
}
