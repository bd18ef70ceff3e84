package com.belderix.android.mvp.blacklistremove.view;

// Taking a user off the blacklist.
public interface BlackListRemoveView {
    void onRemoveSuccess();

    void showToast(String message);
}
