/*
 * Connects BabyStateForLogin's view fields to the views in its inflated layout and clears them
 * again. The constructor looks up each required view by id and casts it to the field's type.
 * unbind nulls the same fields and can be used only once.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class BabyStateForLogin_ViewBinding  implements Unbinder {
    private BabyStateForLogin target;

    public BabyStateForLogin_ViewBinding(BabyStateForLogin target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field when the id is missing from
        // the layout or the view has a different type.
        target.back_imageview = Utils.findRequiredViewAsType(source, R.id.back_imageview, "field 'back_imageview'", ImageView.class);
        target.babyname = Utils.findRequiredViewAsType(source, R.id.babyname, "field 'babyname'", LinearLayout.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        target.baby_birthdate = Utils.findRequiredViewAsType(source, R.id.baby_birthdate, "field 'baby_birthdate'", LinearLayout.class);
        target.birthdate = Utils.findRequiredViewAsType(source, R.id.birthdate, "field 'birthdate'", TextView.class);
        target.baby_gender = Utils.findRequiredViewAsType(source, R.id.baby_gender, "field 'baby_gender'", LinearLayout.class);
        target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
        // commitButton is bound to R.id.button, and mTitleBg to R.id.title_relativelayout, so the
        // field names differ from their ids.
        target.commitButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'commitButton'", Button.class);
        target.mTitleBg = Utils.findRequiredViewAsType(source, R.id.title_relativelayout, "field 'mTitleBg'", RelativeLayout.class);
    }


    @Override
    public void unbind() {
        BabyStateForLogin target = this.target;
        // A second unbind finds target already null and throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back_imageview=null;
        target.babyname=null;
        target.name=null;
        target.baby_birthdate=null;
        target.birthdate=null;
        target.baby_gender=null;
        target.gender=null;
        target.commitButton=null;
        target.mTitleBg=null;


    }
}
