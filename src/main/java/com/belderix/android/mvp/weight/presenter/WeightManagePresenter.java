/*
 * Requests a weight URL through WeightManageModelApi and reports the outcome to WeightManageView.
 * A JSON reply with status "0" passes its weight_url string to success. Other statuses, malformed
 * JSON and network errors all show the same showMessage text. cancel forwards to the model, whose
 * per-instance tag limits cancellation to this presenter's requests.
 */
package com.belderix.android.mvp.weight.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belderix.android.mvp.weight.model.WeightManageModel;
import com.belderix.android.mvp.weight.model.WeightManageModelApi;
import com.belderix.android.mvp.weight.view.WeightManageView;
import com.belderix.android.util.LogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeightManagePresenter {

    private WeightManageView view;

    private WeightManageModelApi model;

    public WeightManagePresenter(WeightManageView view){
        this.view = view;
        model = new WeightManageModel();
    }

    public void requestWeight(Activity activity, Map<String,String> headers, Map<String,String> params, String url){
        model.request(activity, headers, params, url, successListener(), errorListener());
    }

    private Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.showMessage("小二刚才走神了，您再试试");
                LogUtils.e("++++++++++++++++++++++++++++++++++"+"体重管理:"+error);
            }
        };
    }

    private Response.Listener<String> successListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                        // optString gives an empty string for a missing status, which fails the
                        // "0" comparison and takes the error branch.
                        String status = object.optString("status");
                        if ("0".equals(status)) {
                            // A missing weight_url still counts as success and reaches the view as
                            // an empty string.
                            String path = object.optString("weight_url");
                            view.success(path);
                        } else {
                            view.showMessage("小二刚才走神了，您再试试");
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showMessage("小二刚才走神了，您再试试");
                }

                // Placed after the try block, so both parsed and malformed bodies get logged.
                LogUtils.e("体重管理："+"====================================:"+response);
            }
        };
    }

    /**
     * Volley does not deliver responses for cancelled requests, so neither listener runs
     * afterwards for the requests this cancels.
     */
    public void cancel(){
        model.cancel();
    }
}
