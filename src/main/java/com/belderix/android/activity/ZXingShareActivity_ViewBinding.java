/*
 * Binds the invitation screen's list, retry layout and heading to the activity's fields, and sends
 * taps on four views (back, share icon, retry icon, share text) to its onViewClicked method.
 * unbind clears those fields and detaches the four listeners, and throws if called a second time.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * The four private View fields hold the tapped views only so unbind can remove their listeners;
 * the activity gets no fields for them.
 */
public class ZXingShareActivity_ViewBinding implements Unbinder {
  private ZXingShareActivity target;

  private View backView;

  private View shareView;

  private View nosignalView;

  private View shareTextView;

  /**
   * Each lookup throws if the id is missing or the type differs; every listener is debounced and
   * passes the tapped view, whose id onViewClicked switches on.
   */
  public ZXingShareActivity_ViewBinding(final ZXingShareActivity target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tll_nosignal = Utils.findRequiredViewAsType(source, R.id.tll_nosignal, "field 'tll_nosignal'", AutoLinearLayout.class);
    target.tv_decisbe = Utils.findRequiredViewAsType(source, R.id.tv_decisbe, "field 'tv_decisbe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nosignal_iv, "method 'onViewClicked'");
    nosignalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    shareTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZXingShareActivity target = this.target;
    // target becomes null after the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.tll_nosignal = null;
    target.tv_decisbe = null;

    // Detaching each listener drops the captured reference to the activity before the view fields
    // are cleared.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    nosignalView.setOnClickListener(null);
    nosignalView = null;
    shareTextView.setOnClickListener(null);
    shareTextView = null;
  }
}
