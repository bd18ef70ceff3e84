/*
 * Butter Knife binder for ProductDetailActivity; bind passes all work to a new
 * ProductDetailActivityUnbinder built from the target, finder and source, and returns it.
 */
package com.belderix.android.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductDetailActivity_ViewBinder implements ViewBinder<ProductDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ProductDetailActivity target, Object source) {
    return new ProductDetailActivityUnbinder<>(target, finder, source);
  }
}
