/*
 * Contract for posting the exam report request and cancelling it; replies come back only through
 * the two Volley listeners passed in.
 */
package com.belderix.android.mvp.ExamReport.model;

import android.app.Activity;

import com.android.volley.Response;

import java.util.Map;

public interface IExamReportModel {
    void loadExamReport(Activity activity,Map<String, String> headers, Map<String, String> params, String url, Response.Listener<String> listener, Response.ErrorListener errorListener);

    void cancelAll();
}
