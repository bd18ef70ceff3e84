/*
 * Butter Knife entry point for ShareCommentsActivity: bind wraps the target, finder and source in
 * a ShareCommentsActivityUnbinder and returns it.
 */
package com.belderix.android.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareCommentsActivity_ViewBinder implements ViewBinder<ShareCommentsActivity> {
  @Override
  public Unbinder bind(Finder finder, ShareCommentsActivity target, Object source) {
    return new ShareCommentsActivityUnbinder<>(target, finder, source);
  }
}
