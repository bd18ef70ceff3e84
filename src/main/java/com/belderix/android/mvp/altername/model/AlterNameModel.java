/*
 * Builds form-style POST requests for checking a nickname and for submitting it, and queues them
 * with VolleyHelper under one shared tag. Both methods build the same kind of request: the
 * caller's maps become its headers and body parameters, and the reply string goes to the given
 * listeners.
 */
package com.belderix.android.mvp.altername.model;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

public class AlterNameModel implements AlterNameRequest {
	/**
	 * Every request from this model is queued with this tag.
	 */
	private String tag="AlterNameModel";

	@Override
	public void postAlterName(Activity activity, final Map<String, String> headers, final Map<String, String> params,
			String url, Response.Listener<String> listener, Response.ErrorListener errListener) {

		// Volley calls getParams to encode the POST body and getHeaders for extra headers when it
		// sends the request. The caller's maps are therefore read at send time, not copied here.
		StringRequest request = new StringRequest(Request.Method.POST, url, listener, errListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return headers;
			}
		};
		VolleyHelper.addRequest(request, tag);
	}

	@Override
	public void postAlterNameAlt(Activity activity, final Map<String, String> headers, final Map<String, String> params,
			String url, Response.Listener<String> listener, Response.ErrorListener errListener) {

		StringRequest request = new StringRequest(Request.Method.POST, url, listener, errListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return headers;
			}

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		VolleyHelper.addRequest(request, tag);
	}
}
