/*
 * Contract for sending a login request with caller-supplied headers, form params and URL,
 * reporting back through Volley callbacks.
 */
package com.belderix.android.mvp.login.request;

import android.app.Activity;

import com.android.volley.Response;

import java.util.Map;

public interface LoginRequestSender {
    void send(Activity activity, Map<String, String> headers, Map<String, String> params, String urlPath,
              Response.Listener<String> listener, Response.ErrorListener errorListener);
}
