/*
 * Posts a salt test record through Volley and delivers the reply as a RecordSaltTestBean instead
 * of raw text. Requests join VolleyHelper under the string in Tag, and cancelAll passes that same
 * string back.
 */
package com.belderix.android.mvp.RecordSaltTest.model;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.belderix.android.net.GsonRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

public class RecordSaltTestModel implements IRecordSaltTestModel {
    public String Tag = "RecordSaltTest";

    @Override
    public void recordSalt(Activity activity, final Map<String, String> headers, final Map<String, String> params, String url, Response.Listener<RecordSaltTestBean> listener, Response.ErrorListener errorListener) {
        // RecordSaltTestBean.class matches the listener's type parameter, so the parsed reply
        // reaches the listener as that bean. Headers and form fields come from the caller's maps
        // through the overrides.
        VolleyHelper.addRequest(new GsonRequest<RecordSaltTestBean>(Request.Method.POST, url, RecordSaltTestBean.class, null, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        }, Tag);
    }

    @Override
    public void cancelAll() {
        VolleyHelper.cancelRequests(Tag);
    }
}
