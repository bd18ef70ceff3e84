/*
 * Asks the server to remove a blacklist entry via JsonPost.send. Status "0" calls onRemoveSuccess
 * with no data; otherwise the view shows a toast text.
 */
package com.belderix.android.mvp.blacklistremove.presenter;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.belderix.android.mvp.blacklistremove.view.BlackListRemoveView;
import com.belderix.android.mvp.net.JsonPost;

import org.json.JSONObject;

import java.util.Map;

public class BlackListRemovePresenter {
    private final BlackListRemoveView view;

    public BlackListRemovePresenter(BlackListRemoveView view) {
        this.view = view;
    }

    public void request(Activity activity, Map<String, String> headers, Map<String, String> params, String url) {
        JsonPost.send("BlackListRemovePresenter", headers, params, url, new JsonPost.Callback() {
            @Override
            public void onJson(JSONObject json, String raw) {
                if ("0".equals(json.optString("status"))) {
                    view.onRemoveSuccess();
                } else {
                    view.showToast(JsonPost.message(json));
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A network failure shows the fixed JsonPost.FAILED text instead of the error, so
                // the view can tell it from a refusal only by its wording.
                view.showToast(JsonPost.FAILED);
            }
        });
    }
}
