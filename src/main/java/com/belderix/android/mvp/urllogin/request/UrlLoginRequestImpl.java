/*
 * Sends a plain GET for the URL and returns the body as a string.
 */
package com.belderix.android.mvp.urllogin.request;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belderix.android.net.VolleyHelper;

public class UrlLoginRequestImpl implements UrlLoginRequest {
	public String tag="UrlLoginRequestModel";
	@Override
	public void fetchUrl(Activity activity, String url, Response.Listener<String>
			listener, Response.ErrorListener errorListener) {
		// No headers or body are set, so the URL must carry everything needed.
		StringRequest request= new StringRequest(Request.Method.GET,url,listener,errorListener);
		VolleyHelper.addRequest(request,tag);
	}
}
