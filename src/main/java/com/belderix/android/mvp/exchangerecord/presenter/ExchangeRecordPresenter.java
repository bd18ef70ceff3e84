package com.belderix.android.mvp.exchangerecord.presenter;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.belderix.android.mvp.ABean.ExchangeRecordBean;
import com.belderix.android.mvp.exchangerecord.view.ExchangeRecordView;
import com.belderix.android.mvp.net.JsonPost;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

import java.util.Map;

public class ExchangeRecordPresenter {
    private final ExchangeRecordView view;

    public ExchangeRecordPresenter(ExchangeRecordView view) {
        this.view = view;
    }

    public void request(Activity activity, Map<String, String> headers, Map<String, String> params, String url) {
        JsonPost.send("ExchangeRecordPresenter", headers, params, url, new JsonPost.Callback() {
            @Override
            public void onJson(JSONObject json, String raw) {
                if (!"0".equals(json.optString("status"))) {
                    view.showError(JsonPost.message(json));
                    return;
                }
                try {
                    view.showOrderList(new Gson().fromJson(raw, ExchangeRecordBean.class));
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
