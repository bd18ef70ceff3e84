package com.belderix.android.mvp.blacklistload.presenter;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.belderix.android.mvp.ABean.GetBlackListBean;
import com.belderix.android.mvp.blacklistload.view.BlackListLoadView;
import com.belderix.android.mvp.net.JsonPost;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

import java.util.Map;

public class BlackListLoadPresenter {
    private final BlackListLoadView view;

    public BlackListLoadPresenter(BlackListLoadView view) {
        this.view = view;
    }

    public void request(Activity activity, Map<String, String> headers, Map<String, String> params, String url) {
        JsonPost.send("BlackListLoadPresenter", headers, params, url, new JsonPost.Callback() {
            @Override
            public void onJson(JSONObject json, String raw) {
                if (!"0".equals(json.optString("status"))) {
                    view.showError(JsonPost.message(json));
                    return;
                }
                try {
                    view.onBlackListLoaded(new Gson().fromJson(raw, GetBlackListBean.class));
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
