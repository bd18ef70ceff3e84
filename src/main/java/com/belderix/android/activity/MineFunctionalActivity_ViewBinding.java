/*
 * Finds the toolbar and the title TextView by id for MineFunctionalActivity, and fails if either
 * is missing or has the wrong type. unbind nulls both fields; a second unbind throws because
 * target is cleared first.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class MineFunctionalActivity_ViewBinding implements Unbinder {
  private MineFunctionalActivity target;

  public MineFunctionalActivity_ViewBinding(MineFunctionalActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MineFunctionalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolbar = null;
  }
}
