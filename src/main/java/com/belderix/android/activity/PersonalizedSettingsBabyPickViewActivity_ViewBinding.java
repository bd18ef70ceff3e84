/*
 * Binds the views of PersonalizedSettingsBabyPickViewActivity to its fields: the constructor looks
 * each one up by id in source and assigns it to target, and unbind sets every field back to null.
 * The form covers the baby's nickname, birth date, birth weight and sex, the occupations, growth
 * mode and the mother's age, height and current weight, each as a content view plus its row
 * layout. Each field's description string is what a lookup failure reports.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class PersonalizedSettingsBabyPickViewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private PersonalizedSettingsBabyPickViewActivity target;

  public PersonalizedSettingsBabyPickViewActivity_ViewBinding(PersonalizedSettingsBabyPickViewActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // given class, naming the field from the description string.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", Button.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.setInformationRl = Utils.findRequiredViewAsType(source, R.id.set_information_rl, "field 'setInformationRl'", AutoRelativeLayout.class);
    target.tvBabyNickNameContent = Utils.findRequiredViewAsType(source, R.id.tv_babyNickNameContent, "field 'tvBabyNickNameContent'", EditText.class);
    target.rlBabyNick = Utils.findRequiredViewAsType(source, R.id.rl_babyNick, "field 'rlBabyNick'", AutoRelativeLayout.class);
    target.tvBabyDateOfBirthContent = Utils.findRequiredViewAsType(source, R.id.tv_babyDateOfBirthContent, "field 'tvBabyDateOfBirthContent'", TextView.class);
    target.rlBabyDateOfBirth = Utils.findRequiredViewAsType(source, R.id.rl_babyDateOfBirth, "field 'rlBabyDateOfBirth'", AutoRelativeLayout.class);
    target.tvBabyBirthWeightContent = Utils.findRequiredViewAsType(source, R.id.tv_babyBirthWeightContent, "field 'tvBabyBirthWeightContent'", TextView.class);
    target.rlBabyBirthWeight = Utils.findRequiredViewAsType(source, R.id.rl_babyBirthWeight, "field 'rlBabyBirthWeight'", AutoRelativeLayout.class);
    target.tvBabySexContent = Utils.findRequiredViewAsType(source, R.id.tv_BabySexContent, "field 'tvBabySexContent'", TextView.class);
    target.rlBabySex = Utils.findRequiredViewAsType(source, R.id.rl_BabySex, "field 'rlBabySex'", AutoRelativeLayout.class);
    target.tv_occupationContent = Utils.findRequiredViewAsType(source, R.id.tv_occupationContent, "field 'tv_occupationContent'", TextView.class);
    target.rlOccupationName = Utils.findRequiredViewAsType(source, R.id.rl_occupationName, "field 'rlOccupationName'", AutoRelativeLayout.class);
    target.tvGrowthModeContent = Utils.findRequiredViewAsType(source, R.id.tv_GrowthModeContent, "field 'tvGrowthModeContent'", TextView.class);
    target.rlGrowthMode = Utils.findRequiredViewAsType(source, R.id.rl_GrowthMode, "field 'rlGrowthMode'", AutoRelativeLayout.class);
    // The mother age, height and current-weight content views are bound to fields whose names drop
    // the Mother prefix used in their ids.
    target.tvAgeContent = Utils.findRequiredViewAsType(source, R.id.tv_MotherAgeContent, "field 'tvAgeContent'", TextView.class);
    target.rlMotherAge = Utils.findRequiredViewAsType(source, R.id.rl_MotherAge, "field 'rlMotherAge'", AutoRelativeLayout.class);
    target.tvHeightContent = Utils.findRequiredViewAsType(source, R.id.tv_MotherHeightContent, "field 'tvHeightContent'", TextView.class);
    target.rlMotherHeight = Utils.findRequiredViewAsType(source, R.id.rl_MotherHeight, "field 'rlMotherHeight'", AutoRelativeLayout.class);
    target.tvWeightContent = Utils.findRequiredViewAsType(source, R.id.tv_MotherCurrentWeightContent, "field 'tvWeightContent'", TextView.class);
    target.rlMotherCurrentWeight = Utils.findRequiredViewAsType(source, R.id.rl_MotherCurrentWeight, "field 'rlMotherCurrentWeight'", AutoRelativeLayout.class);
    target.tvOccupationTwoContent = Utils.findRequiredViewAsType(source, R.id.tv_occupationTwoContent, "field 'tvOccupationTwoContent'", TextView.class);
    target.rlOccupationTwoName = Utils.findRequiredViewAsType(source, R.id.rl_occupationTwoName, "field 'rlOccupationTwoName'", AutoRelativeLayout.class);
    target.personalized_setting_next_tv = Utils.findRequiredViewAsType(source, R.id.personalized_setting_next_tv, "field 'personalized_setting_next_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before nulling the member, so the fields can still be cleared; a
    // second unbind call finds null and throws.
    PersonalizedSettingsBabyPickViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.titleText = null;
    target.setInformationRl = null;
    target.tvBabyNickNameContent = null;
    target.rlBabyNick = null;
    target.tvBabyDateOfBirthContent = null;
    target.rlBabyDateOfBirth = null;
    target.tvBabyBirthWeightContent = null;
    target.rlBabyBirthWeight = null;
    target.tvBabySexContent = null;
    target.rlBabySex = null;
    target.tv_occupationContent = null;
    target.rlOccupationName = null;
    target.tvGrowthModeContent = null;
    target.rlGrowthMode = null;
    target.tvAgeContent = null;
    target.rlMotherAge = null;
    target.tvHeightContent = null;
    target.rlMotherHeight = null;
    target.tvWeightContent = null;
    target.rlMotherCurrentWeight = null;
    target.tvOccupationTwoContent = null;
    target.rlOccupationTwoName = null;
    target.personalized_setting_next_tv = null;
  }
}
