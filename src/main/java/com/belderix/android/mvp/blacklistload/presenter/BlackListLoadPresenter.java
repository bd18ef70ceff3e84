/*
 * Loads the blacklist via JsonPost.sendForBean, naming GetBlackListBean as the result type, and
 * forwards the outcome to BlackListLoadView. A bean goes to onBlackListLoaded, and a failure
 * arrives as a message string for showError.
 */
package com.belderix.android.mvp.blacklistload.presenter;

import android.app.Activity;

import com.belderix.android.mvp.ABean.GetBlackListBean;
import com.belderix.android.mvp.blacklistload.view.BlackListLoadView;
import com.belderix.android.mvp.net.JsonPost;

import java.util.Map;

public class BlackListLoadPresenter {
    private final BlackListLoadView view;

    public BlackListLoadPresenter(BlackListLoadView view) {
        this.view = view;
    }

    public void request(Activity activity, Map<String, String> headers, Map<String, String> params, String url) {
        // The listener has no VolleyError parameter, so on failure the view gets text rather than
        // the error object.
        JsonPost.sendForBean("BlackListLoadPresenter", headers, params, url, GetBlackListBean.class, new JsonPost.BeanListener<GetBlackListBean>() {
            @Override
            public void onBean(GetBlackListBean bean) {
                view.onBlackListLoaded(bean);
            }

            @Override
            public void onFailed(String message) {
                view.showError(message);
            }
        });
    }
}
