/*
 * Hot search view callbacks; the successHotSearch overload that takes a VolleyError receives
 * network failures.
 */
package com.belderix.android.mvp.hotsearch.view;

import com.android.volley.VolleyError;
import com.belderix.android.mvp.ABean.HotSearchBean;

//热门收索
public interface HotSearchView {
    void showMessage(String s);
    void successHotSearch(HotSearchBean hotSearchBean);
    void successHotSearch(VolleyError hotSearchBean);
}
