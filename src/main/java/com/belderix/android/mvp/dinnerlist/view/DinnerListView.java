/*
 * Receives the dinner list or a message to show.
 */
package com.belderix.android.mvp.dinnerlist.view;

import com.belderix.android.mvp.ABean.GetDinnerListBean;

public interface DinnerListView {
	void successDinnerList(GetDinnerListBean getDinnerListBean);
	void showDinnerListMsg(String message);
}
