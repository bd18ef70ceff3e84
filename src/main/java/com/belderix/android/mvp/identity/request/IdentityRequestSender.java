/*
 * Hides how a verification-code request is sent, so the presenter only supplies URL, headers,
 * params and callbacks.
 */
package com.belderix.android.mvp.identity.request;

import android.app.Activity;

import com.android.volley.Response;

import java.util.Map;

/**
 * 身份验证
 */
public interface IdentityRequestSender {

    void send(Activity activity, Map<String, String> headers, Map<String, String> params, String urlPath, Response.Listener<String> listener, Response.ErrorListener userCenter);
}
