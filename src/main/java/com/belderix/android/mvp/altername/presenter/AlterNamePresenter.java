/*
 * Drives the nickname change. checkAlterName asks the server whether a nickname is usable, and
 * commitAlterName submits it. Each goes through the model with its own new pair of Volley
 * listeners. Replies are parsed as JSON and mapped onto AlterNameView: successCheck carries the
 * is_legal value, successCommit signals a saved nickname, and failures show one generic retry
 * message. Nothing here forces check to run before commit; the view decides when to call each.
 */
package com.belderix.android.mvp.altername.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belderix.android.mvp.altername.model.AlterNameModel;
import com.belderix.android.mvp.altername.model.AlterNameRequest;
import com.belderix.android.mvp.altername.view.AlterNameView;
import com.belderix.android.util.LogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlterNamePresenter {
	/**
	 * Typed as the AlterNameRequest interface, so a different implementation could replace the
	 * model built in the constructor.
	 */
	private AlterNameRequest model;
	private AlterNameView view;
	private Activity activity;

	public AlterNamePresenter(AlterNameView view) {
		this.view = view;
		model = new AlterNameModel();
	}

	public void checkAlterName(Activity activity, Map<String, String> header, Map<String, String> params, String url) {
		this.activity = activity;
		model.postAlterName(activity, header, params, url, getCheckListener(), getCheckErrorListener());
	}

	private Response.ErrorListener getCheckErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				view.showMsg("小二刚才走神了，您再试试");
			}
		};
	}

	private Response.Listener<String> getCheckListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				handleCheckResponse(response);
			}

			public void handleCheckResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					String isLaglStatus = json.getString("is_legal");
					// An empty is_legal marks the name as unavailable. Any other value, such as
					// "1", goes straight to successCheck, while a missing key throws and lands in
					// the catch.
					if ("".equals(isLaglStatus)) { // 不可用
						view.showMsg("小二刚才走神了，您再试试");
					} else {// 可用
						view.successCheck(isLaglStatus);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					view.showMsg("小二刚才走神了，您再试试");
				}
			}

		};
	}

	public void commitAlterName(Activity activity, Map<String, String> header, Map<String, String> params, String url) {
		this.activity = activity;
		model.postAlterNameAlt(activity, header, params, url, getCommitListener(), getCommitErrorListener());

	}

	private Response.ErrorListener getCommitErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				view.showMsg("小二刚才走神了，您再试试");
				// Unlike the check path, commit failures are also logged with the Volley error
				// text.
				LogUtils.e("修改昵称==异常==" + error.toString());
			}
		};
	}

	private Response.Listener<String> getCommitListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				handleCommitResponse(response);
			}

			public void handleCommitResponse(String response) {
				LogUtils.e("修改昵称====" + response);
				try {
					JSONObject json = new JSONObject(response);
					String status = json.getString("status");
					// Only status "0" means the nickname was saved; a reply such as
					// {"status":"-1"} shows the retry message.
					if ("0".equals(status)) {
						view.successCommit();
					} else {
						view.showMsg("小二刚才走神了，您再试试");
					}

				} catch (JSONException e) {
					e.printStackTrace();
					view.showMsg("小二刚才走神了，您再试试");
				}
			}
		};
	}
}
