/*
 * Lets ButterKnife bind ExchangeRecordActivity: bind returns a new ExchangeRecordUnbinder built
 * from the target, finder and source.
 */
package com.belderix.android.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExchangeRecordActivity_ViewBinder implements ViewBinder<ExchangeRecordActivity> {

    @Override
    public Unbinder bind(Finder finder, ExchangeRecordActivity target, Object source) {
        return new ExchangeRecordUnbinder<>(target, finder, source);
    }
}
