/*
 * Fetches a URL with a GET and hands it to ChunyuUrlView. Status "0" delivers the "url" field. Any
 * other status delivers the server's "message". Parse and network failures deliver one fixed
 * message, so the view hears back on every outcome.
 */
package com.belderix.android.mvp.chunyu.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belderix.android.mvp.chunyu.request.ChunyuUrlRequest;
import com.belderix.android.mvp.chunyu.request.ChunyuUrlRequestImpl;
import com.belderix.android.mvp.chunyu.view.ChunyuUrlView;
import com.belderix.android.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChunyuUrlPresenter {
	private ChunyuUrlView view;
	private ChunyuUrlRequest request;
	public ChunyuUrlPresenter(ChunyuUrlView view) {
		this.view=view;
		this.request=new ChunyuUrlRequestImpl();
	}

	/**
	 * Each call builds fresh listeners and sends an independent GET. Nothing here blocks
	 * overlapping calls.
	 */
	public void loadChunyuUrl(Activity activity, String url) {
		request.fetchChunyuUrl(activity,url,createSuccessListener(),createErrorListener());
	}


	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils.e("duibaGetUrl == "+error.toString());
				// Network failures give the view the same fixed text as parse failures below, so
				// the view cannot tell the two apart.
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
					// getString throws when the key is missing, which routes a reply without
					// "status" into the catch block.
					String status=jsonObject.getString("status");
					if("0".equals(status)){
						String get_url=jsonObject.getString("url");
						view.successChunyuGetUrl(get_url);
					}else {
						// A non-zero status with no "message" key also throws and ends in the
						// catch block's fixed text.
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
