package com.belderix.android.mvp.score.view;

import com.belderix.android.mvp.ABean.GetScroreBean;

// Today's points tasks from get_score.php.
public interface ScoreView {
    void showScore(GetScroreBean scoreBean);

    void showError(String message);
}
