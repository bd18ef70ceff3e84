package com.belderix.android.mvp.mall.presenter;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.belderix.android.mvp.ABean.MallGoodsBean;
import com.belderix.android.mvp.mall.view.MallView;
import com.belderix.android.mvp.net.JsonPost;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

import java.util.Map;

public class MallPresenter {
    private final MallView view;

    public MallPresenter(MallView view) {
        this.view = view;
    }

    public void getProductList(Activity activity, Map<String, String> headers, Map<String, String> params, String url) {
        JsonPost.send("MallPresenter", headers, params, url, new JsonPost.Callback() {
            @Override
            public void onJson(JSONObject json, String raw) {
                if (!"0".equals(json.optString("status"))) {
                    view.showError(JsonPost.message(json));
                    return;
                }
                try {
                    view.showGoods(new Gson().fromJson(raw, MallGoodsBean.class));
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
