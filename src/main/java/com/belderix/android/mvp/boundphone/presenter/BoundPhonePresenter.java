/*
 * Runs the phone-binding flow on top of BoundPhoneModel. requestValidateCode asks the server for a
 * verification code, and checkValidateCode submits the entered code, each with new listeners. The
 * code-request reply is split into profile fields for BoundPhoneView.successGetValidateCode. The
 * check reply is passed whole to successCheckValidateCode as a JSONObject for the view to
 * interpret. Network errors on either call show one generic retry message.
 */
package com.belderix.android.mvp.boundphone.presenter;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belderix.android.mvp.boundphone.model.BoundPhoneModel;
import com.belderix.android.mvp.boundphone.view.BoundPhoneView;
import com.belderix.android.util.StringUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BoundPhonePresenter {
	private BoundPhoneModel model;
	private BoundPhoneView view;
	private Activity activity;

	public BoundPhonePresenter(BoundPhoneView view) {
		this.view = view;
		model = new BoundPhoneModel();
	}

	public void requestValidateCode(Activity activity, Map<String, String> header, Map<String, String> params,
			String url) {
		this.activity = activity;
		model.postValidateCode(activity, header, params, url, getValidateCodeListener(), getValidateCodeErrorListener());
	}

	private Response.Listener<String> getValidateCodeListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				handleValidateCodeResponse(response);
			}

			public void handleValidateCodeResponse(String response) {
				try {
					Log.e("getValidateCodetObj", response);
					JSONObject json = new JSONObject(response);
					String status = json.getString("status");
					// optString lets a reply with no message still be handled instead of throwing.
					String message = json.optString("message");
					if ("0".equals(status)) {
						// All eight profile fields are read with getString, so a status "0" reply
						// missing any of them throws and shows the generic message instead of
						// succeeding.
						String is_register = json.getString("is_register");
						String is_set = json.getString("is_set");
						String nick_name = json.getString("nick_name");
						String image_url = json.getString("image_url");
						String weixin_nick_name = json.getString("weixin_nick_name");
						String total_score = json.getString("total_score");
						String newMessageAmount = json.getString("new_message_amount");
						String has_password = json.getString("has_password");
						view.successGetValidateCode(status, is_register, is_set, nick_name, image_url, weixin_nick_name,
								total_score, newMessageAmount, has_password, message);
					} else if (!StringUtil.isNullorEmpty(status) && Integer.valueOf(status) <= -30) {
						view.successGetValidateCode(status, null, null, null, null, null, null, null, null, message);
					} else {
						view.showMsg(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					view.showMsg("小二刚才走神了，您再试试");
				}
			}
		};
	}

	private Response.ErrorListener getValidateCodeErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				view.showMsg("小二刚才走神了，您再试试");
			}
		};
	}

	public void checkValidateCode(Activity activity, Map<String, String> header, Map<String, String> params,
			String url) {
		this.activity = activity;
		model.postCheckValidateCode(activity, header, params, url, getCheckValidateCodeListener(),
				getCheckValidateCodeErrorListener());
	}

	private Response.Listener<String> getCheckValidateCodeListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				handleCheckValidateCodeResponse(response);
			}

			public void handleCheckValidateCodeResponse(String response) {
				JSONObject json = null;
				try {
					// A parse failure is only printed, so successCheckValidateCode receives null
					// in that case.
					json = new JSONObject(response);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.e("checkValidateCodeObj", response);
				view.successCheckValidateCode(json);
			}
		};
	}

	private Response.ErrorListener getCheckValidateCodeErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				view.showMsg("小二刚才走神了，您再试试");
			}
		};
	}

}
