/*
 * Wires the views of a baby and mother profile form into the fields of
 * PersonalizedSettingsBirthSettingPickViewActivity and later releases them. The constructor looks
 * up each view by resource id inside the source view and stores it on the activity, and unbind
 * sets those same fields back to null. Both methods share the target reference, which is non-null
 * only between construction and the first unbind call, so unbind can succeed once per binding.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Implements Unbinder so the activity can keep this object and drop all its view references
 * through one call without knowing the field list.
 */
public class PersonalizedSettingsBirthSettingPickViewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private PersonalizedSettingsBirthSettingPickViewActivity target;

  /**
   * Every lookup is required, so one missing id or a view of another class ends construction with
   * an exception, and the fields assigned before that lookup stay set on the activity.
   */
  public PersonalizedSettingsBirthSettingPickViewActivity_ViewBinding(
      PersonalizedSettingsBirthSettingPickViewActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error message raised when the view is absent or has
    // the wrong type.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'backBtn'", ImageButton.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.setInformationRl = Utils.findRequiredViewAsType(source, R.id.set_information_rl, "field 'setInformationRl'", AutoRelativeLayout.class);
    // The nickname row holds an EditText, the only editable input bound here; every other content
    // view is bound as a plain TextView.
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
    // Field names and ids differ here and on the next two content views: tvAgeContent,
    // tvHeightContent and tvWeightContent take the views whose ids name the mother's age, height
    // and current weight.
    target.tvAgeContent = Utils.findRequiredViewAsType(source, R.id.tv_MotherAgeContent, "field 'tvAgeContent'", TextView.class);
    target.rlMotherAge = Utils.findRequiredViewAsType(source, R.id.rl_MotherAge, "field 'rlMotherAge'", AutoRelativeLayout.class);
    target.tvHeightContent = Utils.findRequiredViewAsType(source, R.id.tv_MotherHeightContent, "field 'tvHeightContent'", TextView.class);
    target.rlMotherHeight = Utils.findRequiredViewAsType(source, R.id.rl_MotherHeight, "field 'rlMotherHeight'", AutoRelativeLayout.class);
    target.tvWeightContent = Utils.findRequiredViewAsType(source, R.id.tv_MotherCurrentWeightContent, "field 'tvWeightContent'", TextView.class);
    target.rlMotherCurrentWeight = Utils.findRequiredViewAsType(source, R.id.rl_MotherCurrentWeight, "field 'rlMotherCurrentWeight'", AutoRelativeLayout.class);
    target.tvOccupationTwoContent = Utils.findRequiredViewAsType(source, R.id.tv_occupationTwoContent, "field 'tvOccupationTwoContent'", TextView.class);
    target.rlOccupationTwoName = Utils.findRequiredViewAsType(source, R.id.rl_occupationTwoName, "field 'rlOccupationTwoName'", AutoRelativeLayout.class);
    target.personalized_setting_next_tv = Utils.findRequiredViewAsType(source, R.id.personalized_setting_next_tv, "field 'personalized_setting_next_tv'", TextView.class);
    target.nutritionRecommendationTv = Utils.findRequiredViewAsType(source, R.id.nutrition_recommendation_tv, "field 'nutritionRecommendationTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before the member is cleared, so the fields below can still be
    // reached through it.
    PersonalizedSettingsBirthSettingPickViewActivity target = this.target;
    // A second unbind fails here with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that any later call to unbind reaches the check above.
    this.target = null;

    // Nulls each of the 25 fields set in the constructor, in the same order, so the activity no
    // longer holds references to those views.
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
    target.nutritionRecommendationTv = null;
  }
}
