package com.belderix.android.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class HomeFragmentTwo_ViewBinding implements Unbinder {
  private HomeFragmentTwo target;

  public HomeFragmentTwo_ViewBinding(final HomeFragmentTwo target, View source) {
    this.target = target;

    target.nutrition_pager_bg_iv = Utils.findRequiredViewAsType(source, R.id.nutrition_pager_bg_iv, "field 'nutrition_pager_bg_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragmentTwo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nutrition_pager_bg_iv = null;
  }
}
