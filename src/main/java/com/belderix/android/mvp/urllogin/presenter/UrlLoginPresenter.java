/*
 * Fetches a URL with a GET and reports to a UrlCallback. Status "0" passes the "url" field, and
 * any other status passes the server's "message". Missing keys, bad JSON and network errors all
 * pass one fixed message.
 */
package com.belderix.android.mvp.urllogin.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belderix.android.mvp.url.callback.UrlCallback;
import com.belderix.android.mvp.urllogin.request.UrlLoginRequest;
import com.belderix.android.mvp.urllogin.request.UrlLoginRequestImpl;
import com.belderix.android.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlLoginPresenter {
	/**
	 * Typed as UrlCallback rather than a view interface; only successGetUrl and getUrlErro are
	 * used.
	 */
	private UrlCallback view;
	private UrlLoginRequest request;
	public UrlLoginPresenter(UrlCallback view) {
		this.view=view;
		this.request=new UrlLoginRequestImpl();
	}

	/**
	 * Fresh listeners are created for each call, so concurrent loads report independently.
	 */
	public void loadUrl(Activity activity, String url) {
		request.fetchUrl(activity,url,createSuccessListener(),createErrorListener());
	}


	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The same fixed text is used for network and parse failures.
				LogUtils.e("duibaGetUrl == "+error.toString());
				view.getUrlErro("小二刚才走神了，您再试试");
			}
		};
	}

	private Response.Listener<String> createSuccessListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtils.e("duibaGetUrl == "+response);
				try {
					JSONObject jsonObject=new JSONObject(response);
					// A missing "status" makes getString throw, ending in the catch block.
					String status=jsonObject.getString("status");
					if("0".equals(status)){
						String get_url=jsonObject.getString("url");
						view.successGetUrl(get_url);
					}else {
						// If "message" is absent too, the catch block's fixed text is shown
						// instead.
						view.getUrlErro(jsonObject.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					view.getUrlErro("小二刚才走神了，您再试试");
				}
			}
		};
	}
}
