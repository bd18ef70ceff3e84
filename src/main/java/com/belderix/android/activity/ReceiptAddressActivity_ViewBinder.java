/*
 * Butter Knife binder for ReceiptAddressActivity; bind creates a ReceiptAddressActivityUnbinder
 * from the target, finder and source and returns it.
 */
package com.belderix.android.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReceiptAddressActivity_ViewBinder implements ViewBinder<ReceiptAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, ReceiptAddressActivity target, Object source) {
    return new ReceiptAddressActivityUnbinder<>(target, finder, source);
  }
}
