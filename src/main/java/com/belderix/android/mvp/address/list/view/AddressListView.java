package com.belderix.android.mvp.address.list.view;

import com.android.volley.VolleyError;
import com.belderix.android.mvp.ABean.GetAddressListBean;

// The user's receiving addresses (get_address_list.php).
public interface AddressListView {
    void onAddressLoaded(GetAddressListBean addressList);

    // the server refused: its message
    void showMessage(String message);

    void onAddressError(VolleyError error);
}
