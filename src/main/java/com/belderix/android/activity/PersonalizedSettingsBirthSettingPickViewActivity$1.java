package com.belderix.android.activity;

import com.bigkoo.pickerview.b_2;
import com.belderix.android.R;

import java.util.ArrayList;

/**
 * Occupation picker callback. It stores the chosen item, which affects work_load only when is_set
 * is "0".
 */
class PersonalizedSettingsBirthSettingPickViewActivity$1 implements b_2.a {
    ArrayList occupationItems;
    PersonalizedSettingsBirthSettingPickViewActivity activity;

    @Override
    public void a(int i, int j, int k) {
        // Index i maps straight into occupationItems.
        activity.occupation = (String) occupationItems.get(i);

        activity.tv_occupationContent.setText(activity.occupation);
        activity.tv_occupationContent.setTextColor(activity.getResources().getColor(R.color.red_FF3063));

        activity.savePickedValues();
    }
}
