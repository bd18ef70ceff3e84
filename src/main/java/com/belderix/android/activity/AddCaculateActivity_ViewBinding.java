/*
 * Binds the six views of AddCaculateActivity to its fields by id. Utils.findRequiredViewAsType
 * raises an error if a view is absent or of another type, so the layout must contain all six ids.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class AddCaculateActivity_ViewBinding implements Unbinder {

    private AddCaculateActivity target;

    public AddCaculateActivity_ViewBinding(AddCaculateActivity target, View source) {
        this.target = target;
        target.commitButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'commitButton'", Button.class);
        target.lastbloodtime = Utils.findRequiredViewAsType(source, R.id.lastbloodtime, "field 'lastbloodtime'", LinearLayout.class);
        target.blooddate = Utils.findRequiredViewAsType(source, R.id.blooddate, "field 'blooddate'", TextView.class);
        target.know_birthdate = Utils.findRequiredViewAsType(source, R.id.know_birthdate, "field 'know_birthdate'", TextView.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    }

    @Override
    public void unbind() {
        // Only the reference to the activity is dropped; the view fields already assigned on it
        // stay set.
        target = null;
    }

}
