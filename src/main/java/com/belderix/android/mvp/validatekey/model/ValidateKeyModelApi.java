/*
 * Contract ValidateKeyPresenter relies on: send one request with headers, form params and a URL,
 * reporting through the given Volley listeners. Holding the model as this type lets the presenter
 * swap implementations.
 */
package com.belderix.android.mvp.validatekey.model;

import android.app.Activity;

import com.android.volley.Response;

import java.util.Map;

public interface ValidateKeyModelApi {

    void request(Activity activity, final Map<String,String> headers, final Map<String,String> params, String url,
                 Response.Listener<String> successListener,
                 Response.ErrorListener errorListener);
}
