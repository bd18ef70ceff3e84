package com.belderix.android.mvp.exchangerecord.view;

import com.belderix.android.mvp.ABean.ExchangeRecordBean;

// One page of the user's exchange orders (get_user_order_list.php).
public interface ExchangeRecordView {
    void showOrderList(ExchangeRecordBean orderRecord);

    void showError(String message);
}
