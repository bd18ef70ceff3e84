/*
 * Wires GlobalSearchVideoHolder's five view fields in the ButterKnife manner. The constructor
 * looks up each view in source by id and casts it to the field's type; ButterKnife's
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind nulls all five
 * fields and the stored target. Calling unbind again then throws IllegalStateException.
 */
package com.belderix.android.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class GlobalSearchVideoHolder_ViewBinding implements Unbinder {
    private GlobalSearchVideoHolder target;

    public GlobalSearchVideoHolder_ViewBinding(GlobalSearchVideoHolder target, View source) {
        this.target = target;

        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_video_img, "field 'mIvCover'", ImageView.class);
        target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'mTvDuration'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'mTvTitle'", TextView.class);
        target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tv_video_cat, "field 'mTvCategory'", TextView.class);
        target.mTvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_video_play_count, "field 'mTvPlayCount'", TextView.class);
    }

    @Override
    public void unbind() {
        GlobalSearchVideoHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a repeated unbind fails at the check above
        // instead of nulling fields again.
        this.target = null;

        target.mIvCover = null;
        target.mTvDuration = null;
        target.mTvTitle = null;
        target.mTvCategory = null;
        target.mTvPlayCount = null;
    }
}
