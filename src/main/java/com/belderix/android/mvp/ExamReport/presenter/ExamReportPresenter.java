/*
 * Connects the exam report screen to its model: loadExamReport sends the request with fresh
 * listeners, and the replies come back to the view. A reply whose status is "0" passes its url and
 * result fields to success. Any other status, a body that is not JSON, or a network failure ends
 * in showNetError. In each case the view is told first and the raw body or error is logged
 * afterwards.
 */
package com.belderix.android.mvp.ExamReport.presenter;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belderix.android.mvp.ExamReport.model.ExamReportModel;
import com.belderix.android.mvp.ExamReport.model.IExamReportModel;
import com.belderix.android.mvp.ExamReport.view.ExamReportView;
import com.belderix.android.util.LogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamReportPresenter {

    private Activity activity;
    private ExamReportView view;
    private IExamReportModel model;

    public ExamReportPresenter(ExamReportView view) {
        this.view = view;
        model = new ExamReportModel();
    }

    /**
     * Each call builds new listeners, so replies to earlier calls still reach the same view.
     */
    public void loadExamReport(Activity activity, final Map<String, String> headers, final Map<String, String> params, String url) {
        this.activity = activity;
        model.loadExamReport(activity, headers, params, url, createResponseListener(), createErrorListener());
    }

    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                view.showNetError();
                LogUtils.e("++++++++++++++++++++++++记录页异常" + volleyError);
            }
        };
    }

    private Response.Listener<String> createResponseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                Log.e("jsonObject", "" + null);

                // optString turns a numeric status into text, so both 0 and "0" pass the check.
                // For {"status":"0","url":"a.png","result":"ok"} the view gets success("a.png",
                // "ok").
                try {
                    JSONObject obj = new JSONObject(jsonObject);
                    if ("0".equals(obj.optString("status"))) {
                        String examImage = obj.optString("url");
                        String result = obj.optString("result");
                        view.success(examImage, result);
                    } else {
                        view.showNetError();
                    }

                } catch (JSONException e) {
                    // A body that is not a JSON object ends here and reaches the view as
                    // showNetError; the raw body is still logged below.
                    e.printStackTrace();
                    view.showNetError();
                }
                LogUtils.e("记录页+++++++++++++++++++++++++++++" + jsonObject);
            }
        };
    }

}
