/*
 * Wires GlobalSearchUserHolder's four view fields in the ButterKnife manner. The constructor finds
 * each view in source by id and casts it to the field's type; ButterKnife's findRequiredViewAsType
 * throws if a view is missing or has the wrong type. unbind nulls those fields and its own target.
 * A second unbind call therefore throws IllegalStateException.
 */
package com.belderix.android.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.view.CircleImageView;

public class GlobalSearchUserHolder_ViewBinding implements Unbinder {
    private GlobalSearchUserHolder target;

    public GlobalSearchUserHolder_ViewBinding(GlobalSearchUserHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.fan_icon, "field 'imageView'", CircleImageView.class);
        target.fan_name = Utils.findRequiredViewAsType(source, R.id.fan_name, "field 'fan_name'", TextView.class);
        target.fan_state = Utils.findRequiredViewAsType(source, R.id.fan_state, "field 'fan_state'", TextView.class);
        target.join_or_quite = Utils.findRequiredViewAsType(source, R.id.join_or_quite, "field 'join_or_quite'", TextView.class);
    }

    @Override
    public void unbind() {
        GlobalSearchUserHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means any later unbind call hits the check above.
        this.target = null;

        target.imageView = null;
        target.fan_name = null;
        target.fan_state = null;
        target.join_or_quite = null;
    }
}
