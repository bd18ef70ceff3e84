/*
 * Fills the six view fields of a KnowledgeListActivity from a source view by id, and clears them
 * again in unbind. A missing id or a wrong view type makes the constructor throw with the quoted
 * field name. The two ViewStub fields hold stubs that the activity inflates later. unbind throws
 * if it is called after the bindings were already cleared.
 */
package com.belderix.android.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belderix.android.R;

public class KnowledgeListActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; its null value is the guard against a second unbind.
     */
    private KnowledgeListActivity target;

    public KnowledgeListActivity_ViewBinding(KnowledgeListActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mPagerKnowList = Utils.findRequiredViewAsType(source, R.id.pager_know_lsit, "field 'mPagerKnowList'", ViewPager.class);
        target.mTabKnowCat = Utils.findRequiredViewAsType(source, R.id.tab_know_cat, "field 'mTabKnowCat'", TabLayout.class);
        target.mStubEmpty = Utils.findRequiredViewAsType(source, R.id.stub_empty_view, "field 'mStubEmpty'", ViewStub.class);
        target.mStubNoSignal = Utils.findRequiredViewAsType(source, R.id.stub_no_signal_view, "field 'mStubNoSignal'", ViewStub.class);
    }

    @Override
    public void unbind() {
        // The field is cleared first, marking the bindings as gone, while the local copy is used
        // to null the activity's fields.
        KnowledgeListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mTvTitle = null;
        target.mPagerKnowList = null;
        target.mTabKnowCat = null;
        target.mStubEmpty = null;
        target.mStubNoSignal = null;
    }
}
