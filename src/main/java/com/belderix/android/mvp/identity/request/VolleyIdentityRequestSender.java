/*
 * Sends the request as a Volley POST StringRequest whose form body and headers are the caller's
 * maps.
 */
package com.belderix.android.mvp.identity.request;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.belderix.android.net.VolleyHelper;

import java.util.Map;

public class VolleyIdentityRequestSender implements IdentityRequestSender{
    /**
     * Every request from this sender is queued under this same tag through VolleyHelper.
     */
    public String tag="IdentityCode";
    @Override
    public void send(Activity activity, final Map<String, String> headers, final Map<String, String> params, String urlPath, Response.Listener<String> listener, Response.ErrorListener userCenter) {
       StringRequest stringRequest=new StringRequest(com.android.volley.Request.Method.POST, urlPath, listener, userCenter){
           @Override
           protected Map<String, String> getParams() {
               return  params;
           }

           @Override
           public Map<String, String> getHeaders() {
               return headers;
           }
       };
        VolleyHelper.addRequest(stringRequest,tag);
    }
}
