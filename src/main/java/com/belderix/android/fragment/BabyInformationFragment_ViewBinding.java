/*
 * Binds the four clickable rows and four value labels of BabyInformationFragment to views looked
 * up by id in the given root view, and clears those references again on unbind.
 */
package com.belderix.android.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class BabyInformationFragment_ViewBinding implements Unbinder {
    private BabyInformationFragment target;

    /**
     * findRequiredViewAsType fails when an id is missing or the view has another type, so the
     * layout must contain all eight ids with these widget classes; the quoted text names the field
     * in that error.
     */
    public BabyInformationFragment_ViewBinding(BabyInformationFragment target, View source) {
        this.target = target;
        //BABY生日
        target.tvBabyDateOfBirthContent = Utils.findRequiredViewAsType(source, R.id.tv_DateOfBirthContent, "field 'tvBabyDateOfBirthContent'", TextView.class);
        target.rlDateOfBirth = Utils.findRequiredViewAsType(source, R.id.rl_DateOfBirth, "field 'rlDateOfBirth'", RelativeLayout.class);
        //宝宝出生体重
        target.tvBabyBirthWeightContent = Utils.findRequiredViewAsType(source, R.id.tv_BirthWeightContent, "field 'tvBabyBirthWeightContent'", TextView.class);
        target.rlBirthWeight = Utils.findRequiredViewAsType(source, R.id.rl_BirthWeight, "field 'rlBirthWeight'", RelativeLayout.class);
        //宝宝性别
        target.tvBabySexContent = Utils.findRequiredViewAsType(source, R.id.tv_BabyGenderContent, "field 'tvBabySexContent'", TextView.class);
        target.rlBabyGender = Utils.findRequiredViewAsType(source, R.id.rl_BabyGender, "field 'rlBabyGender'", RelativeLayout.class);
        //宝宝生长方式
        target.tvGrowthModeContent = Utils.findRequiredViewAsType(source, R.id.tv_ModeOfBirthContent, "field 'tvGrowthModeContent'", TextView.class);
        target.rlModeOfBirth = Utils.findRequiredViewAsType(source, R.id.rl_ModeOfBirth, "field 'rlModeOfBirth'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target reference is cleared first, so a second unbind returns at the null check.
        // Every bound field is then set to null, so the fragment no longer holds the views.
        BabyInformationFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.tvBabyDateOfBirthContent = null;
        target.rlDateOfBirth = null;
        target.tvBabyBirthWeightContent = null;
        target.rlBirthWeight = null;
        target.tvBabySexContent = null;
        target.rlBabyGender = null;
        target.tvGrowthModeContent = null;
        target.rlModeOfBirth = null;
    }
}
