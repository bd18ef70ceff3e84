/*
 * Declares one POST request for score details whose reply reaches the success listener as a
 * GetScoreDetailBean, or the error listener on failure.
 */
package com.belderix.android.mvp.scoredetail.model;

import android.app.Activity;

import com.android.volley.Response;
import com.belderix.android.mvp.ABean.GetScoreDetailBean;

import java.util.Map;

public interface ScoreDetailModel {
	public void requestScoreDetail(Activity context, Map<String, String> headerParams, Map<String, String> postParams, String urlpath, Response.Listener<GetScoreDetailBean> successListener, Response.ErrorListener errorListener);

}
