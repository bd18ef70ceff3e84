/*
 * A plain cover view whose only state is its visibility. Showing it is immediate. Hiding it
 * cancels any pending re-show, hides the view and posts a task that makes it visible again after
 * 3000 ms, so each hide restarts that timer.
 */
package com.belderix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ContentGreyCoverView extends View {

    private Runnable hideTask;
    public ContentGreyCoverView(Context context) {
        super(context);
    }

    public ContentGreyCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentGreyCoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both give false.
     */
    public boolean getIsVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public void setGreyCoverVisible(boolean visible){
        if(visible){
            setVisibility(View.VISIBLE);
        }else{
            if(hideTask != null){
                removeCallbacks(hideTask);
                hideTask = null;
            }
            setVisibility(View.GONE);

            hideTask = new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.VISIBLE);
                }
            };
            postDelayed(hideTask, 3000);
        }


    }
}
