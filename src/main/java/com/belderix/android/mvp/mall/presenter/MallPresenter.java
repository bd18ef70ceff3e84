/*
 * Loads one page of points-mall goods through JsonPost.sendForBean, which parses a status "0"
 * answer into a MallGoodsBean for MallView.showGoods. A refused status, a body Gson cannot parse,
 * or a network failure reaches showError with the server's message or the FAILED text.
 */
package com.belderix.android.mvp.mall.presenter;

import android.app.Activity;

import com.belderix.android.mvp.ABean.MallGoodsBean;
import com.belderix.android.mvp.mall.view.MallView;
import com.belderix.android.mvp.net.JsonPost;

import java.util.Map;

public class MallPresenter {
    private final MallView view;

    public MallPresenter(MallView view) {
        this.view = view;
    }

    public void getProductList(Activity activity, Map<String, String> headers, Map<String, String> params, String url) {
        JsonPost.sendForBean("MallPresenter", headers, params, url, MallGoodsBean.class, new JsonPost.BeanListener<MallGoodsBean>() {
            @Override
            public void onBean(MallGoodsBean bean) {
                view.showGoods(bean);
            }

            @Override
            public void onFailed(String message) {
                view.showError(message);
            }
        });
    }
}
