/*
 * Binds AdviceActivity's views from a root view. It looks up five views by id into the activity's
 * fields and sends debounced clicks on the put and back views to the activity's tv_put() and
 * backBtn(). The constructor does all of this at once, and unbind() reverses it once, nulling the
 * fields and detaching both listeners.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class AdviceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null marks the bindings as released.
   */
  private AdviceActivity target;

  private View view_tv_put;
  private View view_tv_title_back_btn;

  public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
    this.target = target;

    target.tv_adviceLong = Utils.findRequiredViewAsType(source, R.id.tv_advice_long, "field 'tv_adviceLong'", TextView.class);
    target.et_advice = Utils.findRequiredViewAsType(source, R.id.et_advice_text, "field 'et_advice'", EditText.class);
    // findRequiredView throws when the id is missing from source, so a layout without this view
    // fails at bind time rather than on first use.
    View view_tv_put = Utils.findRequiredView(source, R.id.tv_put, "field 'tv_put' and method 'tv_put'");
    target.tv_put = Utils.castView(view_tv_put, R.id.tv_put, "field 'tv_put'", TextView.class);
    View view_tv_title_back_btn = Utils.findRequiredView(source, R.id.tv_title_back_btn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = Utils.castView(view_tv_title_back_btn, R.id.tv_title_back_btn, "field 'backBtn'", Button.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title_title_text, "field 'titleText'", TextView.class);
    this.view_tv_put = view_tv_put;
    view_tv_put.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_put();
      }
    });
    this.view_tv_title_back_btn = view_tv_title_back_btn;
    view_tv_title_back_btn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtn();
      }
    });
  }

  @Override
  public void unbind() {
    AdviceActivity target = this.target;
    // Because target is nulled below, a second unbind() always ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_adviceLong = null;
    target.et_advice = null;
    target.tv_put = null;
    target.backBtn = null;
    target.titleText = null;
    view_tv_put.setOnClickListener(null);
    view_tv_put = null;
    view_tv_title_back_btn.setOnClickListener(null);
    view_tv_title_back_btn = null;
  }
}
