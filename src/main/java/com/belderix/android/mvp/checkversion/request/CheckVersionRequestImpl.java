package com.belderix.android.mvp.checkversion.request;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

public class CheckVersionRequestImpl implements CheckVersionRequest {
	public String tag="CheckVersion";
	@Override
	public void fetchCheckVersion(Activity activity, final Map<String,String> headers,
	                              final Map<String, String> params,
	                              String url, Response.Listener<String> listener,
	                              Response.ErrorListener errorListener) {
		// Volley POST whose form body comes from getParams and whose request headers come from
		// getHeaders.
		StringRequest request=new StringRequest(Request.Method.POST,url,listener,errorListener){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Returns the caller's map as it is, so the form body holds exactly those entries.
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return  headers;
			}
		};
		// Nothing runs until VolleyHelper queues the request under this instance's tag. Results
		// arrive later through the listeners.
		VolleyHelper.addRequest(request,tag);
	}
}
