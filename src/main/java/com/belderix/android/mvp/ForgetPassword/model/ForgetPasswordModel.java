/*
 * Posts the forgotten password request through Volley with the caller's headers and form fields,
 * and passes its replies to the two listeners it is given. Requests join VolleyHelper under the
 * tag "ForgetPassword".
 */
package com.belderix.android.mvp.ForgetPassword.model;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

public class ForgetPasswordModel implements IForgetPasswordModel {
    public String tag = "ForgetPassword";

    @Override
    public void sendForgetPassword(Activity activity, final Map<String, String> headers, final Map<String, String> params, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The overrides return the caller's maps as they are, so whatever those maps hold when
        // Volley builds the request is what gets sent.
        VolleyHelper.addRequest(new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        }, tag);
    }
}
