/*
 * Contract for a POST whose reply arrives already parsed into GetDinnerListBean, with the caller's
 * headers and form parameters.
 */
package com.belderix.android.mvp.dinnerlist.request;

import android.app.Activity;

import com.android.volley.Response;
import com.belderix.android.mvp.ABean.GetDinnerListBean;

import java.util.Map;

public interface GetDinnerListRequest {
	void fetchDinnerList(Activity activity, final Map<String,String> headers,
	                     final Map<String, String> params, String url,
	                     Response.Listener<GetDinnerListBean> listener, Response.ErrorListener errorListener);
}
