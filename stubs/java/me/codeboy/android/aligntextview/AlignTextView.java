// Stand-in for align-text-view (me.codeboy.android.aligntextview.AlignTextView): a plain TextView; lines are not justified.
package me.codeboy.android.aligntextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlignTextView extends TextView {
    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
