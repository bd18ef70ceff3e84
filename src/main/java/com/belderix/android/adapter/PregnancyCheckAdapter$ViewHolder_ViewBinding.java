/*
 * Binds tv_title and tv_content of a pregnancy exam row to PregnancyCheckAdapter.ViewHolder's
 * fields and clears them on unbind. Each view is looked up as a required TextView, and unbind can
 * run only once before it throws.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class PregnancyCheckAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PregnancyCheckAdapter.ViewHolder target;

    public PregnancyCheckAdapter$ViewHolder_ViewBinding(PregnancyCheckAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field \'tvTitle\'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field \'tvContent\'", TextView.class);
    }

    @Override
    public void unbind() {
        PregnancyCheckAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
    }
}
