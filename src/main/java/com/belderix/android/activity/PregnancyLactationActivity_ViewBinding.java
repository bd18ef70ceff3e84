/*
 * Wires PregnancyLactationActivity's back button, title and two images by view id. Three of these
 * views also get debounced click listeners that call the activity's annotated methods. Each
 * clickable view is kept in a field so that unbind can remove its listener. unbind nulls the
 * activity's fields and the listeners, and it may run only once.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class PregnancyLactationActivity_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind, which makes a second unbind throw.
   */
  private PregnancyLactationActivity target;

  /**
   * These references exist only so unbind can detach each listener later.
   */
  private View backBtnView;
  private View pregnancyTvView;
  private View lactationTvView;

  public PregnancyLactationActivity_ViewBinding(final PregnancyLactationActivity target,
      View source) {
    this.target = target;

    // One local is reused for each view that is both a field and a click target.
    View view;
    // The description names both the field and the method, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'setBackBtn'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", Button.class);
    backBtnView = view;
    // Debouncing drops rapid repeat taps, so the screen is not finished twice.
    backBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.setBackBtn();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pregnancy_tv, "field 'pregnancyTv' and method 'pregnancyTv'");
    target.pregnancyTv = Utils.castView(view, R.id.pregnancy_tv, "field 'pregnancyTv'", ImageView.class);
    pregnancyTvView = view;
    pregnancyTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.pregnancyTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.lactation_tv, "field 'lactationTv' and method 'lactationTv'");
    target.lactationTv = Utils.castView(view, R.id.lactation_tv, "field 'lactationTv'", ImageView.class);
    lactationTvView = view;
    lactationTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.lactationTv();
      }
    });
  }

  @Override
  public void unbind() {
    PregnancyLactationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.titleText = null;
    target.pregnancyTv = null;
    target.lactationTv = null;

    // Detaching every listener drops the anonymous classes' references to the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    pregnancyTvView.setOnClickListener(null);
    pregnancyTvView = null;
    lactationTvView.setOnClickListener(null);
    lactationTvView = null;
  }
}
