/*
 * Gives ButterKnife the binder for OrderDetailActivity, passing target, finder and source to a new
 * OrderDetailUnbinder and returning it.
 */
package com.belderix.android.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailActivity_ViewBinder implements ViewBinder<OrderDetailActivity> {
  @Override public Unbinder bind(Finder finder, OrderDetailActivity target, Object source) {
    return new OrderDetailUnbinder<>(target, finder, source);
  }
}
