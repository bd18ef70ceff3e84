/*
 * A RecyclerView that reports vertical drag distance to listeners while still scrolling normally.
 * onInterceptTouchEvent records the y of each ACTION_DOWN, and onTouchEvent measures later moves
 * and the release from that point. A downward release goes to the move listener, while any other
 * release fires the touch-up listener once and then drops it. Turning touch off with
 * setCantouch(false) swallows every event in onTouchEvent.
 */
package com.belderix.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class GestureRecyclerView extends RecyclerView {
    private OnMoveListener moveListener;
    private OnTouchUpListener touchUpListener;
    private float touchDownY;
    private boolean canTouch = true;

    public GestureRecyclerView(@NonNull Context context) {
        super(context);
    }

    public GestureRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The start point is taken here because onInterceptTouchEvent also receives the down event
        // when a child goes on to consume it.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = e.getY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning true without calling super consumes the event, so the list neither scrolls nor
        // notifies the listeners.
        if (!canTouch) {
            return true;
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                if (moveListener != null) {
                    // The offset is positive when the finger is below its start point. For
                    // example, a down at 300 and a move to 420 give 120.
                    moveListener.onMove((int) (e.getY() - touchDownY));
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a net downward drag counts as a move end. A zero or upward result, such as
                // a release at 250 after a down at 300 giving -50, takes the touch-up branch.
                if (e.getY() - touchDownY > 0) {
                    if (moveListener != null) {
                        moveListener.onMoveEnd((int) (e.getY() - touchDownY));
                    }
                } else {
                    if (touchUpListener != null) {
                        touchUpListener.onTouchUp();
                        // The listener is cleared after it fires, so it runs at most once for each
                        // setTouchUpListener call.
                        touchUpListener = null;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;

        }
        // Super still runs after the callbacks, so scrolling and flinging keep working alongside
        // the listeners.
        return super.onTouchEvent(e);
    }

    public void setMoveListener(OnMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public void setTouchUpListener(OnTouchUpListener touchUpListener) {
        this.touchUpListener = touchUpListener;
    }

    public void setCantouch(boolean cantouch) {
        canTouch = cantouch;
    }

    public interface OnMoveListener {
        void onMove(int y);

        void onMoveEnd(int y);
    }

    public interface OnTouchUpListener {
        void onTouchUp();
    }
}
