/*
 * Binds the pick-view activity's views. The constructor looks up eleven views in the source view
 * by resource id and stores each one in the matching activity field. unbind nulls every one of
 * those fields. The source view must contain every id, and unbind may be called only once per
 * binding.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class PersonalizedSettingsPickViewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses its null state to detect a repeated
   * call.
   */
  private PersonalizedSettingsPickViewActivity target;

  public PersonalizedSettingsPickViewActivity_ViewBinding(PersonalizedSettingsPickViewActivity target, View source) {
    this.target = target;

    // ButterKnife's lookup casts the view to the given class and throws IllegalStateException
    // naming the quoted field when the id is absent, so a layout missing any of these ids fails
    // during construction rather than at first use.
    target.rlExpectedData = Utils.findRequiredViewAsType(source, R.id.rl_expectedzDataName, "field 'rlExpectedData'", RelativeLayout.class);
    target.tvExpectedData = Utils.findRequiredViewAsType(source, R.id.tv_expectedDataContent, "field 'tvExpectedData'", TextView.class);
    target.rlAgeName = Utils.findRequiredViewAsType(source, R.id.rl_ageName, "field 'rlAgeName'", RelativeLayout.class);
    target.tvAgeContent = Utils.findRequiredViewAsType(source, R.id.tv_ageContent, "field 'tvAgeContent'", TextView.class);
    target.rlHeight = Utils.findRequiredViewAsType(source, R.id.rl_heightName, "field 'rlHeight'", RelativeLayout.class);
    target.tvHeightContent = Utils.findRequiredViewAsType(source, R.id.tv_heightContent, "field 'tvHeightContent'", TextView.class);
    target.weightName = Utils.findRequiredViewAsType(source, R.id.rl_weightName, "field 'weightName'", RelativeLayout.class);
    target.tvWeightContent = Utils.findRequiredViewAsType(source, R.id.tv_weightContent, "field 'tvWeightContent'", TextView.class);
    target.rlOccupationName = Utils.findRequiredViewAsType(source, R.id.rl_occupationName, "field 'rlOccupationName'", RelativeLayout.class);
    target.tv_occupationContent = Utils.findRequiredViewAsType(source, R.id.tv_occupationContent, "field 'tv_occupationContent'", TextView.class);
    target.personalized_setting_next_tv = Utils.findRequiredViewAsType(source, R.id.personalized_setting_next_tv, "field 'personalized_setting_next_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local and clears the member before nulling the fields, so a second
    // call finds null and throws instead of silently doing nothing.
    PersonalizedSettingsPickViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity fields are cleared here; this binding keeps no listeners or view
    // references of its own to release.
    target.rlExpectedData = null;
    target.tvExpectedData = null;
    target.rlAgeName = null;
    target.tvAgeContent = null;
    target.rlHeight = null;
    target.tvHeightContent = null;
    target.weightName = null;
    target.tvWeightContent = null;
    target.rlOccupationName = null;
    target.tv_occupationContent = null;
    target.personalized_setting_next_tv = null;
  }
}
