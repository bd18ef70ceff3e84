/*
 * Connects CommentsReceivedAcitivity to its layout and routes its clicks. The constructor finds
 * each required view by id under the given root, assigns it to the activity's fields, and gives
 * the back button and both placeholder views debounced click listeners that forward to doclick. It
 * keeps its own references to those three views so that unbind can detach the listeners after
 * clearing the activity's fields. unbind may run only once.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;

import space.sye.z.library.RefreshRecyclerView;

public class CommentsReceivedAcitivity_ViewBinding implements Unbinder {
    private CommentsReceivedAcitivity target;

    /**
     * Held here as well as in the activity, because unbind nulls the activity's fields before it
     * removes the listeners.
     */
    private View backView;
    private View nosignalView;
    private View nodataView;

    public CommentsReceivedAcitivity_ViewBinding(final CommentsReceivedAcitivity target, View source) {
        this.target = target;

        View view;
        // The back button is found as a plain View first so the same object can be cast to
        // ImageView for the field and also receive the click listener.
        view = Utils.findRequiredView(source, R.id.backBtn, "field 'back' and method 'doclick'");
        target.back = Utils.castView(view, R.id.backBtn, "field 'back'", ImageView.class);
        backView = view;
        // A debounced listener, so quick repeated taps do not each reach doclick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doclick(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'title'", TextView.class);
        // nosignal and nodata are declared as plain View, so the lookup result is assigned
        // directly with no cast.
        view = target.nosignal = Utils.findRequiredView(source, R.id.nosignal, "field 'nosignal' and method 'doclick'");
        nosignalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doclick(p0);
            }
        });
        target.tv_nosginal = Utils.findRequiredViewAsType(source, R.id.nosignal_tv_kaijiang, "field 'tv_nosginal'", TextView.class);
        view = target.nodata = Utils.findRequiredView(source, R.id.nodata, "field 'nodata' and method 'doclick'");
        nodataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doclick(p0);
            }
        });
        target.comments_nodata_textview = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'comments_nodata_textview'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comments_recyclerview, "field 'recyclerView'", RefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        CommentsReceivedAcitivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.nosignal = null;
        target.tv_nosginal = null;
        target.nodata = null;
        target.comments_nodata_textview = null;
        target.recyclerView = null;

        // Removing the listeners drops their captured reference to the activity, which is why the
        // views themselves are kept until this point.
        backView.setOnClickListener(null);
        backView = null;
        nosignalView.setOnClickListener(null);
        nosignalView = null;
        nodataView.setOnClickListener(null);
        nodataView = null;
    }
}
