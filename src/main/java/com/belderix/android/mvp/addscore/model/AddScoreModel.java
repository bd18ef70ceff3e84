/*
 * Declares the add-score request contract: callers supply headers, form params and a URL, and get
 * the raw reply through Volley listeners.
 */
package com.belderix.android.mvp.addscore.model;

import android.app.Activity;

import com.android.volley.Response;

import java.util.Map;

public interface AddScoreModel {

    void addScore(Activity oActivity, Map<String, String> headers,
                          Map<String, String> params, String  url, Response.Listener<String> listener,
                          Response.ErrorListener errorListener);

}
