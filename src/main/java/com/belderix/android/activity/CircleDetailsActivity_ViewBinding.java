/*
 * Binds the views of CircleDetailsActivity's layout to its fields. These cover the circle header
 * with topic and member counts, the join toggle, a refreshable list, a no-signal image, an
 * empty-state ViewStub, a collapsing toolbar area and a publish button. No listeners are set here;
 * the activity attaches its own behaviour after binding. unbind nulls the same fields and may be
 * called only once.
 */
package com.belderix.android.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.belderix.android.R;

import space.sye.z.library.RefreshRecyclerView;

public class CircleDetailsActivity_ViewBinding implements Unbinder {
    private CircleDetailsActivity target;

    public CircleDetailsActivity_ViewBinding(CircleDetailsActivity target, View source) {
        this.target = target;

        // Every lookup throws if the id is missing or the view is not of the requested class, so
        // the layout must include all fifteen views.
        target.back_imageview = Utils.findRequiredViewAsType(source, R.id.back_imageview, "field 'back_imageview'", ImageView.class);
        target.circle_name = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'circle_name'", TextView.class);
        target.topic_count = Utils.findRequiredViewAsType(source, R.id.topic_count, "field 'topic_count'", TextView.class);
        target.people_count = Utils.findRequiredViewAsType(source, R.id.people_count, "field 'people_count'", TextView.class);
        target.join_or_quite = Utils.findRequiredViewAsType(source, R.id.join_or_quite, "field 'join_or_quite'", TextView.class);
        // The list uses RefreshRecyclerView from the space.sye.z library.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RefreshRecyclerView.class);
        // The no-signal indicator here is a plain ImageView, while the empty state is a ViewStub
        // that the activity has to inflate.
        target.nosignal = Utils.findRequiredViewAsType(source, R.id.nosignal, "field 'nosignal'", ImageView.class);
        target.mStubEmptyView = Utils.findRequiredViewAsType(source, R.id.stub_empty_view, "field 'mStubEmptyView'", ViewStub.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        // This second back image sits beside back_imageview. The two are separate views, and each
        // needs its own handling in the activity.
        target.out_backimageview = Utils.findRequiredViewAsType(source, R.id.out_backimageview, "field 'out_backimageview'", ImageView.class);
        // The AppBarLayout and the CoordinatorLayout form the collapsing header. The activity can
        // react to the header's offset through these fields.
        target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
        target.content_container = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'content_container'", CoordinatorLayout.class);
        // The field constraintLayout comes from the id constraintLayout3, and nestedScrollView
        // comes from the id scroll_view.
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout3, "field 'constraintLayout'", ConstraintLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
        target.publish_button = Utils.findRequiredViewAsType(source, R.id.publish_button, "field 'publish_button'", ImageView.class);
    }

    @Override
    public void unbind() {
        CircleDetailsActivity target = this.target;
        // The stored target is cleared right after this check, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This list mirrors the constructor field for field. Keep the two in sync when adding or
        // removing a binding.
        target.back_imageview = null;
        target.circle_name = null;
        target.topic_count = null;
        target.people_count = null;
        target.join_or_quite = null;
        target.recyclerView = null;
        target.nosignal = null;
        target.mStubEmptyView = null;
        target.toolbar_title = null;
        target.out_backimageview = null;
        target.app_bar_layout = null;
        target.content_container = null;
        target.constraintLayout = null;
        target.nestedScrollView = null;
        target.publish_button = null;
    }
}
