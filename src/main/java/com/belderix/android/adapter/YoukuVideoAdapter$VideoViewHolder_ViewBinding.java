/*
 * Fills the card, cover image and name fields of a video card holder from the row view, and clears
 * its reference to the holder when unbound.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class YoukuVideoAdapter$VideoViewHolder_ViewBinding implements Unbinder {
    private YoukuVideoAdapter.VideoViewHolder target;

    public YoukuVideoAdapter$VideoViewHolder_ViewBinding(YoukuVideoAdapter.VideoViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another class makes each lookup throw with the field name in
        // its message, so the row layout must keep all three ids.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.video_cardview, "field 'cardView'", CardView.class);
        target.coverImg = Utils.findRequiredViewAsType(source, R.id.video_cover_img, "field 'coverImg'", ImageView.class);
        target.videoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
