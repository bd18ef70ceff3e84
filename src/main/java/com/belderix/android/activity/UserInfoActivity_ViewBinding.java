/*
 * Binds the views of the user info layout to the matching fields of a UserInfoActivity, and clears
 * them again when unbinding. The constructor looks up each id in the given source view and casts
 * it to the field's type. A missing view, or one of the wrong type, fails at once, and the quoted
 * field name is used in the error. unbind must run at most once after construction: it drops the
 * activity reference, then nulls every field it set, so the activity no longer holds views from
 * the discarded layout.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.belderix.android.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is nulled by unbind, and a null value marks the
   * bindings as already cleared.
   */
  private UserInfoActivity target;

  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.head_area = Utils.findRequiredViewAsType(source, R.id.head_area, "field 'head_area'", ConstraintLayout.class);
    target.user_icon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'user_icon'", ImageView.class);
    target.user_nick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'user_nick'", TextView.class);
    target.user_state = Utils.findRequiredViewAsType(source, R.id.user_state, "field 'user_state'", TextView.class);
    target.include_or_not = Utils.findRequiredViewAsType(source, R.id.include_or_not, "field 'include_or_not'", TextView.class);
    target.toolbar_backimageview = Utils.findRequiredViewAsType(source, R.id.toolbar_backimageview, "field 'toolbar_backimageview'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.user_info_viewpager, "field 'viewPager'", ViewPager.class);
    // This is looked up without a type cast, so out_nosignal is typed as a plain View on the
    // activity.
    target.out_nosignal = Utils.findRequiredView(source, R.id.out_nosignal, "field 'out_nosignal'");
    target.out_backimageveiw = Utils.findRequiredViewAsType(source, R.id.out_backimageview, "field 'out_backimageveiw'", ImageView.class);
    target.content_container = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'content_container'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.head_area = null;
    target.user_icon = null;
    target.user_nick = null;
    target.user_state = null;
    target.include_or_not = null;
    target.toolbar_backimageview = null;
    target.toolbar_title = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.out_nosignal = null;
    target.out_backimageveiw = null;
    target.content_container = null;
  }
}
