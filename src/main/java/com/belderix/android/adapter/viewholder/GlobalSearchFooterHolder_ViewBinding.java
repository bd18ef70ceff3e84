/*
 * Binds the footer holder's label view by id and clears that reference on unbind.
 */
package com.belderix.android.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class GlobalSearchFooterHolder_ViewBinding implements Unbinder {
    private GlobalSearchFooterHolder target;

    public GlobalSearchFooterHolder_ViewBinding(GlobalSearchFooterHolder target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view is not a TextView.
        target.tvCat = Utils.findRequiredViewAsType(source, R.id.tv_footer_more, "field 'tvCat'", TextView.class);
    }

    @Override
    public void unbind() {
        GlobalSearchFooterHolder target = this.target;
        // A second unbind call fails here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCat = null;
    }
}
