/*
 * Contract for a GET that returns the raw response body as a string.
 */
package com.belderix.android.mvp.chunyu.request;

import android.app.Activity;

import com.android.volley.Response;

public interface ChunyuUrlRequest {
	void fetchChunyuUrl(Activity activity, String url,
	                    Response.Listener<String> listener, Response.ErrorListener errorListener);
}
