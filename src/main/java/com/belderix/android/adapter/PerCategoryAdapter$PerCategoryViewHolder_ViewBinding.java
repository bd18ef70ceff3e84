/*
 * Binds the icon and name views of a PerCategoryAdapter row to PerCategoryViewHolder's fields and
 * clears them again on unbind. Each id must be present in the row layout with the expected view
 * type. A second unbind throws because the target reference is already null.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class PerCategoryAdapter$PerCategoryViewHolder_ViewBinding implements Unbinder {
    private PerCategoryAdapter.PerCategoryViewHolder target;

    public PerCategoryAdapter$PerCategoryViewHolder_ViewBinding(PerCategoryAdapter.PerCategoryViewHolder target, View source) {
        this.target = target;

        target.circle_icon = Utils.findRequiredViewAsType(source, R.id.circle_icon, "field 'circle_icon'", ImageView.class);
        target.circle_name = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'circle_name'", TextView.class);
    }

    @Override
    public void unbind() {
        PerCategoryAdapter.PerCategoryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.circle_icon = null;
        target.circle_name = null;
    }
}
