/*
 * Runs the candidate search for a CandidateSearchView: loadCandidates hands the request to a
 * CandidateSearchModel together with a fresh pair of listeners, and the callback that fires turns
 * the outcome into view calls. A status of "0" calls successCandidateSearch and then onLoad.
 * Statuses "-1" and "-2" both show a no-record message. Any other status, a null bean or a network
 * error shows a retry message.
 */
package com.belderix.android.mvp.candidatesearch.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belderix.android.mvp.ABean.HotSearchBean;
import com.belderix.android.mvp.candidatesearch.model.CandidateSearchApi;
import com.belderix.android.mvp.candidatesearch.model.CandidateSearchModel;
import com.belderix.android.mvp.candidatesearch.view.CandidateSearchView;
import com.belderix.android.util.LogUtils;

import java.util.Map;

public class CandidateSearchPresenter {

    private CandidateSearchApi api;
    private CandidateSearchView view;

    public CandidateSearchPresenter(CandidateSearchView view) {
        this.view = view;
        // The model is created here, so every presenter sends through a CandidateSearchModel.
        this.api = new CandidateSearchModel();
    }

    //加载数据
    public void loadCandidates(Activity activity, Map<String, String> headers, Map<String, String> params, String url){
        api.requestCandidates(activity,headers,params,url,successListener(),errorListener());
    }

    private Response.Listener<HotSearchBean> successListener() {
        return new Response.Listener<HotSearchBean>() {
            @Override
            public void onResponse(HotSearchBean hotSearchBean) {
                handleResponse(hotSearchBean);
            }

            private void handleResponse(HotSearchBean hotSearchBean) {
                // The bean is serialized back to JSON only for the log line; Gson writes "null"
                // when the bean is null.
                String s = new Gson().toJson(hotSearchBean);
                LogUtils.e("======================s:" + s);

                // Reading the status only when the bean exists keeps a null response from
                // throwing; a null status then falls through to the final else branch and shows
                // the retry message.
                String status = hotSearchBean != null ? hotSearchBean.getStatus() : null;
                if (hotSearchBean != null && "0".equals(status)){
                    view.successCandidateSearch(hotSearchBean);
                    view.onLoad();
                }else if ("-2".equals(status)){
                    view.showMassageCandidateSearch("无记录");
                } else if ("-1".equals(status)){
                    view.showMassageCandidateSearch("无记录");
                } else {
                    view.showMassageCandidateSearch( "小二刚才走神了，您再试试");
                }

                LogUtils.e("==========================收索页之获取搜索候选："+hotSearchBean);
            }
        };
    }

    private Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The VolleyError's text is appended to the retry message, so the view shows it
                // along with the message.
                view.showMassageCandidateSearch("小二刚才走神了，您再试试"+volleyError);
                LogUtils.e("+++++++++++++++++++++++++++收索页之获取搜索候选："+volleyError);
            }
        };
    }
}
