/*
 * Attaches views from an inflated layout to the fields of a StateListManagerActivity, then
 * detaches them again. The constructor looks up each required view by id, checks its type and
 * stores it on the target. unbind clears the stored target before nulling the fields, so it must
 * follow the constructor and can run only once.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

/**
 * Holds the activity between binding and unbinding; a null value here marks the bindings as
 * already cleared.
 */
public class StateListManagerActivity_ViewBinding implements Unbinder {
    private StateListManagerActivity target;

    public StateListManagerActivity_ViewBinding(StateListManagerActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field description goes into that error message.
        target.include = Utils.findRequiredViewAsType(source, R.id.include, "field 'include'", ConstraintLayout.class);
        target.statelist_recyclerview = Utils.findRequiredViewAsType(source, R.id.statelist_recyclerview, "field 'statelist_recyclerview'", RecyclerView.class);
        target.toadd = Utils.findRequiredViewAsType(source, R.id.toadd, "field 'toadd'", LinearLayout.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.content_container = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'content_container'", LinearLayout.class);
        target.error_imageview = Utils.findRequiredViewAsType(source, R.id.error_imageview, "field 'error_imageview'", ImageView.class);
    }

    @Override
    public void unbind() {
        StateListManagerActivity target = this.target;
        // A second unbind call reaches this check because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.include = null;
        target.statelist_recyclerview = null;
        target.toadd = null;
        target.backBtn = null;
        target.titleText = null;
        target.content_container = null;
        target.error_imageview = null;
    }
}
