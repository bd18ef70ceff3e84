/*
 * Butter Knife entry point for ShippingAddressActivity: bind wraps the target, finder and source
 * in a ShippingAddressActivityUnbinder and returns it.
 */
package com.belderix.android.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShippingAddressActivity_ViewBinder implements ViewBinder<ShippingAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, ShippingAddressActivity target, Object source) {
    return new ShippingAddressActivityUnbinder<>(target, finder, source);
  }
}
