/*
 * Callbacks the identity presenter uses to report results to the screen.
 */
package com.belderix.android.mvp.identity.view;

import com.belderix.android.util.PublicNet;

public interface IdentityCodeView extends PublicNet {
    void showMessage(String msg);
    void  isAgreeDialog(String flag);
}
