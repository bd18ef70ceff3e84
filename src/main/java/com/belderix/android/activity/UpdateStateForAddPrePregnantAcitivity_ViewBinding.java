/*
 * Connects the activity's annotated view fields to the views found under a given layout root, and
 * clears those fields again on unbind, through Butter Knife's Unbinder interface.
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

public class UpdateStateForAddPrePregnantAcitivity_ViewBinding implements Unbinder {
    private UpdateStateForAddPrePregnantAcitivity target;

    /**
     * Each lookup is required: findRequiredViewAsType fails if the id is missing from source or
     * the view has another type, and its message names the quoted field.
     */
    public UpdateStateForAddPrePregnantAcitivity_ViewBinding(UpdateStateForAddPrePregnantAcitivity target, View source) {
        this.target = target;

        target.menstruation_start = Utils.findRequiredViewAsType(source, R.id.menstruation_start, "field 'menstruation_start'", LinearLayout.class);
        target.menstruation_duration = Utils.findRequiredViewAsType(source, R.id.menstruation_duration, "field 'menstruation_duration'", LinearLayout.class);
        target.menstruation_circle = Utils.findRequiredViewAsType(source, R.id.menstruation_circle, "field 'menstruation_circle'", LinearLayout.class);
        target.commitButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'commitButton'", Button.class);
        target.startTextview = Utils.findRequiredViewAsType(source, R.id.startdate, "field 'startTextview'", TextView.class);
        target.durationTextview = Utils.findRequiredViewAsType(source, R.id.duration, "field 'durationTextview'", TextView.class);
        target.circleTextview = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circleTextview'", TextView.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field first means a second unbind call returns
        // early instead of clearing the fields again.
        UpdateStateForAddPrePregnantAcitivity target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        // Clearing every bound field drops the references to the views, so the activity no longer
        // holds on to the layout after unbinding.
        target.menstruation_start = null;
        target.menstruation_duration = null;
        target.menstruation_circle = null;
        target.commitButton = null;
        target.startTextview = null;
        target.durationTextview = null;
        target.circleTextview = null;
        target.backBtn = null;
        target.titleText = null;
    }

}
