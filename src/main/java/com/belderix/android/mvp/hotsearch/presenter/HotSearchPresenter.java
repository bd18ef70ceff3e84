/*
 * Fetches hot searches for a HotSearchView: loadHotSearch passes the request to a HotSearchModel
 * with fresh listeners, and the success listener parses the raw string with fastjson. A status of
 * "0" goes to successHotSearch with the bean. Status "-3" leads to no view call. Any other status,
 * or a null parse result, shows the retry message. Network errors go to the VolleyError overload
 * of successHotSearch.
 */
package com.belderix.android.mvp.hotsearch.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belderix.android.mvp.ABean.HotSearchBean;
import com.belderix.android.mvp.hotsearch.model.HotSearchApi;
import com.belderix.android.mvp.hotsearch.model.HotSearchModel;
import com.belderix.android.mvp.hotsearch.view.HotSearchView;
import com.belderix.android.util.LogUtils;

import java.util.Map;

public class HotSearchPresenter {
    private HotSearchView view;
    private HotSearchApi api;

    public HotSearchPresenter(HotSearchView view) {
        this.view = view;
        this.api = new HotSearchModel();
    }

    public void loadHotSearch(Activity activityTag, final Map<String, String> headers, final Map<String, String> params, String URL) {

        api.requestHotSearch(activityTag, headers, params, URL, successListener(), errorListener());

    }

    private Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                view.successHotSearch(volleyError);
                LogUtils.e("+++++++++++++++++++++收索页之获取热门收索：" + volleyError);
            }
        };
    }

    private Response.Listener<String> successListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                handleResponse(s);
            }

            private void handleResponse(String s) {
                // A null bean gives a null status, which matches neither "0" nor "-3", so the
                // retry message is shown.
                HotSearchBean hotSearchBean = JSON.parseObject(s, HotSearchBean.class);

                String status = hotSearchBean == null ? null : hotSearchBean.getStatus();
                if ("0".equals(status)) {
                    view.successHotSearch(hotSearchBean);
                } else if (!"-3".equals(status)) {
                    view.showMessage("小二刚才走神了，您再试试");
                }
                LogUtils.e("收索页之获取热门收索：==================================" + s);
            }
        };
    }
}
