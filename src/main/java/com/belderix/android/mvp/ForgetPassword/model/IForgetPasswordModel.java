/*
 * Contract for posting the forgotten password request; replies arrive only through the two Volley
 * listeners the presenter passes in.
 */
package com.belderix.android.mvp.ForgetPassword.model;

import android.app.Activity;

import com.android.volley.Response;

import java.util.Map;

public interface IForgetPasswordModel {
    void sendForgetPassword(Activity activity, Map<String, String> headers, Map<String, String> params, String url, Response.Listener<String> listener, Response.ErrorListener errorListener);
}
