/*
 * Declares image and article upload calls. They post form parameters to a URL without custom
 * headers and return the raw response to Volley listeners.
 */
package com.belderix.android.mvp.upload.model;

import android.app.Activity;

import com.android.volley.Response;

import java.util.Map;

public interface UploadModel {

    void uploadImage(Activity oActivity,  Map<String, String> params, String  url, Response.Listener<String> listener,
                     Response.ErrorListener errorListener);

    void uploadArticle(Activity oActivity,  Map<String, String> params, String  url, Response.Listener<String> listener,
                       Response.ErrorListener errorListener);

}
