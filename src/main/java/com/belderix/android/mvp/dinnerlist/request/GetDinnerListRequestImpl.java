/*
 * Builds a POST that Gson parses into GetDinnerListBean and queues it through VolleyHelper.
 */
package com.belderix.android.mvp.dinnerlist.request;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.belderix.android.mvp.ABean.GetDinnerListBean;
import com.belderix.android.net.GsonRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

public class GetDinnerListRequestImpl implements GetDinnerListRequest {
	public String tag="GetDinnerListModel";
	@Override
	public void fetchDinnerList(Activity activity, final Map<String,String> headers,
	                            final Map<String, String> params, String url,
	                            Response.Listener<GetDinnerListBean> listener, Response.ErrorListener errorListener) {
		// The fourth constructor argument is null here. Headers and body come from the two
		// overrides below.
		GsonRequest<GetDinnerListBean> request=new GsonRequest<GetDinnerListBean>(Request.Method.POST,
				url,GetDinnerListBean.class,null,listener,errorListener){
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Returns the caller's map unchanged as the request headers.
				return headers;
			}

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// These entries become the form-encoded POST body.
				return params;
			}
		};
		// Queued under this instance's tag. The listeners are called later, on Volley's delivery
		// thread.
		VolleyHelper.addRequest(request,tag);
	}
}
