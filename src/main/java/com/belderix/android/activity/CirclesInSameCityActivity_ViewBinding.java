/*
 * Connects CirclesInSameCityActivity to its layout. The constructor looks up each required view by
 * id under the given root, checks its type and stores it in the activity's package-visible fields,
 * and unbind clears those fields again. No clicks are wired here; the activity registers itself as
 * listener in bindClickListeners.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

import space.sye.z.library.RefreshRecyclerView;

public class CirclesInSameCityActivity_ViewBinding implements Unbinder {
    private CirclesInSameCityActivity target;

    public CirclesInSameCityActivity_ViewBinding(CirclesInSameCityActivity target, View source) {
        this.target = target;

        target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'recyclerView'", RefreshRecyclerView.class);
        target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", ImageView.class);
        target.nosignal = Utils.findRequiredViewAsType(source, R.id.nosignal, "field 'nosignal'", ImageView.class);
    }

    @Override
    public void unbind() {
        CirclesInSameCityActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backBtn = null;
        target.tvTitle = null;
        target.recyclerView = null;
        target.nodata = null;
        target.nosignal = null;
    }
}
