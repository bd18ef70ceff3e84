/*
 * Binds the icon and name views of an AllCircleAdapter2 circle cell by id and clears them on
 * unbind. Lookup fails at once if either view is missing. unbind can run only once, because it
 * drops the target reference.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class AllCircleAdapter2$AllCircleViewHolder2_ViewBinding implements Unbinder {
    private AllCircleAdapter2.AllCircleViewHolder2 target;

    public AllCircleAdapter2$AllCircleViewHolder2_ViewBinding(AllCircleAdapter2.AllCircleViewHolder2 target, View source) {
        this.target = target;
        target.circle_icon = Utils.findRequiredViewAsType(source, R.id.circle_icon, "field 'circle_icon'", ImageView.class);
        target.circle_name = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'circle_name'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AllCircleAdapter2.AllCircleViewHolder2 target = this.target;
        // A null target means this binding was already cleared, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.circle_icon = null;
        target.circle_name = null;
    }
}
