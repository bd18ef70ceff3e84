/*
 * Sends the set-password POST as a Volley StringRequest queued via VolleyHelper under the
 * SetPassword tag; the raw body goes to the success listener.
 */
package com.belderix.android.mvp.setpassword.model;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

/**
 * 设置密码
 */
public class SetPasswordModelImpl implements SetPasswordModel {

    public String requestTag = "SetPassword";

    @Override
    public void requestSetPassword(Activity mActivity, final Map<String, String> map, final Map<String, String> request, String strUrl, Response.Listener<String> successListener, Response.ErrorListener errorListener) {
        // getHeaders returns map and getParams returns request, both the caller's own instances,
        // so the header and form-parameter roles follow the parameter names here, not the
        // presenter's.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, strUrl, successListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return map;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return request;
            }

        };

        VolleyHelper.addRequest(stringRequest, requestTag);
    }
}
