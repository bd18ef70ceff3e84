/*
 * Sends a Volley POST for search history whose response stays a raw string for the listener. The
 * request is queued through VolleyHelper under the tag held in modelName, and the header and
 * parameter maps are handed back uncopied when Volley asks for them.
 */
package com.belderix.android.mvp.searchhistory.model;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

//搜索记录
public class SearchHistoryModel implements SearchHistoryApi{

    /**
     * Tag passed with every request to VolleyHelper.addRequest.
     */
    private String modelName = "SearchHistory";
    @Override
    public void requestSearchHistory(Activity activityTag, final Map<String, String> headers, final Map<String, String> params,
                                     String url,
                                     Response.Listener<String> listener, Response.ErrorListener errorListener) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes these entries into the POST body.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };
        VolleyHelper.addRequest(stringRequest,modelName);
    }
}
