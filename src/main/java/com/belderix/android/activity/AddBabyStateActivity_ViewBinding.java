/*
 * Binds the activity's view fields to views found by id inside a source view, and clears them
 * again on unbind. The constructor looks up all nine ids with Utils.findRequiredViewAsType, so a
 * missing or wrongly typed view fails during binding rather than later on use. unbind nulls its
 * stored target before clearing the fields, so a second call returns at once.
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

public class AddBabyStateActivity_ViewBinding implements Unbinder {
    private AddBabyStateActivity target;

    public AddBabyStateActivity_ViewBinding(AddBabyStateActivity target,View source){
        this.target = target;

        // The string argument names the field in the error reported when the lookup fails.
        target.back_imageview = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'back_imageview'", ImageView.class);

        target.babyname = Utils.findRequiredViewAsType(source, R.id.babyname, "field 'babyname'", LinearLayout.class);

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);

        target.baby_birthdate = Utils.findRequiredViewAsType(source, R.id.baby_birthdate, "field 'baby_birthdate'", LinearLayout.class);

        target.birthdate = Utils.findRequiredViewAsType(source, R.id.birthdate, "field 'birthdate'", TextView.class);

        target.baby_gender = Utils.findRequiredViewAsType(source, R.id.baby_gender, "field 'baby_gender'", LinearLayout.class);

        target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);

        target.commitButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'commitButton'",Button.class);

        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'",TextView.class);
    }

    @Override
    public void unbind() {
        AddBabyStateActivity target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        // Clearing each field drops the activity's references to its views after unbinding.
        target.back_imageview = null;
        target.babyname = null;
        target.name = null;
        target.baby_birthdate = null;
        target.birthdate = null;
        target.baby_gender = null;
        target.gender = null;
        target.commitButton = null;
        target.titleText = null;
    }
}
