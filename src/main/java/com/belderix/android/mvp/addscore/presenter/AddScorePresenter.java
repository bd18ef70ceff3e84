/*
 * Starts an add-score request through the model and turns the reply into view calls. Each call
 * builds a fresh pair of listeners. The success listener parses the JSON status field and routes
 * on it, and every failure path shows the same retry message. The view passed in must also be a
 * Context, because status -99 casts it to open the exit dialog.
 */
package com.belderix.android.mvp.addscore.presenter;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belderix.android.mvp.addscore.model.AddScoreModel;
import com.belderix.android.mvp.addscore.model.AddScoreModelImpl;
import com.belderix.android.mvp.addscore.view.AddScoreView;
import com.belderix.android.util.UiUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddScorePresenter {

    private AddScoreModel model;

    private AddScoreView view;

    public AddScorePresenter(AddScoreView oView){

        this.view = oView;

        model = new AddScoreModelImpl();
    }

    public void addScore(Activity oActivity, Map<String, String> headers, Map<String, String> params, String url) {

        // Each call gets new listeners, so overlapping requests each report to the same view.
        model.addScore(oActivity,headers,params,url,createAddScoreListener(),createAddScoreErrorListener());

    }


    /**
     * 加分的监听回调
     */
    private Response.Listener<String> createAddScoreListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                if (s != null){
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // If the status key is missing, getString throws JSONException, and the
                        // catch below shows the retry message.
                        String status = jsonObject.getString("status");

                        // Routing works like this: "0", "-8" and any number at or below -30 (for
                        // example "-45") all reach successAddScore with the whole object. "-99"
                        // opens the exit dialog. Other values such as "-5" or "3" show the retry
                        // message. The -99 test runs before the <= -30 test; otherwise -99 would
                        // be treated as a success.
                        if("0".equals(status)){
                            //成功之后的操作
                            view.successAddScore(jsonObject);
                        }else if("-8".equals(status)){
                            view.successAddScore(jsonObject);
                        }else if ("-99".equals(status)){
                            // This cast only works if the view object is a Context, such as an
                            // Activity.
                            UiUtils.exitDialog((Context) view);
                        }else if (Integer.valueOf(status)<=-30){
                            view.successAddScore(jsonObject);
                        }else{
                            view.showAddScoreMsg("小二刚才走神了，您再试试");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.showAddScoreMsg("小二刚才走神了，您再试试");
                    }
                }else{
                    view.showAddScoreMsg("小二刚才走神了，您再试试");
                }

            }
        };
    }

    //处理失败的问题
    private Response.ErrorListener createAddScoreErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                view.showAddScoreMsg("小二刚才走神了，您再试试");
            }
        };
    }
}
