/*
 * Assigns the title text, back button and three stage buttons of ChooseStateForAddActivity from
 * its inflated layout, and unbind nulls them. Click listeners are left to the activity's own onEnd
 * method, so unbind has only fields to clear.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class ChooseStateForAddActivity_ViewBinding implements Unbinder {
    private ChooseStateForAddActivity target;

    public ChooseStateForAddActivity_ViewBinding(ChooseStateForAddActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the requested class. A
        // layout without any one of these views fails during binding.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
        target.prepare_pregnancy = Utils.findRequiredViewAsType(source, R.id.prepare_pregnancy, "field 'prepare_pregnancy'", ImageView.class);
        target.pregnancy = Utils.findRequiredViewAsType(source, R.id.pregnancy, "field 'pregnancy'", ImageView.class);
        target.babystate = Utils.findRequiredViewAsType(source, R.id.babystate, "field 'babystate'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChooseStateForAddActivity target = this.target;
        // Clearing the stored target after this check makes a repeated unbind fail instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.backBtn = null;
        target.prepare_pregnancy = null;
        target.pregnancy = null;
        target.babystate = null;
    }
}
