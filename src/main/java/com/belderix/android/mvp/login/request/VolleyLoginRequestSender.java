/*
 * Sends the login as a Volley POST StringRequest built from the caller's maps and queues it
 * through VolleyHelper under a fixed tag.
 */
package com.belderix.android.mvp.login.request;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

public class VolleyLoginRequestSender implements LoginRequestSender{
    public String loginTag="CheckLogin";
    /**
     * Holds only the most recent request; each send replaces it.
     */
    private StringRequest request;

    @Override
    public void send(Activity activity, final Map<String, String> headers, final Map<String, String> params,
                     String urlPath, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        request=new StringRequest(com.android.volley.Request.Method.POST, urlPath,listener, errorListener){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }
        };
        VolleyHelper.addRequest(request,loginTag);
    }
}
