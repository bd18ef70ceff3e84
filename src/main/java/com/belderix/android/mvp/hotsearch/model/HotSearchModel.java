/*
 * Sends a Volley POST whose response arrives as a plain string, which leaves parsing to the
 * listener. The request is queued through VolleyHelper under this model's name, and the caller's
 * maps are returned as they are.
 */
package com.belderix.android.mvp.hotsearch.model;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

public class HotSearchModel implements HotSearchApi {
    /**
     * Tag supplied with each request to VolleyHelper.addRequest.
     */
    public String modelName = "HotSearchModel";

    @Override
    public void requestHotSearch(Activity activityTag, final Map<String, String> headers, final Map<String, String> params,
                                 String url,
                                 Response.Listener<String> listener, Response.ErrorListener errorListener) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes these entries as the body of the POST; the map is not
                // copied.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };
        VolleyHelper.addRequest(stringRequest, modelName);
    }
}
