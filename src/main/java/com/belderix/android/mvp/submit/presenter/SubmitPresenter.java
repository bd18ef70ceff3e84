/*
 * Submits a form through JsonPost.send while the view shows its progress bar. On status "0" it
 * hands the whole JSON answer to onSubmitSuccess; otherwise it passes a message to
 * onSubmitFailure.
 */
package com.belderix.android.mvp.submit.presenter;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.belderix.android.mvp.net.JsonPost;
import com.belderix.android.mvp.submit.view.SubmitView;

import org.json.JSONObject;

import java.util.Map;

public class SubmitPresenter {
    private final SubmitView view;

    public SubmitPresenter(SubmitView view) {
        this.view = view;
    }

    public void request(Activity activity, Map<String, String> headers, Map<String, String> params, String url) {
        // The bar is shown before the request is queued, and each callback path hides it first, so
        // it does not stay up after an answer or a failure.
        view.showProcessBar();
        JsonPost.send("SubmitPresenter", headers, params, url, new JsonPost.Callback() {
            @Override
            public void onJson(JSONObject json, String raw) {
                view.hideProcessBar();
                if ("0".equals(json.optString("status"))) {
                    view.onSubmitSuccess(json);
                } else {
                    view.onSubmitFailure(JsonPost.message(json));
                }
            }

            @Override
            public void onError(VolleyError error) {
                view.hideProcessBar();
                // Network and parse failures get the net-error notice as well as a failure call
                // that carries the FAILED text.
                view.showNetError();
                view.onSubmitFailure(JsonPost.FAILED);
            }
        });
    }
}
