/*
 * Receives a loaded feed plan or a message text from the feed plan presenter.
 */
package com.belderix.android.mvp.feedplan.view;

import com.belderix.android.mvp.ABean.FeedPlanBean;

public interface FeedPlanView {
    void getFeedPlan(FeedPlanBean feedPlanBean);
    void showMsg(String msg);
}
