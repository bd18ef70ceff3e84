/*
 * Butter Knife entry point for SearchResultActivity: bind wraps the target, finder and source in a
 * SearchResultActivityUnbinder and returns it.
 */
package com.belderix.android.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchResultActivity_ViewBinder implements ViewBinder<SearchResultActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchResultActivity target, Object source) {
    return new SearchResultActivityUnbinder<>(target, finder, source);
  }
}
