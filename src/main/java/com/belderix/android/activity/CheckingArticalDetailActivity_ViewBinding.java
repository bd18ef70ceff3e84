/*
 * Binds the views of CheckingArticalDetailActivity's layout to the activity's fields and sends
 * taps on the back button and the no-signal layout to the activity's click method. The constructor
 * must run against a layout that has already been inflated. It throws if a required view is
 * missing or has the wrong type. unbind reverses the work: it nulls every field it set and
 * detaches both listeners, and it may be called only once.
 */
package com.belderix.android.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class CheckingArticalDetailActivity_ViewBinding implements Unbinder {
    private CheckingArticalDetailActivity target;

    /**
     * These two views are kept here because unbind nulls the target's fields first and still needs
     * them to remove the click listeners.
     */
    private View backBtnView;
    private View nosignalLayoutView;

    public CheckingArticalDetailActivity_ViewBinding(CheckingArticalDetailActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the click method, so a missing view produces an
        // error that points at each use of this id.
        view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'click'");
        target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
        backBtnView = view;
        // Each listener captures the target passed to the constructor. ButterKnife's debouncing
        // base class filters rapid repeated taps before doClick forwards the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // These views have no listener, so they are only looked up and type-checked.
        target.title = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'title'", TextView.class);
        target.articalWebview = Utils.findRequiredViewAsType(source, R.id.artical_webview, "field 'articalWebview'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
        view = Utils.findRequiredView(source, R.id.nosignalLayout, "field 'nosignalLayout' and method 'click'");
        target.nosignalLayout = Utils.castView(view, R.id.nosignalLayout, "field 'nosignalLayout'", LinearLayout.class);
        nosignalLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.deleteLayout, "field 'deleteLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CheckingArticalDetailActivity target = this.target;
        // A second call throws instead of silently doing nothing. The target reference is cleared
        // right after this check, so later calls fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backBtn = null;
        target.title = null;
        target.articalWebview = null;
        target.progressBar = null;
        target.nosignalLayout = null;
        target.deleteLayout = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous listeners that capture it.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        nosignalLayoutView.setOnClickListener(null);
        nosignalLayoutView = null;
    }
}
