/*
 * Connects QuickLoginActivity's three text buttons to its layout and routes their taps to the
 * activity's methods: register, log in now, and look around. The constructor looks up each
 * required view and stores it in the activity's field. It then gives each view a debouncing click
 * listener that calls the matching method. unbind reverses all of this, and because it nulls
 * target, a second call throws.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class QuickLoginActivity_ViewBinding implements Unbinder {
  private QuickLoginActivity target;

  /**
   * These are kept apart from the activity's fields so unbind can still remove the listeners after
   * it has nulled those fields.
   */
  private View view_tv_quick_register;
  private View view_tv_quick_login_immediately;
  private View view_tv_look_around;

  public QuickLoginActivity_ViewBinding(final QuickLoginActivity target, View source) {
    this.target = target;

    // findRequiredView throws an error naming this description if the layout lacks the id, so a
    // renamed id fails when the screen opens rather than as a later null. castView likewise fails
    // if the view is not a TextView.
    View view_tv_quick_register = Utils.findRequiredView(source, R.id.tv_quick_register, "field 'tv_quick_register' and method 'quickRegister'");
    target.tv_quick_register = Utils.castView(view_tv_quick_register, R.id.tv_quick_register, "field 'tv_quick_register'", TextView.class);
    View view_tv_quick_login_immediately = Utils.findRequiredView(source, R.id.tv_quick_login_immediately, "field 'tv_quick_login_immediately' and method 'quickLogin'");
    target.tv_quick_login_immediately = Utils.castView(view_tv_quick_login_immediately, R.id.tv_quick_login_immediately, "field 'tv_quick_login_immediately'", TextView.class);
    View view_tv_look_around = Utils.findRequiredView(source, R.id.tv_look_around, "field 'tv_look_around' and method 'lookAround'");
    target.tv_look_around = Utils.castView(view_tv_look_around, R.id.tv_look_around, "field 'tv_look_around'", TextView.class);
    this.view_tv_quick_register = view_tv_quick_register;
    // ButterKnife's debouncing listener lets one click through and drops further clicks until the
    // main thread has run again, so a quick double tap starts registration only once.
    view_tv_quick_register.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quickRegister();
      }
    });
    this.view_tv_quick_login_immediately = view_tv_quick_login_immediately;
    view_tv_quick_login_immediately.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quickLogin();
      }
    });
    this.view_tv_look_around = view_tv_look_around;
    view_tv_look_around.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookAround();
      }
    });
  }

  @Override
  public void unbind() {
    QuickLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_quick_register = null;
    target.tv_quick_login_immediately = null;
    target.tv_look_around = null;
    view_tv_quick_register.setOnClickListener(null);
    view_tv_quick_register = null;
    view_tv_quick_login_immediately.setOnClickListener(null);
    view_tv_quick_login_immediately = null;
    view_tv_look_around.setOnClickListener(null);
    view_tv_look_around = null;
  }
}
