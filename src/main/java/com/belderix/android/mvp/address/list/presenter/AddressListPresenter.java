/*
 * Fetches the address list through JsonPost.send and routes the reply to AddressListView. A status
 * other than "0" yields the server message. A "0" reply is parsed again from its raw text into
 * GetAddressListBean with Gson. A transport failure passes the VolleyError on.
 */
package com.belderix.android.mvp.address.list.presenter;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.belderix.android.mvp.ABean.GetAddressListBean;
import com.belderix.android.mvp.address.list.view.AddressListView;
import com.belderix.android.mvp.net.JsonPost;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

import java.util.Map;

public class AddressListPresenter {
    private final AddressListView view;

    public AddressListPresenter(AddressListView view) {
        this.view = view;
    }

    public void load(Activity activity, Map<String, String> headers, Map<String, String> params, String url) {
        JsonPost.send("AddressListPresenter", headers, params, url, new JsonPost.Callback() {
            @Override
            public void onJson(JSONObject json, String raw) {
                // optString gives "" for a missing status, so a reply without one counts as a
                // refusal, and putting "0" first avoids a null check.
                if (!"0".equals(json.optString("status"))) {
                    view.showMessage(JsonPost.message(json));
                    return;
                }
                try {
                    // Only JsonSyntaxException is caught here, which turns a malformed success
                    // body into the FAILED text.
                    view.onAddressLoaded(new Gson().fromJson(raw, GetAddressListBean.class));
                } catch (JsonSyntaxException e) {
                    view.showMessage(JsonPost.FAILED);
                }
            }

            @Override
            public void onError(VolleyError error) {
                view.onAddressError(error);
            }
        });
    }
}
