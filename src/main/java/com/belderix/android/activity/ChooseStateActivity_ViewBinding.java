/*
 * Looks up the five views of ChooseStateActivity's layout by id and assigns them to its fields.
 * unbind nulls them again and may run only once. No listeners are attached here; the activity
 * registers itself as the click listener in its own onEnd method.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class ChooseStateActivity_ViewBinding implements Unbinder {
    private ChooseStateActivity target;

    public ChooseStateActivity_ViewBinding(ChooseStateActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is not an
        // instance of the given class.
        target.prepare_preganacyButton = Utils.findRequiredViewAsType(source, R.id.prepare_pregnancy, "field 'prepare_preganacyButton'", ImageView.class);
        target.preganacyButton = Utils.findRequiredViewAsType(source, R.id.pregnancy, "field 'preganacyButton'", ImageView.class);
        target.babyButton = Utils.findRequiredViewAsType(source, R.id.babystate, "field 'babyButton'", ImageView.class);
        target.logintext = Utils.findRequiredViewAsType(source, R.id.logintext, "field 'logintext'", TextView.class);
        target.back_imageview = Utils.findRequiredViewAsType(source, R.id.back_imageview, "field 'back_imageview'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChooseStateActivity target = this.target;
        // The stored target is cleared after this check, so a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.prepare_preganacyButton = null;
        target.preganacyButton = null;
        target.babyButton = null;
        target.logintext = null;
        target.back_imageview = null;
    }
}
