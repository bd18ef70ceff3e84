/*
 * Connects a NewDialog to its layout. The constructor looks up seven views in the given root by
 * resource ID and stores them in the dialog's fields. unbind later clears those fields and this
 * object's own reference. Construction must come first, and unbind may run only once.
 */
package com.belderix.android.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

import me.codeboy.android.aligntextview.CBAlignTextView;

public class NewDialog_ViewBinding implements Unbinder {
    private NewDialog target;

    public NewDialog_ViewBinding(NewDialog target, View source) {
        this.target = target;

        // Each required lookup throws if the ID is absent from source or the view has another
        // type, so a completed constructor leaves none of these fields null.
        target.tip_icon = Utils.findRequiredViewAsType(source, R.id.tip_icon, "field 'tip_icon'", ImageView.class);
        target.text_content = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'text_content'", CBAlignTextView.class);
        // The field short_text is filled from the only_short_text ID, not from an ID with the
        // field's own name.
        target.short_text = Utils.findRequiredViewAsType(source, R.id.only_short_text, "field 'short_text'", TextView.class);
        target.button_area = Utils.findRequiredViewAsType(source, R.id.button_area, "field 'button_area'", LinearLayout.class);
        target.cancel_text = Utils.findRequiredViewAsType(source, R.id.cancel_text, "field 'cancel_text'", TextView.class);
        target.ok_text = Utils.findRequiredViewAsType(source, R.id.ok_text, "field 'ok_text'", TextView.class);
        target.middleView = Utils.findRequiredView(source, R.id.middleView, "field 'middleView'");
    }

    public void unbind() {
        NewDialog target = this.target;
        // A second call fails here rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tip_icon = null;
        target.text_content = null;
        target.short_text = null;
        target.button_area = null;
        target.cancel_text = null;
        target.ok_text = null;
        target.middleView = null;
    }
}
