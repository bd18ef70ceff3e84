/*
 * Binds the three views of an AllCircleAdapter row holder by id and clears them again on unbind.
 * The constructor looks up each view in the inflated row and casts it to the holder's field type,
 * failing at once if a required view is missing. unbind may run only once per binding, because the
 * first call drops the target reference.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class AllCircleAdapter$AllCircleViewHolder_ViewBinding implements Unbinder {
    private AllCircleAdapter.AllCircleViewHolder target;

    /**
     * Fills the holder's fields right after the row view is inflated, so the adapter can use them
     * as soon as the holder constructor returns.
     */
    public AllCircleAdapter$AllCircleViewHolder_ViewBinding(AllCircleAdapter.AllCircleViewHolder target, View source) {
        this.target = target;
        target.circle_category = Utils.findRequiredViewAsType(source, R.id.circle_category, "field 'circle_category'", TextView.class);
        target.catagory_recyclerview = Utils.findRequiredViewAsType(source, R.id.category_circles_recyclerview, "field 'catagory_recyclerview'", RecyclerView.class);
        target.catagory_item = Utils.findRequiredViewAsType(source, R.id.catagory_item, "field 'catagory_item'", ConstraintLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AllCircleAdapter.AllCircleViewHolder target = this.target;
        // A cleared target means unbind already ran; a second call throws instead of silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.circle_category = null;
        target.catagory_recyclerview = null;
        target.catagory_item = null;
    }
}
