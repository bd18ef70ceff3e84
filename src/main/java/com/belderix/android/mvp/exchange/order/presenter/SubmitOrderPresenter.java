/*
 * Submits an order through JsonPost.send and maps the outcomes onto SubmitOrderView. A "0" status
 * hands over the order_url, another status the server message, and a transport failure the
 * VolleyError.
 */
package com.belderix.android.mvp.exchange.order.presenter;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.belderix.android.mvp.exchange.order.view.SubmitOrderView;
import com.belderix.android.mvp.net.JsonPost;

import org.json.JSONObject;

import java.util.Map;

public class SubmitOrderPresenter {
    private final SubmitOrderView view;

    public SubmitOrderPresenter(SubmitOrderView view) {
        this.view = view;
    }

    public void submitOrder(Activity activity, Map<String, String> headers, Map<String, String> params, String url) {
        JsonPost.send("SubmitOrderPresenter", headers, params, url, new JsonPost.Callback() {
            @Override
            public void onJson(JSONObject json, String raw) {
                if ("0".equals(json.optString("status"))) {
                    // order_url is read with optString, so a success without it passes an empty
                    // string rather than null.
                    view.onSubmitOrderSuccess(json.optString("order_url"));
                } else {
                    view.onSubmitOrderFailed(JsonPost.message(json));
                }
            }

            @Override
            public void onError(VolleyError error) {
                view.onSubmitOrderError(error);
            }
        });
    }
}
