/*
 * Contract for sending a candidate-search request whose parsed HotSearchBean or error goes to the
 * given Volley listeners.
 */
package com.belderix.android.mvp.candidatesearch.model;

import android.app.Activity;

import com.android.volley.Response;
import com.belderix.android.mvp.ABean.HotSearchBean;

import java.util.Map;

public interface CandidateSearchApi {
    public void requestCandidates(Activity activityTag, Map<String, String> headers, Map<String, String> params, String url, Response.Listener<HotSearchBean> listener, Response.ErrorListener errorListener);
}
