/*
 * Declares two POST requests for the supplementary feature. One returns the raw response string.
 * The other returns the reply already parsed into a SupplementaryTypeBean, and both take caller
 * headers and form params.
 */
package com.belderix.android.mvp.supplementary.model;

import android.app.Activity;

import com.android.volley.Response;
import com.belderix.android.mvp.ABean.SupplementaryTypeBean;

import java.util.Map;

public interface SupplementaryModel {

    void requestString(Activity oActivity, Map<String, String> headers,
                       Map<String, String> params, String url, Response.Listener<String> listener,
                       Response.ErrorListener errorListener);

    void requestTyped(Activity oActivity, Map<String, String> headers,
                      Map<String, String> params, String url, Response.Listener<SupplementaryTypeBean> listener,
                      Response.ErrorListener errorListener);

}
