/*
 * Contract for posting a set-password request with a header map and form parameters, reporting the
 * raw response string or a VolleyError.
 */
package com.belderix.android.mvp.setpassword.model;

import android.app.Activity;

import com.android.volley.Response;

import java.util.Map;

public interface SetPasswordModel {

    void requestSetPassword(Activity mActivity, final Map<String, String> map, final Map<String,String> request, String strUrl, Response.Listener<String> successListener, Response.ErrorListener errorListener);

}
