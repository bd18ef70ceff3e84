/*
 * Requests the user's points and task list through JsonPost.sendForBean. A status "0" answer
 * parsed as GetScroreBean goes to ScoreView.showScore. A refused status, an unparsable body or a
 * network error reaches showError with the server's message or the FAILED text.
 */
package com.belderix.android.mvp.score.presenter;

import android.app.Activity;

import com.belderix.android.mvp.ABean.GetScroreBean;
import com.belderix.android.mvp.net.JsonPost;
import com.belderix.android.mvp.score.view.ScoreView;

import java.util.Map;

// Loads the user's points and task list (get_score.php) for a ScoreView.
public class ScorePresenter {
    private final ScoreView view;

    public ScorePresenter(ScoreView view) {
        this.view = view;
    }

    public void request(Activity activity, Map<String, String> headers, Map<String, String> params, String url) {
        JsonPost.sendForBean("ScorePresenter", headers, params, url, GetScroreBean.class, new JsonPost.BeanListener<GetScroreBean>() {
            @Override
            public void onBean(GetScroreBean bean) {
                view.showScore(bean);
            }

            @Override
            public void onFailed(String message) {
                view.showError(message);
            }
        });
    }
}
