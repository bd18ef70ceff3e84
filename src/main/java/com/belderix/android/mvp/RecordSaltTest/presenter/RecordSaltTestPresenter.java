/*
 * Sends a salt test record and maps the parsed reply onto the view. Status "0" hides the progress
 * bar, then shows the result, the in-app card and the server message, in that order. Any other
 * status, or a null reply, hides the bar and shows the message only when a reply exists. A network
 * failure shows the network error plus a fixed message. Every reply, null included, is logged
 * last.
 */
package com.belderix.android.mvp.RecordSaltTest.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belderix.android.mvp.RecordSaltTest.model.IRecordSaltTestModel;
import com.belderix.android.mvp.RecordSaltTest.model.RecordSaltTestBean;
import com.belderix.android.mvp.RecordSaltTest.model.RecordSaltTestModel;
import com.belderix.android.mvp.RecordSaltTest.view.RecordSaltTestView;
import com.belderix.android.util.LogUtils;

import java.util.Map;

public class RecordSaltTestPresenter {
    private IRecordSaltTestModel model;
    private RecordSaltTestView view;

    public RecordSaltTestPresenter(RecordSaltTestView view) {
        this.view = view;
        model = new RecordSaltTestModel();
    }

    public void recordSalt(Activity activity, final Map<String, String> headers, final Map<String, String> params, String url) {
        model.recordSalt(activity, headers, params, url, createResponseListener(), createErrorListener());
    }

    /**
     * A failure reaches the view twice: first showNetError from PublicNet, then the fixed text
     * through showMessage.
     */
    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                view.showNetError();
                view.showMessage("别闹，你这还没有测试过呢");
                LogUtils.e("++++++++++++++++++++记录页返回异常" + volleyError);
            }
        };
    }

    private Response.Listener<RecordSaltTestBean> createResponseListener() {
        return new Response.Listener<RecordSaltTestBean>() {
            @Override
            public void onResponse(RecordSaltTestBean response) {
                // Checking for null first keeps getStatus from running on a missing reply. A null
                // reply takes the else branch, which only hides the bar.
                if (response != null && "0".equals(response.getStatus())) {
                    view.hideProcessBar();
                    view.showResult(response);
                    view.showInAppCard();
                    view.showMessage(response.getMessage());
                } else {
                    view.hideProcessBar();
                    if (response != null) {
                        view.showMessage(response.getMessage());
                    }
                }
                LogUtils.e("记录页=============================" + response);
            }
        };
    }
}
