/*
 * Posts updated personalized settings as a Volley StringRequest queued via VolleyHelper under a
 * fixed tag, handing the raw response text to the caller's listener.
 */
package com.belderix.android.mvp.personalsettingsset.model;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

public class PersonalSettingsSetModelImpl implements PersonalSettingsSetModel {

    private String requestTag = "PerSettingSetBasInfoModel";

    @Override
    public void requestSetPersonalizedSettings(Activity mActivity, final Map<String, String> map, final Map<String,
            String> request, String strUrl, Response.Listener<String> successListener, Response.ErrorListener
            errorListener) {
        // request is returned as the form parameters and map as the headers, both by reference;
        // parsing of the body is left to the presenter's listener.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, strUrl, successListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return request;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return map;
            }

        };
        VolleyHelper.addRequest(stringRequest, requestTag);
    }


}
