/*
 * Posts the exam report request through Volley and lets callers cancel it. The request joins
 * VolleyHelper under the string in Tag, and cancelAll hands that same string back, so changing Tag
 * between the two calls would unpair them.
 */
package com.belderix.android.mvp.ExamReport.model;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

public class ExamReportModel implements IExamReportModel {
    public String Tag = "ExamReport";

    @Override
    public void loadExamReport(Activity activity,final Map<String, String> headers, final Map<String, String> params, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The overrides return the caller's maps as they are, so Volley sends those headers and
        // form fields unchanged.
        VolleyHelper.addRequest(new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        }, Tag);
    }

    @Override
    public void cancelAll() {
        VolleyHelper.cancelRequests(Tag);
    }

}
