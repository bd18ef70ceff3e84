/*
 * Binds ShippingAddressActivity's back button, title and address list from its layout. Back-button
 * taps are debounced and routed to the activity's onClick(), which takes no view. unbind clears
 * the three fields and the listener, and can run only once.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class ShippingAddressActivity_ViewBinding implements Unbinder {
  private ShippingAddressActivity target;

  private View view_back_btn;

  public ShippingAddressActivity_ViewBinding(final ShippingAddressActivity target, View source) {
    this.target = target;

    // The view is also held in view_back_btn so unbind can still detach the listener after nulling
    // target.backBtn.
    View view_back_btn = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view_back_btn, R.id.back_btn, "field 'backBtn'", Button.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.shippingAddressLv = Utils.findRequiredViewAsType(source, R.id.shipping_address_lv, "field 'shippingAddressLv'", ListView.class);
    this.view_back_btn = view_back_btn;
    view_back_btn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is dropped here, and the activity's method is called with no arguments.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShippingAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.titleText = null;
    target.shippingAddressLv = null;
    view_back_btn.setOnClickListener(null);
    view_back_btn = null;
  }
}
