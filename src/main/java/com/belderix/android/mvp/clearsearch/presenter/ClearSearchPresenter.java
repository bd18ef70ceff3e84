/*
 * Sends a clear-search-history request through the model and turns the outcome into one of two
 * view callbacks. The success listener parses the body as JSON and calls successChearSearch only
 * when "status" is the string "0". Any other status, an unparsable body or a Volley error leads to
 * failChearSearch. Both listeners log the raw response or error after notifying the view.
 */
package com.belderix.android.mvp.clearsearch.presenter;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belderix.android.activity.FoodSearchViewActivity;
import com.belderix.android.mvp.clearsearch.model.ClearSearchModel;
import com.belderix.android.mvp.clearsearch.model.ClearSearchModelImpl;
import com.belderix.android.mvp.clearsearch.view.ClearSearchView;
import com.belderix.android.util.LogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClearSearchPresenter {

	private ClearSearchView view;
	private ClearSearchModel model;

	public ClearSearchPresenter(ClearSearchView view) {
		this.view = view;
		this.model = new ClearSearchModelImpl();
	}

	/**
	 * Each call builds a fresh pair of listeners bound to the view given at construction.
	 */
	public void clearSearchHistory(FoodSearchViewActivity activity, Map<String, String> headerParams, Map<String, String> postParams,String url){
		model.requestClearSearch(activity, headerParams, postParams, url, createSuccessListener(), createErrorListener());
	}

	private Response.Listener<String> createSuccessListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				JSONObject jsonObject = null;
				Log.e("jsonObject",jsonObject+"");
				// A body that is not valid JSON is printed and counts as failure.
				try {
					jsonObject = new JSONObject(response);
					// optString gives an empty string when "status" is missing, so a missing key
					// falls to the failure branch instead of throwing, while a numeric 0 becomes
					// "0" and still counts as success.
					String state = jsonObject.optString("status");
					if("0".equals(state)){
						view.successChearSearch();
					}else {
						view.failChearSearch();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					view.failChearSearch();
				}
                LogUtils.e("===========================清除收索历史s:" + response);
			}
		};
	}

	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Transport, timeout and HTTP errors reach the view the same way as a non-zero
				// status.
				view.failChearSearch();
                LogUtils.e("+++++++++++++++++++++++清除收索历史volleyError:" + error);
			}
		};
	}

}
