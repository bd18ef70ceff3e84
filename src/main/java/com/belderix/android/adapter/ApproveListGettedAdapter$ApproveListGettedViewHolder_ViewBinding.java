/*
 * Binds the four views of an ApproveListGettedAdapter row (avatar, supporter name, time and
 * content) by id and clears them on unbind. Lookup fails at once when a required view is missing
 * or has another type. unbind may run only once, because the first call drops the target
 * reference.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.view.CircleImageView;

public class ApproveListGettedAdapter$ApproveListGettedViewHolder_ViewBinding implements Unbinder {
    private ApproveListGettedAdapter.ApproveListGettedViewHolder target;

    /**
     * Some field names differ from their view ids, for example approve_user_icon is read from
     * approve_from_icon, so the ids here are the ones that must exist in the row layout.
     */
    public ApproveListGettedAdapter$ApproveListGettedViewHolder_ViewBinding(ApproveListGettedAdapter.ApproveListGettedViewHolder target, View source) {
        this.target = target;
        target.approve_user_icon = Utils.findRequiredViewAsType(source, R.id.approve_from_icon, "field 'approve_user_icon'", CircleImageView.class);
        target.approve_user_name = Utils.findRequiredViewAsType(source, R.id.from_user_name, "field 'approve_user_name'", TextView.class);
        target.approve_time = Utils.findRequiredViewAsType(source, R.id.approve_time, "field 'approve_time'", TextView.class);
        target.approve_content = Utils.findRequiredViewAsType(source, R.id.content_approved, "field 'approve_content'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // A cleared target means unbind already ran, so calling it again throws.
        ApproveListGettedAdapter.ApproveListGettedViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.approve_user_icon = null;
        target.approve_user_name = null;
        target.approve_time = null;
        target.approve_content = null;
    }
}
