/*
 * Binds the title text view of an AllCircleAdapter2 category heading and clears it on unbind. A
 * repeated unbind throws, because the first call drops the target.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class AllCircleAdapter2$TitleViewHolder_ViewBinding implements Unbinder {
    private AllCircleAdapter2.TitleViewHolder target;

    public AllCircleAdapter2$TitleViewHolder_ViewBinding(AllCircleAdapter2.TitleViewHolder target, View source) {
        this.target = target;
        target.catalogue_name = Utils.findRequiredViewAsType(source, R.id.catalogue_name, "field 'catalogue_name'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AllCircleAdapter2.TitleViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.catalogue_name = null;
    }
}
