/*
 * Implements both message requests with Volley. The list uses a GsonRequest typed to
 * GetMsgListBean, and the state change uses a plain StringRequest. In both, the caller's maps
 * serve as headers and POST form fields, and the request is queued with VolleyHelper under this
 * class's tag.
 */
package com.belderix.android.mvp.msglist.model;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belderix.android.mvp.ABean.GetMsgListBean;
import com.belderix.android.net.GsonRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

public class MsgListModelImpl implements MsgListModel{

	/**
	 * Public and used by both methods, so list and state-change requests share one tag.
	 */
	public String tag = "GetMsgList";

	@Override
	public void requestMsgList(Activity context,final Map<String, String> headerParams, final Map<String, String> postParams,
			String urlpath,Response.Listener<GetMsgListBean> successListener, Response.ErrorListener errorListener) {
		// The getHeaders and getParams overrides return the captured maps as they stand when
		// Volley reads them.
		GsonRequest<GetMsgListBean> request = new GsonRequest<GetMsgListBean>(Request.Method.POST, urlpath, GetMsgListBean.class, null, successListener, errorListener){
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


	@Override
	public void requestChangeMsgState(Activity mActivity,
			final Map<String, String> headerParams,final Map<String, String> postParams,
			String urlpath, Response.Listener<String> successListener,
			Response.ErrorListener errorListener) {
		// Mirrors the list request but keeps the reply as a string, so the presenter reads
		// "status" itself.
		StringRequest request = new StringRequest(Request.Method.POST, urlpath,successListener, errorListener) {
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
