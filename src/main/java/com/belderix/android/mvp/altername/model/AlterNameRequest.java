package com.belderix.android.mvp.altername.model;

import android.app.Activity;

import com.android.volley.Response;

import java.util.Map;

/**
 * Network calls for the nickname flow: one checks a nickname and the other submits it. Both pass
 * the raw response string to the listener.
 */
public interface AlterNameRequest {
	/**
	 * 检查提交的昵称可用
	 * 
	 * @param activity
	 * @param header
	 * @param params
	 * @param url
	 * @param listener
	 * @param errListener
	 */
	void postAlterName(Activity activity, Map<String, String> header, Map<String, String> params, String url,
			Response.Listener<String> listener, Response.ErrorListener errListener);

	/**
	 * 提交新的昵称
	 * 
	 * @param activity
	 * @param header
	 * @param params
	 * @param url
	 * @param listener
	 * @param errListener
	 */
	void postAlterNameAlt(Activity activity, Map<String, String> header, Map<String, String> params, String url,
			Response.Listener<String> listener, Response.ErrorListener errListener);
}
