/*
 * Binds the fragment's recycler view and two placeholder images by id, failing if any is missing
 * or of the wrong type. unbind nulls those fields and drops the target.
 */
package com.belderix.android.fragment.homepager;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class CircleAllCircleFragment2_ViewBinding implements Unbinder {
    private CircleAllCircleFragment2 target;

    public CircleAllCircleFragment2_ViewBinding(CircleAllCircleFragment2 target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.allcircle_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", ImageView.class);
        target.nosignal = Utils.findRequiredViewAsType(source, R.id.nosignal, "field 'nosignal'", ImageView.class);
    }

    @Override
    public void unbind() {
        CircleAllCircleFragment2 target = this.target;
        // A second unbind finds the target already cleared and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.nodata = null;
        target.nosignal = null;
    }
}
