/*
 * Callbacks the score-detail presenter drives: a message, the returned bean, and onLoad after
 * success.
 */
package com.belderix.android.mvp.scoredetail.view;

import com.belderix.android.mvp.ABean.GetScoreDetailBean;

public interface ScoreDetailView {

	public void showMsg(String msg);

	public void updateAdapter(GetScoreDetailBean detailBean);

	public void onLoad();

}
