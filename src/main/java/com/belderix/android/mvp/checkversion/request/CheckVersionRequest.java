/*
 * Contract for sending a version-check POST whose raw string reply goes to the given listeners.
 */
package com.belderix.android.mvp.checkversion.request;

import android.app.Activity;

import com.android.volley.Response;

import java.util.Map;

public interface CheckVersionRequest {
	void fetchCheckVersion(Activity activity,final Map<String,String> headers,final Map<String, String> params,
	                       String url, Response.Listener<String> listener, Response.ErrorListener errorListener);
}
