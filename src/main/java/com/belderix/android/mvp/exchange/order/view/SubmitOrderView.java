/*
 * Outcomes of one order call: a url on success, a refusal text, or the VolleyError.
 */
package com.belderix.android.mvp.exchange.order.view;

import com.android.volley.VolleyError;

// Exchanging points for goods (submit_order.php).
public interface SubmitOrderView {
    void onSubmitOrderSuccess(String orderUrl);

    void onSubmitOrderFailed(String error);

    void onSubmitOrderError(VolleyError error);
}
