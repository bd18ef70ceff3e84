package com.belderix.android.util;

/**
 * 网络提示
 */
public interface PublicNet {

    /**
     * 显示载入框
     */
    void showProcessBar();


    /**
     * 隐藏载入框
     */
    void hideProcessBar();

    /**
     * 显示网络错误
     *
     */
    void showNetError();
}
