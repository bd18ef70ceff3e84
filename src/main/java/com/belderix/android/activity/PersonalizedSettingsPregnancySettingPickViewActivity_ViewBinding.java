/*
 * Wires eleven layout views into fields of the pregnancy-setting pick-view activity. The
 * constructor fills each field from the source view by resource id. unbind later sets every one of
 * those fields back to null and detaches the binding from its activity. The source view must hold
 * every listed id, and a binding can be unbound only once.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class PersonalizedSettingsPregnancySettingPickViewActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private PersonalizedSettingsPregnancySettingPickViewActivity target;

  public PersonalizedSettingsPregnancySettingPickViewActivity_ViewBinding(
      PersonalizedSettingsPregnancySettingPickViewActivity target, View source) {
    this.target = target;

    // Each required lookup casts to the requested class and throws IllegalStateException, quoting
    // the field description, if the id is not found under source. A layout lacking any id
    // therefore fails here at construction.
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
    // The member is read into a local and nulled first. The fields are cleared through the local,
    // and any later unbind call hits the null check and throws.
    PersonalizedSettingsPregnancySettingPickViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the bound views after unbind.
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
