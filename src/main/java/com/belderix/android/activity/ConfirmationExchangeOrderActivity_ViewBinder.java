/*
 * Binds the activity's views for ButterKnife by returning an ExchangeOrderUnbinder built from the
 * target, finder and source.
 */
package com.belderix.android.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfirmationExchangeOrderActivity_ViewBinder implements ViewBinder<ConfirmationExchangeOrderActivity> {
    @Override
    public Unbinder bind(Finder finder, ConfirmationExchangeOrderActivity target, Object source) {
        return new ExchangeOrderUnbinder<>(target, finder, source);
    }
}
