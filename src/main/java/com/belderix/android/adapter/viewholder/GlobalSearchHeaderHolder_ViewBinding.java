/*
 * Binds the header holder's icon and label views by id, and clears them on unbind so the holder no
 * longer references the layout.
 */
package com.belderix.android.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class GlobalSearchHeaderHolder_ViewBinding implements Unbinder {
    private GlobalSearchHeaderHolder target;

    public GlobalSearchHeaderHolder_ViewBinding(GlobalSearchHeaderHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or its view has another type.
        target.ivCat = Utils.findRequiredViewAsType(source, R.id.iv_header_cat, "field 'ivCat'", ImageView.class);
        target.tvCat = Utils.findRequiredViewAsType(source, R.id.tv_header_cat, "field 'tvCat'", TextView.class);
    }

    @Override
    public void unbind() {
        GlobalSearchHeaderHolder target = this.target;
        // Calling unbind twice throws here, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCat = null;
        target.tvCat = null;
    }
}
