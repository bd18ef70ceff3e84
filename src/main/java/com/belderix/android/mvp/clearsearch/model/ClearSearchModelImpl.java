/*
 * Builds a Volley POST string request whose form fields and headers come from the caller's maps,
 * and queues it through VolleyHelper under one fixed tag.
 */
package com.belderix.android.mvp.clearsearch.model;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

public class ClearSearchModelImpl implements ClearSearchModel{
	/**
	 * Every request built by this instance is queued under this same tag.
	 */
	private String tag="chearsearch";
	@Override
	public void requestClearSearch(Activity activity, final Map<String, String> headerParams, final Map<String, String> postParams ,String urlpath, Response.Listener<String> successListener, Response.ErrorListener errorLister) {
		// The anonymous subclass captures both maps and returns them only when Volley asks for
		// params and headers, so later changes to the maps can still reach the sent request.
		StringRequest request = new StringRequest(Request.Method.POST,urlpath, successListener, errorLister){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return postParams;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return headerParams;
			}
		};
		VolleyHelper.addRequest(request, tag);
	}

}
