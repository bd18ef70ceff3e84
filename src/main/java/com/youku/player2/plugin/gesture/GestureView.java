/*
 * Turns touches on a lazily inflated player layer into gesture callbacks: single-pointer gestures
 * go to a GestureDetector, and two-finger pinches are measured by hand and reported to the
 * GestureListener as zoom in or out. The gestureEnabled flag, set on each first touch and cleared
 * when a pinch ends, keeps the rest of a pinch from being read as a scroll. Lifting the last
 * finger reports seekPosition as a seek end unless it holds -1.
 */
package com.youku.player2.plugin.gesture;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.oneplayer.core.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class GestureView extends LazyInflatedView implements View.OnTouchListener {

    GestureListener listener;//接口
    private GestureDetector gestureDetector;

    /**
     * Finger distance saved when the second pointer goes down and compared when a pointer lifts.
     */
    private double pinchDistance;
    int seekPosition;//拖动播放位置
    private boolean gestureEnabled;

    public GestureView(Activity activity, ILMLayerManager<ViewGroup> layerManager, String layerTag) {
        super(activity, layerManager, layerTag);
    }

    @Override
    public ViewPlaceholder onCreateView(Context context) {
        return new ViewPlaceholder(context, R.layout.player_gesture_view);
    }

    public void setListener(GestureListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onInflate(View view) {
        // The detector exists only after inflation, so touches can reach it only once the view is
        // inflated.
        gestureDetector = new GestureDetector(getContext(), new GestureDetectorListener(this));
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gestures with three or more fingers are left unhandled.
        if (event.getPointerCount() >= 3) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            gestureEnabled = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // seekPosition is compared against -1, which means no seek is pending.
            if (seekPosition != -1) {
                listener.onSeekEnd(seekPosition);
            }
        }

        // A second finger starts a pinch by saving the distance between the two pointers.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN && 2 == event.getPointerCount()) {
            pinchDistance = getPinchDistance(event);
            return true;
        }

        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP && 2 == event.getPointerCount()) {
            gestureEnabled = false;
            // Lifting one of the two fingers ends the pinch: distances 100 at start and 150 at end
            // report true, 150 then 100 report false.
            listener.onPinch(getPinchDistance(event) > pinchDistance);
            return true;
        }

        // Two-finger moves are consumed so they never reach the scroll detector.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE && 2 == event.getPointerCount()) {
            return true;
        }
        // After a pinch, the remaining finger is ignored until the next first touch re-enables
        // gestures.
        if (!gestureEnabled) {
            return false;
        }
        return gestureDetector.onTouchEvent(event);
    }

    private double getPinchDistance(MotionEvent event) {
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        // Euclidean distance between pointers 0 and 1, for example (0,0) and (30,40) gives 50.
        return Math.sqrt(x * x + y * y);
    }
}
