/*
 * Turns a horizontal scroll gesture into seek events on the player event bus: onGestureStart reads
 * position and duration from the player controller, onScroll moves and clamps the progress, and
 * onGestureEnd posts the final value. Calls must follow that order, since onScroll uses the
 * duration read at start and onGestureEnd resets progress to -1. The static helpers build the
 * progress and is_gesture payload that subscribers read.
 */
package com.youku.player2.plugin.gesture;

import android.view.View;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;

public class SeekGestureHandler {

    private View view;
    /**
     * -1 marks that no gesture is active; it is set to the current position at start and back to
     * -1 at end.
     */
    private int progress = -1;
    private int duration;
    private int seekStep = 5000;
    private GestureListener host;
    private boolean enabled = true;

    public SeekGestureHandler(GestureListener host, View view) {
        this.host = host;
        this.view = view;
    }

    public void onScroll(float distanceX) {
        if (!enabled) return;
        // Seek step per scrolled pixel, for example a duration of 600000 and a width of 1000 give
        // 600000 / 1000 / 4 = 150, and integer division gives 0 when the duration is under four
        // times the width.
        seekStep = duration / view.getWidth() / 4;
        // Scrolling right gives a negative distanceX and so seeks forward: -10 at step 150 adds
        // 1500, and the compound assignment truncates the float result back to int.
        progress -= distanceX * seekStep;
        // Clamps progress to the range 0 to duration.
        if (progress > duration) {
            progress = duration;
        } else if (progress < 0) {
            progress = 0;
        }
        postSeekChanged(getPlayerContext().getEventBus(), progress, true);
    }

    public void onGestureEnd() {
        if (!enabled) return;
        postSeekStop(getPlayerContext().getEventBus(), progress, true);
        // Resets the marker so a stray scroll without a new start has no valid position.
        progress = -1;
    }

    public void onGestureStart() {
        if (!enabled) return;
        progress = getPlayerContext().getPlayerController().getCurrentPosition();
        duration = getPlayerContext().getPlayerController().getDuration();
        postSeekStart(getPlayerContext().getEventBus(), progress, true);
    }

    /**
     * Each helper sends a small HashMap with "progress" and "is_gesture", the keys
     * DlnaPlugin.onSeekChanged reads from the seek-stop event.
     */
    public static void postSeekChanged(EventBus eventBus, int progress, boolean isGesture) {
        Event event = new Event("kubus://player/notification/on_seek_changed");
        Map<String, Object> data = new HashMap<>(4);
        data.put("progress", progress);
        data.put("is_gesture", isGesture);
        event.data = data;
        eventBus.post(event);
    }

    public static void postSeekStop(EventBus eventBus, int progress, boolean isGesture) {
        Event event = new Event("kubus://player/notification/on_seek_stop");
        Map<String, Object> data = new HashMap<>(4);
        data.put("progress", progress);
        data.put("is_gesture", isGesture);
        event.data = data;
        eventBus.post(event);
    }

    public static void postSeekStart(EventBus eventBus, int progress, boolean isGesture) {
        Event event = new Event("kubus://player/notification/on_seek_start");
        Map<String, Object> data = new HashMap<>(4);
        data.put("progress", progress);
        data.put("is_gesture", isGesture);
        event.data = data;
        eventBus.post(event);
    }

    public PlayerContext getPlayerContext() {
        // The player context is fetched from the host on every call instead of being stored here.
        return host.getPlayerContext();
    }
}
