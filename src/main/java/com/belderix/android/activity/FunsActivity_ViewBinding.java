/*
 * Assigns each view field of FunsActivity from the given root view by id. findRequiredViewAsType
 * fails if a view is missing or has the wrong type. unbind sets the same fields back to null. The
 * binding can be cleared only once.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.view.GestureRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;

public class FunsActivity_ViewBinding implements Unbinder {
  private FunsActivity target;

  public FunsActivity_ViewBinding(FunsActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", Button.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.recyclerView_list = Utils.findRequiredViewAsType(source, R.id.recyclerView_list, "field 'recyclerView_list'", GestureRecyclerView.class);
    target.nodata_LL = Utils.findRequiredViewAsType(source, R.id.nodata_LL, "field 'nodata_LL'", AutoRelativeLayout.class);
    target.tosee_iv = Utils.findRequiredViewAsType(source, R.id.tosee_iv, "field 'tosee_iv'", ImageView.class);
    target.nodata_tv_kaijiang = Utils.findRequiredViewAsType(source, R.id.nodata_tv_kaijiang, "field 'nodata_tv_kaijiang'", TextView.class);
    target.nosignal_LL = Utils.findRequiredViewAsType(source, R.id.nosignal_LL, "field 'nosignal_LL'", AutoRelativeLayout.class);
    target.nosignal_iv = Utils.findRequiredViewAsType(source, R.id.nosignal_iv, "field 'nosignal_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    FunsActivity target = this.target;
    // target is nulled before the fields, so a second unbind call throws here instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.titleText = null;
    target.recyclerView_list = null;
    target.nodata_LL = null;
    target.tosee_iv = null;
    target.nodata_tv_kaijiang = null;
    target.nosignal_LL = null;
    target.nosignal_iv = null;
  }
}
