/*
 * Queues a POST StringRequest on VolleyHelper under a fixed tag, with the caller's form params and
 * headers, and passes the listeners through unchanged. Unlike AboutModel it sets no retry policy,
 * so Volley's default applies, and it offers cancel for requests queued under its tag.
 */
package com.belderix.android.mvp.alterimage.model;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

public class AlterImageModel {

    private String tag = "AlterImageModel";

    public AlterImageModel(){
    }

    /**
     * Cancels by tag, and since every instance shares the same string this also stops requests
     * queued by other AlterImageModel objects.
     */
    public void cancel(){
        VolleyHelper.cancelRequests(tag);
    }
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
