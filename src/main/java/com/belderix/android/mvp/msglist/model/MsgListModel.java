/*
 * Declares two POST requests for messages: one whose reply arrives as a GetMsgListBean, and one
 * whose raw string reply reports a message state change.
 */
package com.belderix.android.mvp.msglist.model;

import android.app.Activity;

import com.android.volley.Response;
import com.belderix.android.mvp.ABean.GetMsgListBean;

import java.util.Map;

public interface MsgListModel {
	public void requestMsgList(Activity mActivity, Map<String, String> headerParams, Map<String, String> postParams, String urlpath, Response.Listener<GetMsgListBean> successListener, Response.ErrorListener errorListener);

	/**
	 * Same argument order as requestMsgList, but the listener gets the unparsed body.
	 */
	public void requestChangeMsgState(Activity mActivity,
			Map<String, String> headerParams, Map<String, String> postParams,
			String urlpath, Response.Listener<String> listener,
			Response.ErrorListener errorListener);
}
