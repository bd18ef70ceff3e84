/*
 * Binds RecommendActivity's web view, back button, title text and progress bar from its layout,
 * and sends back-button taps to the activity's widgetClick(View). unbind clears the four fields
 * and the listener, and throws on a second call.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity target;

  private View view_back_btn;

  public RecommendActivity_ViewBinding(final RecommendActivity target, View source) {
    this.target = target;

    target.wvRecommend = Utils.findRequiredViewAsType(source, R.id.wv_recommend, "field 'wvRecommend'", WebView.class);
    // The back button is both a field and a click target, so its view is also kept in
    // view_back_btn, letting unbind detach the listener.
    View view_back_btn = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'widgetClick'");
    target.backBtn = Utils.castView(view_back_btn, R.id.back_btn, "field 'backBtn'", Button.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", ProgressBar.class);
    this.view_back_btn = view_back_btn;
    // This listener is debounced: repeated taps before the main thread runs again reach
    // widgetClick only once.
    view_back_btn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvRecommend = null;
    target.backBtn = null;
    target.titleText = null;
    target.bar = null;
    view_back_btn.setOnClickListener(null);
    view_back_btn = null;
  }
}
