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

/**
 * Fills the six bound fields of KnowledgeListActivity by resource id; it attaches no listeners, as
 * the activity sets its own.
 */
public class KnowledgeListActivity_ViewBinding implements Unbinder {
    private KnowledgeListActivity target;

    public KnowledgeListActivity_ViewBinding(KnowledgeListActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.a(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.mTvTitle = Utils.a(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The id is spelled pager_know_lsit and must match the layout exactly as written.
        target.mPagerKnowList = Utils.a(source, R.id.pager_know_lsit, "field 'mPagerKnowList'", ViewPager.class);
        target.mTabKnowCat = Utils.a(source, R.id.tab_know_cat, "field 'mTabKnowCat'", TabLayout.class);
        target.mStubEmpty = Utils.a(source, R.id.stub_empty_view, "field 'mStubEmpty'", ViewStub.class);
        target.mStubNoSignal = Utils.a(source, R.id.stub_no_signal_view, "field 'mStubNoSignal'", ViewStub.class);
    }
}
