/*
 * Builds a Volley POST that parses its response into a FeedPlanBean and queues it through
 * VolleyHelper under this model's name. The caller's parameter and header maps are returned
 * unchanged when Volley requests them.
 */
package com.belderix.android.mvp.feedplan.model;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.belderix.android.mvp.ABean.FeedPlanBean;
import com.belderix.android.net.GsonRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

public class FeedPlanModel implements FeedPlanApi{

    /**
     * Tag given to VolleyHelper.addRequest alongside every request built here.
     */
    private String modelName = "FeedPlanModel";

    @Override
    public void requestFeedPlan(final Map<String, String> headers, final Map<String, String> params, String url, Response.Listener<FeedPlanBean> listener, Response.ErrorListener errorListener) {



        GsonRequest<FeedPlanBean> stringRequest = new GsonRequest<FeedPlanBean>(Request.Method.POST, url,FeedPlanBean.class, null,listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns the caller's map itself, not a copy.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }
        };
        VolleyHelper.addRequest(stringRequest, modelName);
    }
}
