/*
 * Sends the add-score call as a Volley POST whose headers and form body come straight from the
 * caller's maps, and hands the raw string reply to the given listeners.
 */
package com.belderix.android.mvp.addscore.model;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

public class AddScoreModelImpl implements AddScoreModel {

    public  String tag = "AddScoreModel";

    @Override
    public void addScore(Activity oActivity, final Map<String, String> headers,
                         final Map<String, String> params, String  url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {

        // Volley encodes the map from getParams as a form-encoded POST body, so each entry in
        // params becomes one form field.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, errorListener){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };

        // The request is queued under the tag field, and the reply arrives later through listener
        // or errorListener.
        VolleyHelper.addRequest(stringRequest,tag);


    }
}
