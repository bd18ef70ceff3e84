/*
 * Binds the four views that UserInfoAttentionsFragment marks with @BindView, looking each up by id
 * in the given source view and storing it in the fragment's field.
 */
package com.belderix.android.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

import space.sye.z.library.RefreshRecyclerView;

public class UserInfoAttentionsFragment_ViewBinding implements Unbinder {
    private UserInfoAttentionsFragment target;

    public UserInfoAttentionsFragment_ViewBinding(UserInfoAttentionsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
        // absent or the view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'recyclerView'", RefreshRecyclerView.class);
        target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", ViewStub.class);
        target.nosignal = Utils.findRequiredViewAsType(source, R.id.nosignal, "field 'nosignal'", ViewStub.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        UserInfoAttentionsFragment target = this.target;
        // The target is cleared before the fields are nulled, so unbind works once and a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.nodata = null;
        target.nosignal = null;
        target.scrollView = null;
    }
}
