/*
 * Runs a version check: it POSTs caller-supplied headers and form parameters through
 * CheckVersionRequestImpl and parses the JSON reply. Only a reply whose "status" is "0" reaches
 * the view, as seven string fields passed to CheckVersionView.success. Other statuses, malformed
 * bodies and network errors are only logged, so the view is never told about them.
 */
package com.belderix.android.mvp.checkversion.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belderix.android.mvp.checkversion.request.CheckVersionRequest;
import com.belderix.android.mvp.checkversion.request.CheckVersionRequestImpl;
import com.belderix.android.mvp.checkversion.view.CheckVersionView;
import com.belderix.android.util.LogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersionPresenter {
	/**
	 * Receives the parsed fields; it is held for the presenter's lifetime and called from the
	 * Volley response callback.
	 */
	private CheckVersionView view;
	private CheckVersionRequest request;

	public CheckVersionPresenter(CheckVersionView view) {
		this.view=view;
		this.request=new CheckVersionRequestImpl();
	}

	/**
	 * The headers and params maps are handed to the request unchanged and are read again when
	 * Volley builds the POST, so later changes to them can affect what is sent.
	 */
	public void loadCheckVersion(Activity activity, final Map<String,String> headers,
	                             final Map<String, String> params, String url) {
		request.fetchCheckVersion(activity,headers,params,url,createSuccessListener()
				,createErrorListener());
	}
	private Response.Listener<String> createSuccessListener() {
		return  new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject=new JSONObject(response);
					// optString returns an empty string for a missing key, so an absent "status"
					// falls through as not "0" instead of throwing.
					String status = jsonObject.optString("status");
					String message = jsonObject.optString("message");
					// Example: {"status":"0","version_code":"12"} calls success with "12" and
					// empty strings for every other missing field. {"status":"1"} skips the view
					// entirely.
					if ("0".equals(status)) {
						String version_code= jsonObject.optString("version_code");
						String version_name= jsonObject.optString("version_name");
						String description= jsonObject.optString("description");
						String name= jsonObject.optString("name");
						String package_name= jsonObject.optString("package_name");
						String release_date= jsonObject.optString("release_date");
						String download_url= jsonObject.optString("download_url");
						view.success(version_code,version_name,description,name,package_name,release_date,download_url);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after the try block on every reply, including ones that failed to parse.
				LogUtils.e("新版本信息============================"+response);
			}
		};
	}
	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils.e("++++++++++++++++++++++新版本异常信息"+error);
			}
		};
	}

}
