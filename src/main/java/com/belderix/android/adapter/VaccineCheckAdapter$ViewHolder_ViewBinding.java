/*
 * Finds the six text views of one vaccine row by id, assigns them to
 * VaccineCheckAdapter.ViewHolder, and nulls them again on unbind. The holder's ButterKnife.bind
 * call runs this constructor, so the fields are ready before bindItem fills them.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class VaccineCheckAdapter$ViewHolder_ViewBinding implements Unbinder {
    private VaccineCheckAdapter.ViewHolder target;

    public VaccineCheckAdapter$ViewHolder_ViewBinding(VaccineCheckAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from baby_state_item2 or the view has another
        // class; the quoted field name appears in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvInoculate = Utils.findRequiredViewAsType(source, R.id.tv_inoculate_things, "field 'tvInoculate'", TextView.class);
        target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        target.tvTaboo = Utils.findRequiredViewAsType(source, R.id.tv_inoculate_taboo, "field 'tvTaboo'", TextView.class);
    }

    @Override
    public void unbind() {
        VaccineCheckAdapter.ViewHolder target = this.target;
        // unbind may run once; a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.tvInoculate = null;
        target.tvIntroduction = null;
        target.tvNotice = null;
        target.tvTaboo = null;
    }
}
