/*
 * Presenter for the about screen: requestAbout forwards to an AboutModel with a freshly built
 * listener pair, and the listeners turn the outcome into AboutView calls. A reply whose JSON
 * status equals "0" delivers its "content" array to successAbout. A different status, a network
 * error or malformed JSON all end in the same showMsg text. The view is fixed at construction and
 * is called from the listener callbacks.
 */
package com.belderix.android.mvp.about.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belderix.android.mvp.about.model.AboutModel;
import com.belderix.android.mvp.about.view.AboutView;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutPresenter{

    private AboutModel model;

    private AboutView view;

    /**
     * Overwritten on every requestAbout call, so it holds the activity of the most recent request.
     */
    private Activity activity;

    public AboutPresenter(AboutView view) {
        super();
        this.view = view;
        model = new AboutModel();
    }

    /**
     * New listeners are built per call, so overlapping requests each report separately to the one
     * view.
     */
    public void requestAbout(Activity activity, Map<String,String> headers, Map<String,String> params, String url){
        this.activity = activity;
        model.request(activity, headers, params, url, successListener(), errorListener());
    }

    private Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.showMsg("小二刚才走神了，您再试试");
            }
        };
    }

    private Response.Listener<String> successListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String status = json.getString("status");
                    // getString throws when status or content is missing, which lands in the catch
                    // branch; it also coerces numbers, so {"status":0} matches "0" just as
                    // {"status":"0"} does.
                    if ("0".equals(status)) {
                       JSONArray jsonArray = json.getJSONArray("content");
                        view.successAbout(jsonArray);
                    } else {
                        view.showMsg("小二刚才走神了，您再试试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showMsg("小二刚才走神了，您再试试");
                }
            }
        };
    }

}
