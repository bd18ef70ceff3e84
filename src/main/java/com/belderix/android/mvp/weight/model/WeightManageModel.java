/*
 * Queues a POST StringRequest with the caller's headers and form params on VolleyHelper, and can
 * cancel what it queued by tag. The listeners go straight to Volley, the presenter owns parsing,
 * and no retry policy is set here.
 */
package com.belderix.android.mvp.weight.model;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

public class WeightManageModel implements WeightManageModelApi {


    public WeightManageModel(){

    }

    /**
     * Suffixed with the creation time in milliseconds, so cancel normally targets only this
     * instance's requests; two models created in the same millisecond, say both at 1000, would
     * share a tag.
     */
    public String tag = "WeightManage"+System.currentTimeMillis();

    @Override
    public void cancel(){
        VolleyHelper.cancelRequests(tag);
    }

    @Override
    public void request(Activity activity, final Map<String,String> headers, final Map<String,String> params,
                        String url, Response.Listener<String> successListener,
                        Response.ErrorListener errorListener){

        StringRequest request = new StringRequest(Request.Method.POST, url, successListener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };
        VolleyHelper.addRequest(request, tag);
    }



}
