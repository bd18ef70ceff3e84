package com.belderix.android.fragment.homepager.adapter;

/**
 * Taps on a dish of a day's menu: mealIndex is the meal (0 breakfast .. 5 night snack), dishIndex
 * the dish within its matches_detail.
 */
public interface FutureItemListener {
    void onDinnerClick(int mealIndex, int dishIndex);

    void onDinnerInfoClick(int mealIndex, int dishIndex);
}
