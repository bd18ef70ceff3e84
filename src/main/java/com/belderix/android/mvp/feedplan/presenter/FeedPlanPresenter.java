/*
 * Loads a feed plan for a FeedPlanView: loadFeedPlan passes the request to a FeedPlanModel with
 * new success and error listeners. Only a non-null response whose status is "0" reaches
 * getFeedPlan. A null response, any other status or a network error all end in the same retry
 * message through showMsg.
 */
package com.belderix.android.mvp.feedplan.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belderix.android.mvp.ABean.FeedPlanBean;
import com.belderix.android.mvp.feedplan.model.FeedPlanApi;
import com.belderix.android.mvp.feedplan.model.FeedPlanModel;
import com.belderix.android.mvp.feedplan.view.FeedPlanView;
import com.belderix.android.util.LogUtils;

import java.util.Map;

public class FeedPlanPresenter {

    private FeedPlanView view;
    private FeedPlanApi api;

    public FeedPlanPresenter(FeedPlanView view) {
        this.view = view;
        // The model is created here, so every presenter of this kind sends through a
        // FeedPlanModel.
        this.api = new FeedPlanModel();
    }

    public void loadFeedPlan(Map<String, String> headers, Map<String, String> params, String url ){

        api.requestFeedPlan(headers,params,url,successListener(),errorListener());
    }

    private Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                view.showMsg("小二刚才走神了，您再试试");
                // Only fixed text is logged; the VolleyError is neither shown nor logged.
                LogUtils.e("=====获取喂养计划异常====");
            }
        };
    }

    private Response.Listener<FeedPlanBean> successListener() {
        return new Response.Listener<FeedPlanBean>() {
            @Override
            public void onResponse(FeedPlanBean response) {
                handleResponse(response);
            }

            public void handleResponse(FeedPlanBean response){

                // Checking for null first keeps getStatus from being called on a null response.
                if (response != null){
                    String status = response.getStatus();
                    if ("0".equals(status)){
                        view.getFeedPlan(response);
                    }else {
                        view.showMsg("小二刚才走神了，您再试试");
                    }
                }else {
                    view.showMsg("小二刚才走神了，您再试试");
                }
            }
        };
    }
}
