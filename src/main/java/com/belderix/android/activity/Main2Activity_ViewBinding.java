/*
 * Wires Main2Activity's bound view fields and click handler to the views under a given root. Each
 * field is found by id with a required lookup and cast to its declared type. The six clickable
 * views get a DebouncingOnClickListener that forwards to onViewClicked. unbind reverses this: it
 * nulls the activity's view fields, then detaches every listener it set. A second call returns at
 * once because target is already null.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.view.NoScrollViewPager;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class Main2Activity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set to null by unbind; the null check makes repeated unbind calls do
   * nothing.
   */
  private Main2Activity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, so unbind can still clear
   * their listeners after it has nulled those fields.
   */
  private View rbtnHomeView;

  private View rbtnFoundView;

  private View rbtnShopView;

  private View rbtnMeView;

  private View ivShopMallView;

  private View arlCountView;

  public Main2Activity_ViewBinding(final Main2Activity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing under source. The quoted field text names
    // the failing binding in the message.
    target.rl_normal = Utils.findRequiredViewAsType(source, R.id.rl_normal, "field 'rl_normal'", AutoLinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.allContainer = Utils.findRequiredViewAsType(source, R.id.all_container, "field 'allContainer'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rbtn_home, "field 'rbtnHome' and method 'onViewClicked'");
    target.rbtnHome = Utils.castView(view, R.id.rbtn_home, "field 'rbtnHome'", AutoLinearLayout.class);
    rbtnHomeView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the tapped view, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_found, "field 'rbtnFound' and method 'onViewClicked'");
    target.rbtnFound = Utils.castView(view, R.id.rbtn_found, "field 'rbtnFound'", AutoLinearLayout.class);
    rbtnFoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_shop, "field 'rbtnShop' and method 'onViewClicked'");
    target.rbtnShop = Utils.castView(view, R.id.rbtn_shop, "field 'rbtnShop'", AutoLinearLayout.class);
    rbtnShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_me, "field 'rbtnMe' and method 'onViewClicked'");
    target.rbtnMe = Utils.castView(view, R.id.rbtn_me, "field 'rbtnMe'", AutoLinearLayout.class);
    rbtnMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    // rl_ad is bound as a field only and gets no click listener.
    target.rl_ad = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rl_ad'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_shop_mall, "field 'iv_shop_mall' and method 'onViewClicked'");
    target.iv_shop_mall = Utils.castView(view, R.id.iv_shop_mall, "field 'iv_shop_mall'", ImageView.class);
    ivShopMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.arl_count, "field 'arl_count' and method 'onViewClicked'");
    target.arl_count = Utils.castView(view, R.id.arl_count, "field 'arl_count'", ImageView.class);
    arlCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClicked(p);
      }
    });
  }

  // Clears the bound views and click listeners
  @Override
  public void unbind() {
    // target is copied and cleared first, so the rest of unbind runs once even if it is called
    // again.
    Main2Activity target = this.target;
    if (target == null) return;
    this.target = null;

    target.rl_normal = null;
    target.viewPager = null;
    target.allContainer = null;
    target.rbtnHome = null;
    target.rbtnFound = null;
    target.rbtnShop = null;
    target.rbtnMe = null;
    target.rl_ad = null;
    target.iv_shop_mall = null;
    target.arl_count = null;

    // Listeners are removed so the views no longer call into the unbound activity.
    rbtnHomeView.setOnClickListener(null);
    rbtnHomeView = null;
    rbtnFoundView.setOnClickListener(null);
    rbtnFoundView = null;
    rbtnShopView.setOnClickListener(null);
    rbtnShopView = null;
    rbtnMeView.setOnClickListener(null);
    rbtnMeView = null;
    ivShopMallView.setOnClickListener(null);
    ivShopMallView = null;
    arlCountView.setOnClickListener(null);
    arlCountView = null;
  }

}
