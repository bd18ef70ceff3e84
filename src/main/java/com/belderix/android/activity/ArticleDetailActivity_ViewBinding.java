/*
 * Connects ArticleDetailActivity's four view fields to views found by id under the given root, and
 * sends taps on the five share panel views to onShareClick. Each view given a listener is also
 * kept in a field so that unbind can remove the listener. unbind clears everything once and throws
 * if it is called again.
 */
package com.belderix.android.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  private ArticleDetailActivity target;

  private View shareWechatView;
  private View shareMomentsView;
  private View shareQqView;
  private View shareWeiboView;
  private View shareCloseView;

  /**
   * The findRequired lookups throw when an id is missing or the view has the wrong type, so the
   * layout must contain every one of these ids; the text argument names the field or method in
   * that error. DebouncingOnClickListener drops rapid repeat clicks.
   */
  public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View view) {
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(view, R.id.webview_content, "field 'mContentView'", WebView.class);
    target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mContainerShare = Utils.findRequiredView(view, R.id.include_share, "field 'mContainerShare'");
    target.mProgressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'mProgressBar'", ContentLoadingProgressBar.class);
    View view1 = Utils.findRequiredView(view, R.id.rl_share_wechat, "method 'onShareClick'");
    shareWechatView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShareClick(clickedView);
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.rl_share_moment, "method 'onShareClick'");
    shareMomentsView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShareClick(clickedView);
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.rl_share_qq, "method 'onShareClick'");
    shareQqView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShareClick(clickedView);
      }
    });
    View view4 = Utils.findRequiredView(view, R.id.rl_share_weibo, "method 'onShareClick'");
    shareWeiboView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShareClick(clickedView);
      }
    });
    View view5 = Utils.findRequiredView(view, R.id.share_close, "method 'onShareClick'");
    shareCloseView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShareClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ArticleDetailActivity target = this.target;
    // target is set to null on the first call, so a second call ends here with an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mToolbar = null;
    target.mContainerShare = null;
    target.mProgressBar = null;

    // The listeners are detached so these views no longer hold a reference to the activity.
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareMomentsView.setOnClickListener(null);
    shareMomentsView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareWeiboView.setOnClickListener(null);
    shareWeiboView = null;
    shareCloseView.setOnClickListener(null);
    shareCloseView = null;
  }
}
