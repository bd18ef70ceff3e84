/*
 * Callbacks the candidate-search presenter uses to deliver results, show a message and mark
 * loading done.
 */
package com.belderix.android.mvp.candidatesearch.view;

import com.belderix.android.mvp.ABean.HotSearchBean;

//收索候选
public interface CandidateSearchView {
    void showMassageCandidateSearch(String s);
    void successCandidateSearch(HotSearchBean hotSearchBean);
    void onLoad();
}
