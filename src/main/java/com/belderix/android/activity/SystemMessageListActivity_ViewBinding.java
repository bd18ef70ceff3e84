/*
 * Connects SystemMessageListActivity fields to the views of its layout, and routes clicks on the
 * back button and on both empty-state views to the activity's doClick. The clickable views are
 * also kept in this class's own fields, so unbind can remove their listeners after the activity's
 * fields are nulled. unbind must follow the constructor and throws if called a second time.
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

/**
 * 系统通知列表
 */
public class SystemMessageListActivity_ViewBinding implements Unbinder {
    private SystemMessageListActivity target;

    /**
     * Kept separately from the activity's fields so their listeners can still be cleared after
     * those fields are set to null.
     */
    private View viewBackBtn;
    private View viewNoData;
    private View viewNoSignal;

    public SystemMessageListActivity_ViewBinding(SystemMessageListActivity target, View source) {
        this.target = target;

        // The description names both the field and the method, and is used in the error thrown if
        // the view is absent.
        View view = Utils.findRequiredView(source, R.id.backBtn, "field 'back' and method 'doClick'");
        // castView fails if the found view is not an ImageView.
        target.back = Utils.castView(view, R.id.backBtn, "field 'back'", ImageView.class);
        this.viewBackBtn = view;
        // ButterKnife's debouncing listener collapses rapid repeated taps into a single doClick
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'title'", TextView.class);

        target.messageRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.system_message_recyclerview, "field 'messageRecyclerView'",
                RefreshRecyclerView.class);

        // This view is stored as a plain View, so no cast is needed.
        View placeholder = Utils.findRequiredView(source, R.id.system_no_data, "field 'nodataStub' and method 'doClick'");
        target.nodataStub = placeholder;
        viewNoData = placeholder;
        placeholder.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });

        target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_nodata'", TextView.class);

        // The local variable is reused here; viewNoData already holds the no-data view.
        placeholder = Utils.findRequiredView(source, R.id.system_no_signal, "field 'nosignalStub' and method 'doClick'");
        target.nosignalStub = placeholder;
        viewNoSignal = placeholder;
        placeholder.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });

        target.tv_nosignal = Utils.findRequiredViewAsType(source, R.id.nosignal_tv_kaijiang, "field 'tv_nosignal'", TextView.class);

        target.titlearea = Utils.findRequiredView(source, R.id.title_area, "field 'titlearea'");
    }

    @Override
    public void unbind() {
        SystemMessageListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.messageRecyclerView = null;
        target.nodataStub = null;
        target.tv_nodata = null;
        target.nosignalStub = null;
        target.tv_nosignal = null;
        target.titlearea = null;

        // The listeners are removed through the kept references, since the activity fields are
        // already null at this point.
        viewBackBtn.setOnClickListener(null);
        viewBackBtn = null;
        viewNoData.setOnClickListener(null);
        viewNoData = null;
        viewNoSignal.setOnClickListener(null);
        viewNoSignal = null;
    }
}
