/*
 * Binds the activity's view fields to views found by id in a source view, and clears them again in
 * unbind. Each lookup uses findRequiredViewAsType with a field description and the expected widget
 * class, so a missing or mismatched view fails at bind time rather than later.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class UpdateStateForBabyActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null marks bindings that have already been cleared.
     */
    private UpdateStateForBabyActivity target;

    /**
     * Fills all twelve annotated fields at once, so every field is set before the activity's
     * initData uses them.
     */
    public UpdateStateForBabyActivity_ViewBinding(UpdateStateForBabyActivity target, View source) {
        this.target = target;

        target.back_imageview = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'back_imageview'", ImageView.class);
        target.babyname = Utils.findRequiredViewAsType(source, R.id.babyname, "field 'babyname'", LinearLayout.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        target.baby_birthdate = Utils.findRequiredViewAsType(source, R.id.baby_birthdate, "field 'baby_birthdate'", LinearLayout.class);
        target.birthdate = Utils.findRequiredViewAsType(source, R.id.birthdate, "field 'birthdate'", TextView.class);
        target.baby_gender = Utils.findRequiredViewAsType(source, R.id.baby_gender, "field 'baby_gender'", LinearLayout.class);
        target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
        target.commitButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'commitButton'", Button.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.title_right_text = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'title_right_text'", TextView.class);
        target.toprepregnant = Utils.findRequiredViewAsType(source, R.id.toprepregnant, "field 'toprepregnant'", Button.class);
        target.topregnant = Utils.findRequiredViewAsType(source, R.id.topregnant, "field 'topregnant'", TextView.class);
    }

    @Override
    public void unbind() {
        UpdateStateForBabyActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so this binder no longer keeps
        // the activity alive.
        this.target = null;

        target.back_imageview = null;
        target.babyname = null;
        target.name = null;
        target.baby_birthdate = null;
        target.birthdate = null;
        target.baby_gender = null;
        target.gender = null;
        target.commitButton = null;
        target.titleText = null;
        target.title_right_text = null;
        target.toprepregnant = null;
        target.topregnant = null;
    }
}
