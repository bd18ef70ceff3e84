/*
 * Lets ButterKnife bind AdviceActivity by creating an AdviceActivity_ViewBinding for the target
 * and returning it as the Unbinder.
 */
package com.belderix.android.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdviceActivity_ViewBinder implements ViewBinder<AdviceActivity> {
    @Override
    public Unbinder bind(Finder finder, AdviceActivity target, Object source) {
        return new AdviceActivity_ViewBinding<>(target, finder, source);
    }
}
