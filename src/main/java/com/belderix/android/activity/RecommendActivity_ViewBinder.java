/*
 * Butter Knife entry point for RecommendActivity: bind wraps the target, finder and source in a
 * RecommendActivityUnbinder and returns it.
 */
package com.belderix.android.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendActivity_ViewBinder implements ViewBinder<RecommendActivity> {
  @Override
  public Unbinder bind(Finder finder, RecommendActivity target, Object source) {
    return new RecommendActivityUnbinder<>(target, finder, source);
  }
}
