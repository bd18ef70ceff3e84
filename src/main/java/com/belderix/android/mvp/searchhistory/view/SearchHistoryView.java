/*
 * Search-history screen callbacks: results, an error through the same-named overload, the status
 * -3 case, and a message.
 */
package com.belderix.android.mvp.searchhistory.view;

import com.android.volley.VolleyError;
import com.belderix.android.mvp.ABean.HotSearchBean;

public interface SearchHistoryView {

	void successSearchHistory(VolleyError error);//搜索历史返回数据

	void successSearchHistory(HotSearchBean hotSearchBean);//搜索历史返回数据

	void disappearHistory(HotSearchBean hotSearchBean);

	void showMessage(String message);

}
