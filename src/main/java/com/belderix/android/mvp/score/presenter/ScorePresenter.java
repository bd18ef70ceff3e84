package com.belderix.android.mvp.score.presenter;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.belderix.android.mvp.ABean.GetScroreBean;
import com.belderix.android.mvp.net.JsonPost;
import com.belderix.android.mvp.score.view.ScoreView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

import java.util.Map;

// Loads the user's points and task list (get_score.php) for a ScoreView.
public class ScorePresenter {
    private final ScoreView view;

    public ScorePresenter(ScoreView view) {
        this.view = view;
    }

    public void request(Activity activity, Map<String, String> headers, Map<String, String> params, String url) {
        JsonPost.send("ScorePresenter", headers, params, url, new JsonPost.Callback() {
            @Override
            public void onJson(JSONObject json, String raw) {
                if (!"0".equals(json.optString("status"))) {
                    view.showError(JsonPost.message(json));
                    return;
                }
                try {
                    view.showScore(new Gson().fromJson(raw, GetScroreBean.class));
                } catch (JsonSyntaxException e) {
                    view.showError(JsonPost.FAILED);
                }
            }

            @Override
            public void onError(VolleyError error) {
                view.showError(JsonPost.FAILED);
            }
        });
    }
}
