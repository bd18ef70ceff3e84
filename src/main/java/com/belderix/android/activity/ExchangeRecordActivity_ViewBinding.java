/*
 * Binds ExchangeRecordActivity's back button and title text from a root view and sends debounced
 * back-button clicks to the activity's no-argument onClick(). unbind() clears both fields and the
 * listener, and throws if it is called again.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class ExchangeRecordActivity_ViewBinding implements Unbinder {
  private ExchangeRecordActivity target;

  private View view_back_btn;

  public ExchangeRecordActivity_ViewBinding(final ExchangeRecordActivity target, View source) {
    this.target = target;

    View view_back_btn = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view_back_btn, R.id.back_btn, "field 'mBackBtn'", Button.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    this.view_back_btn = view_back_btn;
    view_back_btn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick() takes no view, so the back button is the only click source this binding routes
        // to it.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExchangeRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mTitleText = null;
    // Detaching the listener drops the activity reference that the anonymous listener holds.
    view_back_btn.setOnClickListener(null);
    view_back_btn = null;
  }
}
