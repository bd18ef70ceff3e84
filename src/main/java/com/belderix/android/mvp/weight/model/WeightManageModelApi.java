/*
 * Contract WeightManagePresenter uses: request sends a call that reports through Volley listeners,
 * and cancel drops requests the implementation has queued.
 */
package com.belderix.android.mvp.weight.model;

import android.app.Activity;

import com.android.volley.Response;

import java.util.Map;

public interface WeightManageModelApi {
    public void cancel();

    void request(Activity activity, Map<String,String> headers, Map<String,String> params,
                 String url, Response.Listener<String> successListener,
                 Response.ErrorListener errorListener);
}
