/*
 * Callbacks from WeightManagePresenter: an error message, or the weight_url string on status 0.
 */
package com.belderix.android.mvp.weight.view;

public interface WeightManageView {

    void showMessage(String msg);

    void success(String weightUrl);
}
