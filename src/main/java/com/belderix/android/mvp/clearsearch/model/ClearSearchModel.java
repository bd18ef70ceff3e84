/*
 * Declares the single call that posts a clear-search-history request and hands the raw reply
 * string or the error to the caller's listeners.
 */
package com.belderix.android.mvp.clearsearch.model;

import android.app.Activity;

import com.android.volley.Response;

import java.util.Map;

public interface ClearSearchModel {

	public void requestClearSearch(Activity activity, Map<String, String> headerParams, Map<String, String> postParams, String urlpath, Response.Listener<String> listener, Response.ErrorListener errorListener);

}
