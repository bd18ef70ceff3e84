/*
 * Fetches search history through SearchHistoryApi and passes the result to SearchHistoryView. The
 * reply string is parsed with fastjson into HotSearchBean, and its status chooses between showing
 * the history, calling disappearHistory or showing a retry text. A Volley error goes to the
 * successSearchHistory overload that takes the error, so the view handles failure there.
 */
package com.belderix.android.mvp.searchhistory.presenter;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belderix.android.activity.FoodSearchViewActivity;
import com.belderix.android.mvp.ABean.HotSearchBean;
import com.belderix.android.mvp.searchhistory.model.SearchHistoryApi;
import com.belderix.android.mvp.searchhistory.model.SearchHistoryModel;
import com.belderix.android.mvp.searchhistory.view.SearchHistoryView;
import com.belderix.android.util.LogUtils;

import java.util.Map;

public class SearchHistoryPresenter {

	private SearchHistoryView view;
	private SearchHistoryApi model;

	public SearchHistoryPresenter(SearchHistoryView view) {
		this.view = view;
		this.model = new SearchHistoryModel();
	}

	/**查询搜索记录请求 */
	public void loadSearchHistory(FoodSearchViewActivity foodSearchViewActivity, Map<String, String> headerParams,
			Map<String, String> postParams, String url) {
		model.requestSearchHistory(foodSearchViewActivity, headerParams, postParams, url, createResponseListener(),
				createErrorListener());
	}

	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The error overload is called instead of showMessage, so network errors never
				// show the retry text from this presenter.
				view.successSearchHistory(error);
				LogUtils.e("++++++++++++++++++++++++++++++收索页之获取收索历史：" + error);
			}
		};
	}

	private Response.Listener<String> createResponseListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				HotSearchBean hotSearchBean;
				try {
					hotSearchBean = JSON.parseObject(response,HotSearchBean.class);
				} catch (RuntimeException e) {
					// fastjson reports parse failures as runtime exceptions, and catching them
					// keeps a malformed body from escaping the listener.
					hotSearchBean = null;
				}
				String state = hotSearchBean == null ? null : hotSearchBean.getStatus();
				// 0表示成功
				// Status "0" shows the history and "-3" goes to disappearHistory. Any other
				// status, including null, shows the retry text, since the literal is compared
				// first.
				if ("0".equals(state)) {
					view.successSearchHistory(hotSearchBean);
				} else if("-3".equals(state)){
					view.disappearHistory(hotSearchBean);
				}else {
					view.showMessage("小二刚才走神了，您再试试");
				}
				// The raw body is logged after the view call, whatever the status.
				LogUtils.e("收索页之获取收索历史：==================================:" + response);
			}
		};
	}

}
