/*
 * Binds ConfirmationExchangeOrderActivity's order-confirmation views from a root view. Twenty-one
 * views are looked up by id into the activity's fields. Six of them also get debounced click
 * listeners, and every listener forwards the clicked view to the activity's single onClick(View).
 * unbind() undoes this once: it nulls every field and detaches the six listeners, and a second
 * call throws.
 */
package com.belderix.android.activity;

import android.view.View;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;

/**
 * Created with the activity and the root view holding its layout; the assignments below write the
 * activity's fields directly, so those fields cannot be private.
 */
public class ConfirmationExchangeOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which reads it to detect a repeated call.
   */
  private ConfirmationExchangeOrderActivity target;

  /**
   * Kept so unbind() can remove the listeners later set on these views.
   */
  private View view_receiving_address_ll;
  private View view_no_receiving_address_ll;
  private View view_quantity_reduction_iv;
  private View view_confirmation_exchange_tv;
  private View view_amout_plus_iv;
  private View view_btn_back;

  /**
   * Lookups run in a fixed order, and each one throws IllegalStateException naming the field when
   * its id is missing from source, so a layout change that drops a view fails here.
   */
  public ConfirmationExchangeOrderActivity_ViewBinding(final ConfirmationExchangeOrderActivity target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.til_title, "field 'titleText'", TextView.class);
    // A view that is both a field and a click source is first found as a plain View and then
    // passed through castView, which throws if it is not of the field's type, here Button.
    View view_btn_back = Utils.findRequiredView(source, R.id.btn_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view_btn_back, R.id.btn_back, "field 'backBtn'", Button.class);
    target.orderIvGoodsImg = Utils.findRequiredViewAsType(source, R.id.order_iv_goods_img, "field 'orderIvGoodsImg'", ImageView.class);
    target.orderTvGoodsName = Utils.findRequiredViewAsType(source, R.id.order_tv_goods_name, "field 'orderTvGoodsName'", TextView.class);
    target.orderTvGoodsCoin = Utils.findRequiredViewAsType(source, R.id.order_tv_goods_coin, "field 'orderTvGoodsCoin'", TextView.class);
    target.orderTvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.order_tv_goods_price, "field 'orderTvGoodsPrice'", TextView.class);
    View view_quantity_reduction_iv = Utils.findRequiredView(source, R.id.quantity_reduction_iv, "field 'quantityReductionIv' and method 'onClick'");
    target.quantityReductionIv = Utils.castView(view_quantity_reduction_iv, R.id.quantity_reduction_iv, "field 'quantityReductionIv'", ImageView.class);
    target.goodsNumChangeTv = Utils.findRequiredViewAsType(source, R.id.goods_num_change_tv, "field 'goodsNumChangeTv'", TextView.class);
    View view_amout_plus_iv = Utils.findRequiredView(source, R.id.amout_plus_iv, "field 'amoutPlusIv' and method 'onClick'");
    target.amoutPlusIv = Utils.castView(view_amout_plus_iv, R.id.amout_plus_iv, "field 'amoutPlusIv'", ImageView.class);
    target.takeAddressIv = Utils.findRequiredViewAsType(source, R.id.take_address_iv, "field 'takeAddressIv'", ImageView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.orderNameTv = Utils.findRequiredViewAsType(source, R.id.order_name_tv, "field 'orderNameTv'", TextView.class);
    target.orderPhoneTv = Utils.findRequiredViewAsType(source, R.id.order_phone_tv, "field 'orderPhoneTv'", TextView.class);
    target.orderAddressTv = Utils.findRequiredViewAsType(source, R.id.order_address_tv, "field 'orderAddressTv'", TextView.class);
    target.expressWayTv = Utils.findRequiredViewAsType(source, R.id.tv_express_way, "field 'expressWayTv'", TextView.class);
    target.shippingMethods = Utils.findRequiredViewAsType(source, R.id.tv_shipping_methods, "field 'shippingMethods'", TextView.class);
    // This and the other layout fields are typed as AutoLayout containers, so the layout must
    // declare those classes (or subclasses) at these ids or the cast fails.
    target.llLine = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'llLine'", AutoLinearLayout.class);
    View view_no_receiving_address_ll = Utils.findRequiredView(source, R.id.no_receiving_address_ll, "field 'noReceivingAddressLl' and method 'onClick'");
    target.noReceivingAddressLl = Utils.castView(view_no_receiving_address_ll, R.id.no_receiving_address_ll, "field 'noReceivingAddressLl'", AutoLinearLayout.class);
    View view_receiving_address_ll = Utils.findRequiredView(source, R.id.receiving_address_ll, "field 'receivingAddressLl' and method 'onClick'");
    target.receivingAddressLl = Utils.castView(view_receiving_address_ll, R.id.receiving_address_ll, "field 'receivingAddressLl'", AutoRelativeLayout.class);
    target.orderGoodsLl = Utils.findRequiredViewAsType(source, R.id.order_goods_ll, "field 'orderGoodsLl'", AutoLinearLayout.class);
    View view_confirmation_exchange_tv = Utils.findRequiredView(source, R.id.confirmation_exchange_tv, "field 'confirmationExchangeTv' and method 'onClick'");
    target.confirmationExchangeTv = Utils.castView(view_confirmation_exchange_tv, R.id.confirmation_exchange_tv, "field 'confirmationExchangeTv'", TextView.class);
    // Listeners are attached only after every lookup has succeeded, so a missing view aborts
    // binding before any click can reach the activity.
    this.view_receiving_address_ll = view_receiving_address_ll;
    view_receiving_address_ll.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so onClick has to tell the six sources apart,
        // normally by id; the debouncing base class drops rapid repeat clicks.
        target.onClick(p0);
      }
    });
    this.view_no_receiving_address_ll = view_no_receiving_address_ll;
    view_no_receiving_address_ll.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    this.view_quantity_reduction_iv = view_quantity_reduction_iv;
    view_quantity_reduction_iv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    this.view_confirmation_exchange_tv = view_confirmation_exchange_tv;
    view_confirmation_exchange_tv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    this.view_amout_plus_iv = view_amout_plus_iv;
    view_amout_plus_iv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    this.view_btn_back = view_btn_back;
    // Back clicks go to the same onClick as the order actions, not to a separate back method.
    view_btn_back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmationExchangeOrderActivity target = this.target;
    // target is cleared before the fields, so a repeat call throws instead of running on a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views.
    target.titleText = null;
    target.backBtn = null;
    target.orderIvGoodsImg = null;
    target.orderTvGoodsName = null;
    target.orderTvGoodsCoin = null;
    target.orderTvGoodsPrice = null;
    target.quantityReductionIv = null;
    target.goodsNumChangeTv = null;
    target.amoutPlusIv = null;
    target.takeAddressIv = null;
    target.priceTv = null;
    target.orderNameTv = null;
    target.orderPhoneTv = null;
    target.orderAddressTv = null;
    target.expressWayTv = null;
    target.shippingMethods = null;
    target.llLine = null;
    target.noReceivingAddressLl = null;
    target.receivingAddressLl = null;
    target.orderGoodsLl = null;
    target.confirmationExchangeTv = null;
    // Each anonymous listener holds the activity, so removing it breaks the view-to-activity
    // chain; the view field is then nulled so this binding keeps no views either.
    view_receiving_address_ll.setOnClickListener(null);
    view_receiving_address_ll = null;
    view_no_receiving_address_ll.setOnClickListener(null);
    view_no_receiving_address_ll = null;
    view_quantity_reduction_iv.setOnClickListener(null);
    view_quantity_reduction_iv = null;
    view_confirmation_exchange_tv.setOnClickListener(null);
    view_confirmation_exchange_tv = null;
    view_amout_plus_iv.setOnClickListener(null);
    view_amout_plus_iv = null;
    view_btn_back.setOnClickListener(null);
    view_btn_back = null;
  }
}
