/*
 * Implements ValidateKeyModelApi by queueing a POST StringRequest on VolleyHelper under the tag
 * "ValidateKey". The overridden getters return the caller's headers and form params by reference.
 * No retry policy is set and there is no cancel; the listeners pass through to the presenter,
 * which does all parsing.
 */
package com.belderix.android.mvp.validatekey.model;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

public class ValidateKeyModel implements ValidateKeyModelApi {


    public ValidateKeyModel(){
    }

    /**
     * Public and mutable, so whatever value it holds when request runs is the tag VolleyHelper
     * receives.
     */
    public String tag = "ValidateKey";

    @Override
    public void request(Activity activity, final Map<String,String> headers, final Map<String,String> params,
                        String url, Response.Listener<String> successListener,
                        Response.ErrorListener errorListener){

        StringRequest request = new StringRequest(Request.Method.POST, url, successListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }
        };
        VolleyHelper.addRequest(request, tag);
    }

}
