/*
 * Loads the day's dinner list: it POSTs headers and params, Gson parses the reply into
 * GetDinnerListBean, and the presenter branches on its status. Status 0 stores "user_state" and
 * passes the bean to the view. Status -3 sends the literal "-3", and every other outcome sends a
 * fixed message. Separately, any non-empty "qa_is_available" value is saved to shared preferences
 * whatever the status.
 */
package com.belderix.android.mvp.dinnerlist.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belderix.android.mvp.ABean.GetDinnerListBean;
import com.belderix.android.mvp.dinnerlist.request.GetDinnerListRequest;
import com.belderix.android.mvp.dinnerlist.request.GetDinnerListRequestImpl;
import com.belderix.android.mvp.dinnerlist.view.DinnerListView;
import com.belderix.android.net.DocApplication;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;

import java.util.Map;

public class DinnerListPresenter {
	private DinnerListView view;
	private GetDinnerListRequest request;
	/**
	 * Assigned in loadDinnerList before the request is queued, so the success listener can use it.
	 * It stays null until loadDinnerList has been called.
	 */
	private SharedPreferencesHelper prefs;
	public DinnerListPresenter(DinnerListView view) {
		this.view=view;
		this.request=new GetDinnerListRequestImpl();
	}

	public void loadDinnerList(Activity activity, final Map<String,String> headers,
	                           final Map<String, String> params, String url) {
		// A new helper is made on each load, so the most recent call's activity backs later saves
		// of "qa_is_available".
		prefs=new SharedPreferencesHelper(activity);
		request.fetchDinnerList(activity, headers, params, url, createDinnerListListener()
				,createErrorListener());
	}
	private Response.Listener<GetDinnerListBean> createDinnerListListener() {
		return  new Response.Listener<GetDinnerListBean>() {
			@Override
			public void onResponse(GetDinnerListBean getDinnerListBean) {
				LogUtils.e("=========================获取今天套餐getDinnerListBean:"+new Gson().toJson(getDinnerListBean));
				// Example: status 0 with user_state "2" stores "2" and calls successDinnerList.
				// Status -3 sends "-3". A null bean or status 5 sends the fixed text.
				if (getDinnerListBean != null && getDinnerListBean.getStatus() == 0) {
					if (!StringUtil.isNullorEmpty(getDinnerListBean.getUser_state())) {
						// Written through the application context, not the activity-based prefs
						// field.
						new SharedPreferencesHelper(DocApplication.getContext()).putString("user_state", getDinnerListBean.getUser_state());
					}
					view.successDinnerList(getDinnerListBean);
				} else if ( getDinnerListBean!= null && -3 == getDinnerListBean.getStatus()) {
					view.showDinnerListMsg("-3");
				} else {
					view.showDinnerListMsg("小二刚才走神了，您再试试");
				}
				// Runs after the status branch for every reply, so a non-zero status can still
				// update "qa_is_available". A null bean yields null and skips the write.
				String qa_is_available=getDinnerListBean != null ? getDinnerListBean.getQa_is_available() : null;
				if(!TextUtils.isEmpty(qa_is_available)){
					prefs.putString("qa_is_available",qa_is_available);
				}
			}
		};
	}

	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils.e("每日套餐=====错误："+error);
				view.showDinnerListMsg("小二刚才走神了，您再试试");
			}
		};
	}

}
