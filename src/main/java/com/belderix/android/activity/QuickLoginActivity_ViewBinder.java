/*
 * Butter Knife binder for QuickLoginActivity; bind builds a QuickLoginActivityUnbinder from the
 * target, finder and source and returns it.
 */
package com.belderix.android.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuickLoginActivity_ViewBinder implements ViewBinder<QuickLoginActivity> {
  @Override
  public Unbinder bind(Finder finder, QuickLoginActivity target, Object source) {
    return new QuickLoginActivityUnbinder<>(target, finder, source);
  }
}
