/*
 * Binds each view field of CircleMainFragment to its view in the inflated layout by id, and sets
 * those fields back to null on unbind.
 */
package com.belderix.android.fragment.homepager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belderix.android.R;

public class CircleMainFragment_ViewBinding implements Unbinder {
  private CircleMainFragment target;

  public CircleMainFragment_ViewBinding(CircleMainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an error naming the field when the id is missing or the view
    // has another type, so a layout mismatch shows up at bind time.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'tvTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.content_area = Utils.findRequiredViewAsType(source, R.id.content_area, "field 'content_area'", FrameLayout.class);
    target.fakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
    target.publishButton=Utils.findRequiredViewAsType(source,R.id.circlehome_publishbutton,"field 'publishButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    CircleMainFragment target = this.target;
    // Because target is cleared first, a second unbind returns here without touching the fragment.
    if (target == null) return;
    this.target = null;

    target.backBtn = null;
    target.tvTitle = null;
    target.tabLayout = null;
    target.content_area = null;
    target.fakeStatusBar = null;
    target.publishButton = null;
  }

}
