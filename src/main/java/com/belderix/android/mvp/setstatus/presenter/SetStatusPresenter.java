/*
 * Asks whether the user has finished the personalised settings and reports the is_set flag to the
 * view. It falls back to checkSetStatus whenever the answer cannot be used.
 */
package com.belderix.android.mvp.setstatus.presenter;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.belderix.android.mvp.net.JsonPost;
import com.belderix.android.mvp.setstatus.view.ValidateCodeView;

import org.json.JSONObject;

import java.util.Map;

// Asks is_set.php whether the user has done the personalised settings.
public class SetStatusPresenter {
    private final ValidateCodeView view;

    public SetStatusPresenter(ValidateCodeView view) {
        this.view = view;
    }

    public void request(Activity activity, Map<String, String> headers, Map<String, String> params, String url) {
        JsonPost.send("SetStatusPresenter", headers, params, url, new JsonPost.Callback() {
            @Override
            public void onJson(JSONObject json, String raw) {
                // The flag is used only when the status is "0" and the is_set key is present. A
                // successful answer without the flag takes the same fallback as a network failure.
                if ("0".equals(json.optString("status")) && json.has("is_set")) {
                    view.onSetStatus(json.optString("is_set"));
                } else {
                    view.checkSetStatus();
                }
            }

            @Override
            public void onError(VolleyError error) {
                view.checkSetStatus();
            }
        });
    }
}
