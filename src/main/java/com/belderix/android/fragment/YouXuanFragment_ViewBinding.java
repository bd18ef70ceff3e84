/*
 * Binds YouXuanFragment's annotated view fields to views found by id in a root view, and clears
 * them again on unbind. Each lookup is required and typed, so a missing id or a view of another
 * class fails at construction with a message naming the field.
 */
package com.belderix.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.belderix.android.R;
import com.belderix.android.view.NoScrollViewPagerSupportV4;

public class YouXuanFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null on unbind, which marks the binding as cleared.
   */
  private YouXuanFragment target;

  /**
   * Called with the fragment and its inflated root, as ButterKnife.bind does in onCreateView; each
   * field gets the view with the matching id, e.g. mToolBar from youxuan_tool_bar.
   */
  public YouXuanFragment_ViewBinding(YouXuanFragment target, View source) {
    this.target = target;

    target.youxuan_viewpager = Utils.findRequiredViewAsType(source, R.id.youxuan_viewpager, "field 'youxuan_viewpager'", NoScrollViewPagerSupportV4.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.title_ad_imageview = Utils.findRequiredViewAsType(source, R.id.title_ad_imageview, "field 'title_ad_imageview'", ImageView.class);
    target.search_RL2 = Utils.findRequiredViewAsType(source, R.id.search_RL2, "field 'search_RL2'", RelativeLayout.class);
    target.search_icon_imageview = Utils.findRequiredViewAsType(source, R.id.search_icon_imageview, "field 'search_icon_imageview'", ImageView.class);
    target.search_hint_textview = Utils.findRequiredViewAsType(source, R.id.search_hint_textview, "field 'search_hint_textview'", TextView.class);
    target.youxuan_tablayout = Utils.findRequiredViewAsType(source, R.id.youxuan_tablayout, "field 'youxuan_tablayout'", TabLayout.class);
    target.float_button = Utils.findRequiredViewAsType(source, R.id.float_button, "field 'float_button'", FloatingActionButton.class);
    target.search_RL = Utils.findRequiredViewAsType(source, R.id.search_RL, "field 'search_RL'", RelativeLayout.class);
    target.youxuan_error = Utils.findRequiredViewAsType(source, R.id.youxuan_error, "field 'youxuan_error'", ImageView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.youxuan_tool_bar, "field 'mToolBar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    YouXuanFragment target = this.target;
    // A second unbind throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment no longer holds the views.
    target.youxuan_viewpager = null;
    target.app_bar_layout = null;
    target.title_ad_imageview = null;
    target.search_RL2 = null;
    target.search_icon_imageview = null;
    target.search_hint_textview = null;
    target.youxuan_tablayout = null;
    target.float_button = null;
    target.search_RL = null;
    target.youxuan_error = null;
    target.mToolBar = null;
  }
}
