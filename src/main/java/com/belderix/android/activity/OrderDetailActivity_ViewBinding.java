/*
 * Binds OrderDetailActivity's title, back button, web view and go-to-mall button from a root view,
 * and sends debounced clicks from both buttons to the activity's onClick(View). unbind() clears
 * the four fields and both listeners, and throws if it has already run.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  private View view_btn_left;
  private View view_activity_success_exchange;

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
    // The lookup throws if btn_left is missing, and castView throws if the view is not a Button.
    View view_btn_left = Utils.findRequiredView(source, R.id.btn_left, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view_btn_left, R.id.btn_left, "field 'mBackBtn'", Button.class);
    // The web view is only stored; this binding sets no listener or settings on it.
    target.mOrder = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mOrder'", WebView.class);
    View view_activity_success_exchange = Utils.findRequiredView(source, R.id.activity_success_exchange, "field 'mGoMall' and method 'onClick'");
    target.mGoMall = Utils.castView(view_activity_success_exchange, R.id.activity_success_exchange, "field 'mGoMall'", Button.class);
    this.view_btn_left = view_btn_left;
    view_btn_left.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share onClick, which receives the clicked view to tell them apart.
        target.onClick(p0);
      }
    });
    this.view_activity_success_exchange = view_activity_success_exchange;
    view_activity_success_exchange.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind() finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.mBackBtn = null;
    target.mOrder = null;
    target.mGoMall = null;
    // Removing the listeners drops the references they hold to the activity.
    view_btn_left.setOnClickListener(null);
    view_btn_left = null;
    view_activity_success_exchange.setOnClickListener(null);
    view_activity_success_exchange = null;
  }
}
