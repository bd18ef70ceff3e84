/*
 * Fills ReceiptAddressActivity's address form fields from its layout and sends taps on the confirm
 * area, the back button and the address row to the activity's single onClick(View), which must
 * tell them apart by view id. Most fields are only looked up. The confirm area and back button are
 * both fields and click targets. The address row is only a click target, so it is held just here.
 */
package com.belderix.android.activity;

import android.view.View;
import com.zhy.autolayout.AutoRelativeLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class ReceiptAddressActivity_ViewBinding implements Unbinder {
  private ReceiptAddressActivity target;

  private View view_receipt_address_sure;
  private View view_back_btn;
  private View view_rl_address;

  public ReceiptAddressActivity_ViewBinding(final ReceiptAddressActivity target, View source) {
    this.target = target;

    target.takeNameEdt = Utils.findRequiredViewAsType(source, R.id.again_take_name_edt, "field 'takeNameEdt'", EditText.class);
    target.takePhoneEdt = Utils.findRequiredViewAsType(source, R.id.again_receipt_phone_edt, "field 'takePhoneEdt'", EditText.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'titleText'", TextView.class);
    // The description names both the field and the method, so a missing id's error says which of
    // them needed it.
    View view_receipt_address_sure = Utils.findRequiredView(source, R.id.receipt_address_sure, "field 'receiptAddressSureRl' and method 'onClick'");
    target.receiptAddressSureRl = Utils.castView(view_receipt_address_sure, R.id.receipt_address_sure, "field 'receiptAddressSureRl'", AutoRelativeLayout.class);
    target.takeCityTv = Utils.findRequiredViewAsType(source, R.id.again_take_city, "field 'takeCityTv'", TextView.class);
    target.takeCityEdt = Utils.findRequiredViewAsType(source, R.id.again_receipt_city_edt, "field 'takeCityEdt'", TextView.class);
    target.takeCityRl = Utils.findRequiredViewAsType(source, R.id.again_rl_address, "field 'takeCityRl'", AutoRelativeLayout.class);
    target.takeHouseNumber = Utils.findRequiredViewAsType(source, R.id.again_receipt_address_detial, "field 'takeHouseNumber'", EditText.class);
    View view_back_btn = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view_back_btn, R.id.back_btn, "field 'backBtn'", Button.class);
    this.view_receipt_address_sure = view_receipt_address_sure;
    view_receipt_address_sure.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, passed on unchanged so onClick can switch on its id. The three
        // listeners differ only in the view they sit on.
        target.onClick(p0);
      }
    });
    this.view_back_btn = view_back_btn;
    view_back_btn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_address is looked up only for its click, so it has no activity field. It is a different
    // id from again_rl_address, which is bound to takeCityRl above.
    View view_rl_address = Utils.findRequiredView(source, R.id.rl_address, "method 'onClick'");
    this.view_rl_address = view_rl_address;
    view_rl_address.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReceiptAddressActivity target = this.target;
    // The first unbind nulls target, so a repeated call stops here instead of clearing fields on
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.takeNameEdt = null;
    target.takePhoneEdt = null;
    target.titleText = null;
    target.receiptAddressSureRl = null;
    target.takeCityTv = null;
    target.takeCityEdt = null;
    target.takeCityRl = null;
    target.takeHouseNumber = null;
    target.backBtn = null;
    // Listeners are removed as well as fields cleared, because each anonymous listener holds the
    // activity and would keep it reachable from the views.
    view_receipt_address_sure.setOnClickListener(null);
    view_receipt_address_sure = null;
    view_back_btn.setOnClickListener(null);
    view_back_btn = null;
    view_rl_address.setOnClickListener(null);
    view_rl_address = null;
  }
}
