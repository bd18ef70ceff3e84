/*
 * Callbacks the supplementary presenter drives: loaded types, a plan-change confirmation, or a
 * message to show.
 */
package com.belderix.android.mvp.supplementary.view;

import com.belderix.android.mvp.ABean.SupplementaryTypeBean;

public interface SupplementaryView {

    void successSuppleType(SupplementaryTypeBean bean);
    void showMsg(String s);

    void successChangeSupplePlan();
}
