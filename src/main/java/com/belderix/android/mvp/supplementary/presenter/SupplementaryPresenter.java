/*
 * Drives two supplementary actions: loading the supplementary types and changing the supplementary
 * plan. Each call hands the model a new pair of listeners. Type loading uses the typed request, so
 * its listener checks the bean's status, while plan changes parse the status field from the raw
 * string. In both flows only status "0" counts as success. Any other status, a parse error or a
 * network error shows the same retry message through showMsg, and network errors are also logged.
 */
package com.belderix.android.mvp.supplementary.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belderix.android.mvp.ABean.SupplementaryTypeBean;
import com.belderix.android.mvp.supplementary.model.SupplementaryModel;
import com.belderix.android.mvp.supplementary.model.SupplementaryModelImpl;
import com.belderix.android.mvp.supplementary.view.SupplementaryView;
import com.belderix.android.util.LogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplementaryPresenter {

    private SupplementaryModel model;
    private SupplementaryView view;



    public SupplementaryPresenter(SupplementaryView view){
        this.view = view;
        this.model = new SupplementaryModelImpl();

    }


    /**
     * 获得辅食类型的mvp方法
     */
    public void loadSupplementaryType(Activity mACTIVITY, Map<String, String> header, Map<String, String> params, String url) {
        // Uses the typed request, so createSupplementaryListener receives a parsed bean rather
        // than text.
        model.requestTyped(mACTIVITY,header,params,
                url,createSupplementaryListener(),createSupplementaryErrorListener());
    }




    private Response.ErrorListener createSupplementaryErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The view gets only the generic message; the error details go to the log alone.
                view.showMsg("小二刚才走神了，您再试试");
                LogUtils.e("++++++++++++++++++++++++获取辅食类型"+volleyError);
            }
        };
    }

    private Response.Listener<SupplementaryTypeBean> createSupplementaryListener() {
        return new Response.Listener<SupplementaryTypeBean>() {
            @Override
            public void onResponse(SupplementaryTypeBean bean) {
                LogUtils.e("+++++++++++++++++++获取辅食类型成功");
                // A null bean, or any status other than "0" (for example "-1"), shows the retry
                // message instead of calling successSuppleType.
                if(bean!=null){
                    if ("0".equals(bean.getStatus())){
                        view.successSuppleType(bean);
                    }else{
                        view.showMsg("小二刚才走神了，您再试试");
                    }
                }else{
                    view.showMsg("小二刚才走神了，您再试试");
                }
            }
        };
    }

    /**
     * 更改辅食计划的方法
     */
    public void changeSupplyPlan(Activity mACTIVITY, Map<String, String> header, Map<String, String> params, String url) {
        // Uses the raw string request because only the status field of the reply is read.
        model.requestString(mACTIVITY,header,params,url,createChangePlanListener(),createChangePlanErrorListener());
    }
    private Response.Listener<String> createChangePlanListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LogUtils.e("+++++++++++++更改辅食计划===="+s);
                try {
                    JSONObject object = new JSONObject(s);
                    // A body with no status key throws JSONException and ends in the retry
                    // message.
                    String status = object.getString("status");
                    if("0".equals(status)){
                        // Success passes nothing back to the view; the reply body is only logged
                        // above.
                        view.successChangeSupplePlan();
                    }else{
                        view.showMsg("小二刚才走神了，您再试试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showMsg("小二刚才走神了，您再试试");
                }
            }
        };
    }
    private Response.ErrorListener createChangePlanErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                view.showMsg("小二刚才走神了，您再试试");
                LogUtils.e("++++++++++++++++++++++++更改辅食计划"+volleyError);
            }
        };
    }
}
