/*
 * Sends the score-detail POST as a GsonRequest typed to GetScoreDetailBean, using the caller's
 * maps as headers and form fields, and queues it with VolleyHelper under a fixed tag.
 */
package com.belderix.android.mvp.scoredetail.model;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.belderix.android.mvp.ABean.GetScoreDetailBean;
import com.belderix.android.net.GsonRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

public class ScoreDetailModelImpl implements ScoreDetailModel{
	/**
	 * Public field, shared by every request this instance queues.
	 */
	public String tag = "ScoreDetailModel";
	@Override
	public void requestScoreDetail(Activity context, final Map<String, String> headerParams, final Map<String, String> postParams, 
			String urlpath, Response.Listener<GetScoreDetailBean> successListener, Response.ErrorListener errorListener) {
		// The overrides return the captured maps themselves, so callers should leave them
		// unchanged until the request has been sent.
		GsonRequest<GetScoreDetailBean> request = new GsonRequest<GetScoreDetailBean>(Request.Method.POST, urlpath, GetScoreDetailBean.class, null, successListener, errorListener){
            @Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return headerParams;
			}
            @Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return postParams;
			}
            
		};
		VolleyHelper.addRequest(request, tag);
		
	}

}
