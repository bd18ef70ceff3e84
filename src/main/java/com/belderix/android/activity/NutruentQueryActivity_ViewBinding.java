/*
 * Connects the four view fields of NutruentQueryActivity marked with @BindView to their layout
 * views, and clears them again on unbind. Each lookup requires the view to exist with the given
 * type, and because unbind nulls the stored target, calling it a second time throws
 * IllegalStateException.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belderix.android.R;

public class NutruentQueryActivity_ViewBinding implements Unbinder {
  private NutruentQueryActivity target;

  public NutruentQueryActivity_ViewBinding(NutruentQueryActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", Button.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.tabNutruentQuery = Utils.findRequiredViewAsType(source, R.id.tab_nutruent_query, "field 'tabNutruentQuery'", TabLayout.class);
    target.vpNutruentQuery = Utils.findRequiredViewAsType(source, R.id.vp_nutruent_query, "field 'vpNutruentQuery'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NutruentQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.titleText = null;
    target.tabNutruentQuery = null;
    target.vpNutruentQuery = null;
  }
}
