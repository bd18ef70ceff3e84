/*
 * Sends an avatar-change request through AlterImageModel and turns the string reply into calls on
 * AlterImageView. Each alterImage call builds a new success listener and a new error listener. The
 * success listener parses the JSON status, and the error listener covers network failures. Both
 * end in either successAlterImage or showMsg, and cancel forwards to the model.
 */
package com.belderix.android.mvp.alterimage.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belderix.android.mvp.alterimage.model.AlterImageModel;
import com.belderix.android.mvp.alterimage.view.AlterImageView;
import com.belderix.android.util.LogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlterImagePresenter {
	private AlterImageModel model;
	private AlterImageView view;
	private Activity activity;

	public AlterImagePresenter(AlterImageView view) {
		this.view = view;
		model = new AlterImageModel();
	}

	public void alterImage(Activity activity, final Map<String, String> header, final Map<String, String> params,
			String url) {
		this.activity = activity;
		// Creating new listeners on every call means each overlapping request's reply is handled
		// by its own listener pair.
		model.request(activity, header, params, url, getResponseListener(), getErrorListener());

	}

	/**
	 * 返回错误的监听
	 * 
	 * @return
	 */
	private Response.ErrorListener getErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				view.showMsg("小二刚才走神了，您再试试");
			}
		};
	}

	/**
	 * 请求响应的监听
	 * 
	 * @return
	 */
	private Response.Listener<String> getResponseListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				handleAlterImageResponse(response);
			}

			public void handleAlterImageResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					String status = json.getString("status");
					// Only status "0" counts as success. A "-3" or any other status, a missing
					// status key, or unparseable text all end in the same generic retry message.
					if ("0".equals(status)) {
						 view.successAlterImage();
					} else if ("-3".equals(status)) {
						view.showMsg("小二刚才走神了，您再试试");
					} else {
						view.showMsg("小二刚才走神了，您再试试");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					view.showMsg("小二刚才走神了，您再试试");
				}
				// This runs after the try/catch, so the raw reply is logged whether or not parsing
				// succeeded.
				LogUtils.e("============================" + response);
			}
		};
	}
	public void cancel(){
		model.cancel();
	}
}
