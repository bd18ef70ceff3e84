/*
 * Contract for requesting search history, delivering the raw response string or the error to the
 * given Volley listeners.
 */
package com.belderix.android.mvp.searchhistory.model;

import android.app.Activity;

import com.android.volley.Response;

import java.util.Map;

//搜索记录

public interface SearchHistoryApi {
    void requestSearchHistory(Activity activityTag, Map<String, String> headers, Map<String, String> params, String url,
                              Response.Listener<String> listener, Response.ErrorListener errorListener);
}
