/*
 * Binds the video category layout to a Video2Activity. It casts seven views to the activity's
 * fields, and routes clicks on the back icon, the search icon and the no-signal view to
 * performClick through debouncing listeners. Missing or mistyped views fail during construction.
 * unbind may run once: it nulls the fields, then removes the three listeners and forgets their
 * views, and a second call throws.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belderix.android.R;

public class Video2Activity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. Null marks the bindings as cleared.
   */
  private Video2Activity target;

  /**
   * This and the next two fields keep the clickable views only so unbind can remove their
   * listeners.
   */
  private View backBtnView;

  private View rightImageView;

  private View nosignalView;

  public Video2Activity_ViewBinding(final Video2Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'performClick'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // Debounced, so a tap arriving while an earlier debounced click is still pending is dropped
    // before reaching performClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_imageview, "field 'rightImageview' and method 'performClick'");
    target.rightImageview = Utils.castView(view, R.id.right_imageview, "field 'rightImageview'", ImageView.class);
    rightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performClick(p0);
      }
    });
    target.allcontents = Utils.findRequiredViewAsType(source, R.id.allcontents, "field 'allcontents'", ConstraintLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.videos_tabLayout, "field 'tabLayout'", TabLayout.class);
    target.lazyViewPager = Utils.findRequiredViewAsType(source, R.id.videos_viewpager, "field 'lazyViewPager'", ViewPager.class);
    // The no-signal view is kept as a plain View, so no cast is needed for either of its uses.
    view = Utils.findRequiredView(source, R.id.videos_nosignal, "field 'nosignal' and method 'performClick'");
    target.nosignal = view;
    nosignalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Video2Activity target = this.target;
    // A repeated unbind fails here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.titleText = null;
    target.rightImageview = null;
    target.allcontents = null;
    target.tabLayout = null;
    target.lazyViewPager = null;
    target.nosignal = null;

    // Removing each listener breaks the link from the view back to the activity held by the
    // anonymous listener.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    rightImageView.setOnClickListener(null);
    rightImageView = null;
    nosignalView.setOnClickListener(null);
    nosignalView = null;
  }
}
