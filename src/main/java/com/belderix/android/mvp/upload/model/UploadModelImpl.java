/*
 * Posts uploads as Volley StringRequests whose form body is the caller's params map. Unlike the
 * other models, there is no getHeaders override, so no caller-supplied headers are sent. Both
 * methods build the same request shape and queue it under the UploadModel tag.
 */
package com.belderix.android.mvp.upload.model;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

public class UploadModelImpl implements UploadModel {
    /**
     * Package-private tag shared by both upload requests when they are queued.
     */
    String tag = "UploadModel";

    @Override
    public void uploadImage(Activity oActivity, final Map<String, String> params, String url,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Only string form fields are sent, so any image data must already be encoded as a string
        // value inside params.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, errorListener){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };

        VolleyHelper.addRequest(stringRequest,tag);
    }

    @Override
    public void uploadArticle(Activity oActivity, final Map<String, String> params, String url,
                              Response.Listener<String> listener, Response.ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, errorListener){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };

        VolleyHelper.addRequest(stringRequest,tag);
    }
}
