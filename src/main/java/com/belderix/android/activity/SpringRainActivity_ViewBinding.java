/*
 * Connects SpringRainActivity's view fields to the views under a given root and clears them again
 * later. The constructor looks up each id in source, checks the view's type and assigns it to the
 * matching field on target. unbind nulls those same fields and drops target, so it can succeed
 * only once per binding.
 */
package com.belderix.android.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class SpringRainActivity_ViewBinding implements Unbinder {
  private SpringRainActivity target;

  /**
   * Utils.findRequiredViewAsType throws, naming the field, when an id is missing or has another
   * view type, so the layout must hold all nine ids.
   */
  public SpringRainActivity_ViewBinding(SpringRainActivity target, View source) {
    this.target = target;

    target.ivFailed = Utils.findRequiredViewAsType(source, R.id.iv_failed, "field 'ivFailed'", ImageView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    target.refreshRoot = Utils.findRequiredViewAsType(source, R.id.refresh_root, "field 'refreshRoot'", AutoRelativeLayout.class);
    target.webViewBackBtn = Utils.findRequiredViewAsType(source, R.id.web_view_back_btn, "field 'webViewBackBtn'", ImageView.class);
    target.webViewCloseBtn = Utils.findRequiredViewAsType(source, R.id.web_view_close_btn, "field 'webViewCloseBtn'", ImageView.class);
    target.webViewTitle = Utils.findRequiredViewAsType(source, R.id.web_view_title, "field 'webViewTitle'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", AutoRelativeLayout.class);
    target.webViewProgressBar = Utils.findRequiredViewAsType(source, R.id.web_view_progress_bar, "field 'webViewProgressBar'", ProgressBar.class);
    target.wv_spring_content = Utils.findRequiredViewAsType(source, R.id.wv_spring_content, "field 'wv_spring_content'", WebView.class);
  }

  @Override
  public void unbind() {
    SpringRainActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFailed = null;
    target.ivRefresh = null;
    target.refreshRoot = null;
    target.webViewBackBtn = null;
    target.webViewCloseBtn = null;
    target.webViewTitle = null;
    target.titleLayout = null;
    target.webViewProgressBar = null;
    // Once this is null, back() in the activity returns without doing anything.
    target.wv_spring_content = null;
  }
}
