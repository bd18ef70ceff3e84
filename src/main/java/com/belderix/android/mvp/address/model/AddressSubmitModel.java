/*
 * Posts a receiving address through JsonPost.send and reports the outcome to ReceiptAddressView.
 * Success carries the reply's message, a refusal gets JsonPost.message(json), and a network
 * failure passes the VolleyError on.
 */
package com.belderix.android.mvp.address.model;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.belderix.android.mvp.address.view.ReceiptAddressView;
import com.belderix.android.mvp.net.JsonPost;

import org.json.JSONObject;

import java.util.Map;

// Saves a receiving address; addressTag "2" is an update of an existing one, else a new one.
public class AddressSubmitModel {
    private final ReceiptAddressView view;

    public AddressSubmitModel(ReceiptAddressView view) {
        this.view = view;
    }

    public void saveAddress(String addressTag, Activity activity, Map<String, String> headers,
                            Map<String, String> params, String url) {
        // In this method addressTag only builds the tag string, e.g. "2" gives
        // "AddressSubmitModel2".
        JsonPost.send("AddressSubmitModel" + addressTag, headers, params, url, new JsonPost.Callback() {
            @Override
            public void onJson(JSONObject json, String raw) {
                if ("0".equals(json.optString("status"))) {
                    // On success the message is read directly with optString, so a missing one
                    // arrives as an empty string.
                    view.onSubmitSuccess(json.optString("message"));
                } else {
                    view.showMessage(JsonPost.message(json));
                }
            }

            @Override
            public void onError(VolleyError error) {
                view.onRequestError(error);
            }
        });
    }
}
