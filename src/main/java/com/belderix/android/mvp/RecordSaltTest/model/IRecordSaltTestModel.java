/*
 * Contract for posting a salt test record and cancelling it; the reply reaches the listener
 * already parsed into a RecordSaltTestBean.
 */
package com.belderix.android.mvp.RecordSaltTest.model;

import android.app.Activity;

import com.android.volley.Response;

import java.util.Map;

public interface IRecordSaltTestModel {
    void recordSalt(Activity activity, Map<String, String> headers, Map<String, String> params, String url, Response.Listener<RecordSaltTestBean> listener, Response.ErrorListener errorListener);

    void cancelAll();
}
