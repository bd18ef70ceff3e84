/*
 * Binds ProductDetailActivity's exchange button, exchange-record text, product web view, title and
 * back button from a root view. Debounced clicks from the back, exchange and record views go to
 * the activity's single onClick(View). unbind() nulls the five fields and detaches the three
 * listeners, and throws if it has already run.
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

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  private View view_back_btn;
  private View view_exchange_product;
  private View view_exchange_record;

  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    // Each clickable view is found untyped, kept for unbind(), and cast into its field; a missing
    // id or a wrong type throws at bind time.
    View view_exchange_product = Utils.findRequiredView(source, R.id.exchange_product, "field 'mExchange' and method 'onClick'");
    target.mExchange = Utils.castView(view_exchange_product, R.id.exchange_product, "field 'mExchange'", Button.class);
    View view_exchange_record = Utils.findRequiredView(source, R.id.exchange_record, "field 'mExchangeRecord' and method 'onClick'");
    // The record entry is a TextView yet still gets a click listener, so a click source here need
    // not be a button.
    target.mExchangeRecord = Utils.castView(view_exchange_record, R.id.exchange_record, "field 'mExchangeRecord'", TextView.class);
    target.mProduct = Utils.findRequiredViewAsType(source, R.id.product_web_detail, "field 'mProduct'", WebView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_top_detail, "field 'titleText'", TextView.class);
    View view_back_btn = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view_back_btn, R.id.back_btn, "field 'mBackBtn'", Button.class);
    // Listeners are set only after all five lookups have succeeded.
    this.view_back_btn = view_back_btn;
    view_back_btn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three sources reach the same onClick with the clicked view, so onClick must branch
        // on it.
        target.onClick(p0);
      }
    });
    this.view_exchange_product = view_exchange_product;
    view_exchange_product.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    this.view_exchange_record = view_exchange_record;
    view_exchange_record.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    // target is nulled before the fields, so this check makes a repeat call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExchange = null;
    target.mExchangeRecord = null;
    target.mProduct = null;
    target.titleText = null;
    target.mBackBtn = null;
    view_back_btn.setOnClickListener(null);
    view_back_btn = null;
    view_exchange_product.setOnClickListener(null);
    view_exchange_product = null;
    view_exchange_record.setOnClickListener(null);
    view_exchange_record = null;
  }
}
