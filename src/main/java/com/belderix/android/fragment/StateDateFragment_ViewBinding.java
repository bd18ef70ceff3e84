/*
 * Binds and unbinds StateDateFragment's date TextView. The constructor looks up tv_state_date as a
 * required TextView and assigns it to the fragment. unbind clears both references, and a second
 * unbind call throws IllegalStateException.
 */
package com.belderix.android.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class StateDateFragment_ViewBinding implements Unbinder {

    private StateDateFragment target;

    public StateDateFragment_ViewBinding(StateDateFragment target, View source) {
        this.target = target;
        target.mTvStateDate = Utils.findRequiredViewAsType(source, R.id.tv_state_date, "field 'mTvStateDate'", TextView.class);
    }

    @Override
    public void unbind() {
        StateDateFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTvStateDate = null;
    }

}
