/*
 * Ties the views of a layout to fields of a SettingActivity, then lets them go: the constructor
 * looks up each view by id within source and stores it on the target, and unbind nulls those same
 * fields. The target is kept until unbind, so unbind must follow construction and run once.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if source lacks the id or the view is not of the given
    // class, so construction stops partway.
    target.btn_menu0 = Utils.findRequiredViewAsType(source, R.id.btn_menu0, "field 'btn_menu0'", ImageButton.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.zhanghao_linear = Utils.findRequiredViewAsType(source, R.id.zhanghao_linear, "field 'zhanghao_linear'", AutoLinearLayout.class);
    target.genxin_linear = Utils.findRequiredViewAsType(source, R.id.genxin_linear, "field 'genxin_linear'", AutoLinearLayout.class);
    target.yijian_linear = Utils.findRequiredViewAsType(source, R.id.yijian_linear, "field 'yijian_linear'", AutoLinearLayout.class);
    target.guanyu_linear = Utils.findRequiredViewAsType(source, R.id.guanyu_linear, "field 'guanyu_linear'", AutoLinearLayout.class);
    target.tuichu_linear = Utils.findRequiredViewAsType(source, R.id.tuichu_linear, "field 'tuichu_linear'", AutoLinearLayout.class);
    target.all_clear = Utils.findRequiredViewAsType(source, R.id.all_clear, "field 'all_clear'", AutoLinearLayout.class);
    target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the fields set in the constructor, so the activity stops holding these views.
    target.btn_menu0 = null;
    target.titleText = null;
    target.zhanghao_linear = null;
    target.genxin_linear = null;
    target.yijian_linear = null;
    target.guanyu_linear = null;
    target.tuichu_linear = null;
    target.all_clear = null;
    target.tv_cache = null;
    target.pb_loading = null;
  }
}
