package com.belderix.android.fragment.homepager.adapter;

/**
 * Today's menu adds sharing the menu as an image to the dish taps.
 */
public interface DinnerItemListener extends FutureItemListener {
    void onShareImage(String url);
}
