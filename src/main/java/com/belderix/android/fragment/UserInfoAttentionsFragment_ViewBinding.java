package com.belderix.android.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.b;

import com.belderix.android.R;

import space.sye.z.library.RefreshRecyclerView;

public class UserInfoAttentionsFragment_ViewBinding implements Unbinder {
    private UserInfoAttentionsFragment target;

    public UserInfoAttentionsFragment_ViewBinding(UserInfoAttentionsFragment target, View source) {
        this.target = target;

        target.recyclerView = b.a(source, R.id.refreshRecyclerView, "field 'recyclerView'", RefreshRecyclerView.class);
        target.nodata = b.a(source, R.id.nodata, "field 'nodata'", ViewStub.class);
        target.nosignal = b.a(source, R.id.nosignal, "field 'nosignal'", ViewStub.class);
        target.scrollView = b.a(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    }
}
