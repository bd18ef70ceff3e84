package com.belderix.android.mvp.address.view;

import com.android.volley.VolleyError;

// Adding or changing a receiving address.
public interface ReceiptAddressView {
    void onSubmitSuccess(String message);

    void showMessage(String message);

    void onRequestError(VolleyError error);
}
