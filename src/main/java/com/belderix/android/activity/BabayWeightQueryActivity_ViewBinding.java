/*
 * Binds BabayWeightQueryActivity's back button, title, tab layout and view pager to views under
 * the given root, and sends back button taps to its onClick. The back button is looked up once and
 * used both as the field and as the click source. unbind clears the fields, removes the listener
 * and throws if it is called twice.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belderix.android.R;

public class BabayWeightQueryActivity_ViewBinding implements Unbinder {
  private BabayWeightQueryActivity target;

  private View backBtnView;

  public BabayWeightQueryActivity_ViewBinding(final BabayWeightQueryActivity target, View view) {
    this.target = target;

    // A single lookup serves both the field and the listener; castView throws if the view is not a
    // Button.
    View view1 = Utils.findRequiredView(view, R.id.backBtn, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view1, R.id.backBtn, "field 'backBtn'", Button.class);
    backBtnView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(view, R.id.titleText, "field 'titleText'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BabayWeightQueryActivity target = this.target;
    // After the first unbind target is null, so a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.titleText = null;
    target.tabLayout = null;
    target.viewPager = null;

    // The listener is removed so the button no longer holds a reference to the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
