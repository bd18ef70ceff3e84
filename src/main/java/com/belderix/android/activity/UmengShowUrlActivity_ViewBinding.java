/*
 * Binds the single web view field by id from the root view, failing on a missing or mistyped view.
 * unbind clears the field and the target, and a second unbind throws IllegalStateException.
 */
package com.belderix.android.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.view.CircleWebView;

public class UmengShowUrlActivity_ViewBinding implements Unbinder {
  private UmengShowUrlActivity target;

  public UmengShowUrlActivity_ViewBinding(UmengShowUrlActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_community_circle, "field 'webView'", CircleWebView.class);
  }

  @Override
  public void unbind() {
    UmengShowUrlActivity target = this.target;
    // A null target marks that the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
