/*
 * Builds the two POST requests of the phone-binding flow: one asks for a verification code and one
 * checks the code entered. Both are queued with VolleyHelper under a shared tag. Each request uses
 * the caller's maps as headers and form parameters and delivers the reply string to the given
 * listeners.
 */
package com.belderix.android.mvp.boundphone.model;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

public class BoundPhoneModel {
	/**
	 * Public, and shared by both requests queued from this model.
	 */
	public String tag = "BoudPhoneModel";

	public void postValidateCode(Activity activity, final Map<String, String> headers, final Map<String, String> params,
			String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		StringRequest getVerificationDataRequest = new StringRequest(Request.Method.POST, url, listener, errorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return headers;
			}
		};
		VolleyHelper.addRequest(getVerificationDataRequest, tag);
	}

	public void postCheckValidateCode(Activity activity, final Map<String, String> headers,
			final Map<String, String> params, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {

		// Built the same way as in postValidateCode; only the URL and parameters passed in by the
		// presenter decide which server action runs.
		StringRequest checkValidateCodeRequest = new StringRequest(Request.Method.POST, url, listener, errorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return headers;
			}
		};
		VolleyHelper.addRequest(checkValidateCodeRequest, tag);
	}
}
