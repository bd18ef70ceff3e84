/*
 * Callbacks from ValidateKeyPresenter: an error message, or the available_times string on status
 * 0.
 */
package com.belderix.android.mvp.validatekey.view;

public interface ValidateKeyView {

    void showMessage(String msg);

    void successValidateKey(String available_times);
}
