/*
 * Binds the views of CirclePublishArticalActivity's layout to its fields. These are the title bar
 * with its right-hand text action, the circle selector, the title input, the ArticalEditorArea
 * rich-text editor, the picture button, a scroll view and a ResizeLayout. No click listeners are
 * set here. unbind clears the eleven fields and may run only once.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.view.ResizeLayout;
import com.belderix.android.view.richEdit.ArticalEditorArea;

public class CirclePublishArticalActivity_ViewBinding implements Unbinder {
    private CirclePublishArticalActivity target;

    public CirclePublishArticalActivity_ViewBinding(CirclePublishArticalActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another class.
        target.title_right_text = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'title_right_text'", TextView.class);
        target.backbtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backbtn'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.circle_name = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'circle_name'", TextView.class);
        // The layout id is spelled more_circles_iamgeview while the field is
        // more_circles_imageview. Renaming either side breaks this lookup.
        target.more_circles_imageview = Utils.findRequiredViewAsType(source, R.id.more_circles_iamgeview, "field 'more_circles_imageview'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
        // The editor comes from R.id.richText and must be an ArticalEditorArea from the app's
        // richEdit package.
        target.editorArea = Utils.findRequiredViewAsType(source, R.id.richText, "field 'editorArea'", ArticalEditorArea.class);
        target.picbtn = Utils.findRequiredViewAsType(source, R.id.seletpicture_btn, "field 'picbtn'", Button.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        // ResizeLayout is the app's own view class and must match that type in the layout.
        target.resizeLayout = Utils.findRequiredViewAsType(source, R.id.resizeLayout, "field 'resizeLayout'", ResizeLayout.class);
        target.select_circle = Utils.findRequiredViewAsType(source, R.id.select_circle, "field 'select_circle'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CirclePublishArticalActivity target = this.target;
        // Clearing the target after this check makes any repeated unbind call fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here. A new binding needs a matching
        // line in both methods.
        target.title_right_text = null;
        target.backbtn = null;
        target.titleText = null;
        target.circle_name = null;
        target.more_circles_imageview = null;
        target.title = null;
        target.editorArea = null;
        target.picbtn = null;
        target.scrollView = null;
        target.resizeLayout = null;
        target.select_circle = null;
    }
}
