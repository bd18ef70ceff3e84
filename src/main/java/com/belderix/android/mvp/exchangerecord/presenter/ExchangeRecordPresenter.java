/*
 * Loads the exchange records with JsonPost.sendForBean, naming ExchangeRecordBean as the target
 * type. It then hands the bean to showOrderList, or a failure message to showError.
 */
package com.belderix.android.mvp.exchangerecord.presenter;

import android.app.Activity;

import com.belderix.android.mvp.ABean.ExchangeRecordBean;
import com.belderix.android.mvp.exchangerecord.view.ExchangeRecordView;
import com.belderix.android.mvp.net.JsonPost;

import java.util.Map;

public class ExchangeRecordPresenter {
    private final ExchangeRecordView view;

    public ExchangeRecordPresenter(ExchangeRecordView view) {
        this.view = view;
    }

    public void request(Activity activity, Map<String, String> headers, Map<String, String> params, String url) {
        // The view is held from construction, so a response that arrives later still calls into
        // that same view object.
        JsonPost.sendForBean("ExchangeRecordPresenter", headers, params, url, ExchangeRecordBean.class, new JsonPost.BeanListener<ExchangeRecordBean>() {
            @Override
            public void onBean(ExchangeRecordBean bean) {
                view.showOrderList(bean);
            }

            @Override
            public void onFailed(String message) {
                view.showError(message);
            }
        });
    }
}
