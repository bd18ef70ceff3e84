/*
 * Builds a form-encoded POST through Volley's StringRequest with the caller's headers and form
 * params, then hands it to VolleyHelper's queue under a fixed tag. The success and error listeners
 * pass straight through, so the calling presenter does all response parsing.
 */
package com.belderix.android.mvp.about.model;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

public class AboutModel{

    /**
     * Fixed tag under which requests are queued; every AboutModel instance uses this same string.
     */
    private String tag = "AboutModel";

    public void request(Activity activity, final Map<String,String> headers, final Map<String,String> params,
                        String url, Response.Listener<String> successListener,
                        Response.ErrorListener errorListener){

        // The anonymous subclass returns the caller's maps by reference rather than copies, so
        // Volley reads them as they stand when it builds the request.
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

        // 10 s timeout with Volley's default retry count and backoff
        DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(defaultRetryPolicy);
        VolleyHelper.addRequest(request, tag);
    }
}
