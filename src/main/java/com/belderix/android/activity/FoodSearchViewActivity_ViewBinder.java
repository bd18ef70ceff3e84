/*
 * Lets ButterKnife bind FoodSearchViewActivity: bind returns a new FoodSearchUnbinder built from
 * the target, finder and source.
 */
package com.belderix.android.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FoodSearchViewActivity_ViewBinder implements ViewBinder<FoodSearchViewActivity> {

    @Override
    public Unbinder bind(Finder finder, FoodSearchViewActivity target, Object source) {
        return new FoodSearchUnbinder<>(target, finder, source);
    }
}
