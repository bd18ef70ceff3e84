/*
 * Builds Volley POST requests for the supplementary presenter. Each request carries the caller's
 * header and form-parameter maps and is queued under one shared tag. requestString delivers the
 * raw body, while requestTyped uses GsonRequest so the listener receives a SupplementaryTypeBean
 * instead of text.
 */
package com.belderix.android.mvp.supplementary.model;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belderix.android.mvp.ABean.SupplementaryTypeBean;
import com.belderix.android.net.GsonRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

public class SupplementaryModelImpl implements SupplementaryModel {
    /**
     * Both request kinds are queued under this same tag.
     */
    private String tag = "SupplementaryTypeModel";

    @Override
    public void requestString(Activity oActivity, final Map<String, String> headers,
                              final Map<String, String> params, String url, Response.Listener<String> listener,
                              Response.ErrorListener errorListener) {

        // Headers and params are returned as given, and the same map objects are read when Volley
        // builds the request.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };

        VolleyHelper.addRequest(stringRequest, tag);

    }

    @Override
    public void requestTyped(Activity oActivity, final Map<String, String> headers,
                             final Map<String, String> params, String url,
                             Response.Listener<SupplementaryTypeBean> listener, Response.ErrorListener errorListener) {

        // The class argument names the type the reply is turned into before the listener sees it.
        GsonRequest<SupplementaryTypeBean> gsonRequest = new GsonRequest<SupplementaryTypeBean>(Request.Method.POST, url,
                SupplementaryTypeBean.class, null, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };

        // Queued with the same tag that requestString uses.
        VolleyHelper.addRequest(gsonRequest, tag);

    }
}
