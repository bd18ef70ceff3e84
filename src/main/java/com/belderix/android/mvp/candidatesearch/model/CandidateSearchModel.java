/*
 * Builds a Volley POST that parses its response body into a HotSearchBean and queues it through
 * VolleyHelper under this model's name. The caller's header and parameter maps are returned as
 * they are whenever Volley asks for them.
 */
package com.belderix.android.mvp.candidatesearch.model;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.belderix.android.mvp.ABean.HotSearchBean;
import com.belderix.android.net.GsonRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

public class CandidateSearchModel implements  CandidateSearchApi {

    /**
     * Tag passed as the second argument to VolleyHelper.addRequest for every request this model
     * queues.
     */
    public String modelName = "CandidateSearchModel";
    @Override
    public void requestCandidates(Activity activityTag, final Map<String, String> headers, final Map<String, String> params, String url, Response.Listener<HotSearchBean> listener, Response.ErrorListener errorListener) {

        GsonRequest<HotSearchBean> stringRequest = new GsonRequest<HotSearchBean>(Request.Method.POST, url, HotSearchBean.class, null, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Returns the caller's map itself, not a copy.
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes these entries as the POST body, and the map is the caller's
                // own object.
                return params;
            }
        };
        VolleyHelper.addRequest(stringRequest,modelName);
    }
}
