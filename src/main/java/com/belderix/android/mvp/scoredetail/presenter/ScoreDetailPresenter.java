/*
 * Requests score details through the model and reacts to the returned status. Status 0 feeds the
 * bean to updateAdapter and then onLoad, -3 shows the server's message, and -99 opens the exit
 * dialog. A null bean, any other status or a network error shows the retry text.
 */
package com.belderix.android.mvp.scoredetail.presenter;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belderix.android.mvp.ABean.GetScoreDetailBean;
import com.belderix.android.mvp.scoredetail.model.ScoreDetailModel;
import com.belderix.android.mvp.scoredetail.model.ScoreDetailModelImpl;
import com.belderix.android.mvp.scoredetail.view.ScoreDetailView;
import com.belderix.android.util.UiUtils;

import java.util.Map;

public class ScoreDetailPresenter {

	private ScoreDetailView view;
	private ScoreDetailModel model;

	public ScoreDetailPresenter(ScoreDetailView view) {
		this.view = view;
		this.model = new ScoreDetailModelImpl();
	}


	public void loadScoreDetail(Activity context, Map<String, String> headerParams, Map<String, String> postParams,
			String urlpath) {
		model.requestScoreDetail(context, headerParams, postParams, urlpath, createSuccessListener(),
				createErrorListener());
	}

	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				view.showMsg("小二刚才走神了，您再试试");
			}
		};
	}

	private Response.Listener<GetScoreDetailBean> createSuccessListener() {
		return new Response.Listener<GetScoreDetailBean>() {
			@Override
			public void onResponse(GetScoreDetailBean response) {
				// Each branch repeats the null check, so a null bean falls through to the final
				// else.
				if (response != null && response.getStatus() == 0) {
					view.updateAdapter(response);
					view.onLoad();
				} else if(response != null && -3 == response.getStatus()){  //status = -3 ，返回Message，不进行操作，进行提示
					view.showMsg(response.getMessage());
				} else if(response != null && -99 == response.getStatus()){
					//status = -99 时弹出退出对话框
					UiUtils.exitDialog((Context)view);
				} else {
					view.showMsg("小二刚才走神了，您再试试");
				}
			}
		};
	}

}
