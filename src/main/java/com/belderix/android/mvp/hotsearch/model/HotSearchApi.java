/*
 * Contract for requesting hot searches, delivering the raw response string or the error to the
 * given Volley listeners.
 */
package com.belderix.android.mvp.hotsearch.model;

import android.app.Activity;

import com.android.volley.Response;

import java.util.Map;

public interface HotSearchApi {
    void requestHotSearch(Activity activityTag, Map<String, String> headers, Map<String, String> params, String url,
                          Response.Listener<String> listener, Response.ErrorListener errorListener);
}
