/*
 * Looks up the views of a message row by id, stores them in the holder's fields, and lets go of
 * the holder when unbound.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class XiaoErMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
    private XiaoErMessageAdapter.ViewHolder target;

    public XiaoErMessageAdapter$ViewHolder_ViewBinding(XiaoErMessageAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each typed lookup throws with the field name in its message if the id is absent from the
        // row or the view is not of the requested class.
        target.tag_xiaoer = Utils.findRequiredViewAsType(source, R.id.tag_xiaoer, "field 'tag_xiaoer'", TextView.class);
        target.content_xiaoer = Utils.findRequiredViewAsType(source, R.id.content_xiaoer, "field 'content_xiaoer'", TextView.class);
        target.xiaoer_iv = Utils.findRequiredViewAsType(source, R.id.xiaoer_iv, "field 'xiaoer_iv'", ImageView.class);
        target.date_xiaoer_tv = Utils.findRequiredViewAsType(source, R.id.date_xiaoer_tv, "field 'date_xiaoer_tv'", TextView.class);
        target.read_num_tv = Utils.findRequiredViewAsType(source, R.id.read_num_tv, "field 'read_num_tv'", TextView.class);
        target.xiaoer_message_rl = Utils.findRequiredViewAsType(source, R.id.xiaoer_message_rl, "field 'xiaoer_message_rl'", RelativeLayout.class);
        // The separator is fetched as a plain View, so only its presence is checked, not its
        // class.
        target.production_steps_line = Utils.findRequiredView(source, R.id.production_steps_line, "field 'production_steps_line'");
    }

    @Override
    public void unbind() {
        // Only this binding's reference is cleared; the holder keeps its views.
        target = null;
    }
}
