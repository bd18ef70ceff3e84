/*
 * Contract for requesting a feed plan, with the parsed FeedPlanBean or failure delivered to the
 * given Volley listeners.
 */
package com.belderix.android.mvp.feedplan.model;

import com.android.volley.Response;
import com.belderix.android.mvp.ABean.FeedPlanBean;

import java.util.Map;

public interface FeedPlanApi {
    void requestFeedPlan(Map<String, String> headers, Map<String, String> params, String url,
                         Response.Listener<FeedPlanBean> listener, Response.ErrorListener errorListener);
}
