/*
 * Receives the clear-search outcome: one callback for success, one for failure.
 */
package com.belderix.android.mvp.clearsearch.view;

public interface ClearSearchView {


	void successChearSearch();//清除收索历史返回数据

	void failChearSearch();//清除收索历史返回数据


}
