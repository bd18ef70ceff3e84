/*
 * Wires PersonalizedSettingsFlowTagActivity's annotated fields to views in the given source by id,
 * casting each one to its declared type, and routes commitBtn clicks to setCommitBtn through a
 * debouncing listener. unbind reverses this once: it nulls every bound field, removes the click
 * listener and throws on a second call.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.util.TagFlowLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class PersonalizedSettingsFlowTagActivity_ViewBinding implements Unbinder {
    private PersonalizedSettingsFlowTagActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View commitView;

    public PersonalizedSettingsFlowTagActivity_ViewBinding(final PersonalizedSettingsFlowTagActivity target,
                                                           View source) {
        this.target = target;

        target.slowFlowLl = Utils.findRequiredViewAsType(source, R.id.slow_flow_ll, "field 'slowFlowLl'", AutoLinearLayout.class);
        // Fetched as a plain View first because it serves both the commitBtn field and the click
        // listener.
        View view = Utils.findRequiredView(source, R.id.commitBtn, "field 'commitBtn' and method 'setCommitBtn'");
        target.commitBtn = Utils.castView(view, R.id.commitBtn, "field 'commitBtn'", TextView.class);
        commitView = view;
        // The debouncing listener drops repeat clicks that arrive too close together, so a double
        // tap runs setCommitBtn only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setCommitBtn();
            }
        });
        target.slow_flow_layout = Utils.findRequiredViewAsType(source, R.id.slow_flow_layout, "field 'slow_flow_layout'",
                TagFlowLayout.class);
        target.food_flow_layout = Utils.findRequiredViewAsType(source, R.id.food_flow_layout, "field 'food_flow_layout'",
                TagFlowLayout.class);
        target.tast_flow_layout = Utils.findRequiredViewAsType(source, R.id.tast_flow_layout, "field 'tast_flow_layout'",
                TagFlowLayout.class);
        target.personalized_setting_next_tv = Utils.findRequiredViewAsType(source, R.id.personalized_setting_next_tv,
                "field 'personalized_setting_next_tv'", TextView.class);
        target.flow_tag_all = Utils.findRequiredViewAsType(source, R.id.flow_tag_all, "field 'flow_tag_all'", LinearLayout.class);
        target.food_flow_ll = Utils.findRequiredViewAsType(source, R.id.food_flow_ll, "field 'food_flow_ll'", LinearLayout.class);
        target.tast_flow_ll = Utils.findRequiredViewAsType(source, R.id.tast_flow_ll, "field 'tast_flow_ll'", LinearLayout.class);
        target.diabetes_tv = Utils.findRequiredViewAsType(source, R.id.diabetes_tv, "field 'diabetes_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        PersonalizedSettingsFlowTagActivity target = this.target;
        // target doubles as the bound flag, since it is cleared right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.slowFlowLl = null;
        target.commitBtn = null;
        target.slow_flow_layout = null;
        target.food_flow_layout = null;
        target.tast_flow_layout = null;
        target.personalized_setting_next_tv = null;
        target.flow_tag_all = null;
        target.food_flow_ll = null;
        target.tast_flow_ll = null;
        target.diabetes_tv = null;

        commitView.setOnClickListener(null);
        commitView = null;
    }
}
