/*
 * Screen callbacks for a salt test record; hideProcessBar and showNetError, which the presenter
 * also calls, come from PublicNet.
 */
package com.belderix.android.mvp.RecordSaltTest.view;

import com.belderix.android.mvp.RecordSaltTest.model.RecordSaltTestBean;
import com.belderix.android.util.PublicNet;

public interface RecordSaltTestView extends PublicNet {
    void showResult(RecordSaltTestBean bean);
    void showInAppCard();
    void showMessage(String message);
}
