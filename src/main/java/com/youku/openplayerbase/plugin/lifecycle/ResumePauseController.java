/*
 * Pauses and resumes playback from activity lifecycle events and window focus. The constructor
 * needs the context's player controller already set. It registers on the bus, as a focus listener
 * and as the player's playback gate. On pause it marks a resume as needed for certain player
 * states, and pauses unless a sticky audio lock event is true. On resume it runs a deferred action
 * if runOrDefer queued one, otherwise tries to resume. Playback starts only when not paused,
 * focused and a resume is pending.
 */
package com.youku.openplayerbase.plugin.lifecycle;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.WindowFocusChangeListener;
import com.youku.playerservice.DeferredAction;
import com.youku.playerservice.Player;

import java.util.Map;

/** 控制播放的执行和暂停 */
public class ResumePauseController implements WindowFocusChangeListener, PlaybackGate {
    private PlayerContext playerContext;
    private boolean needResume;
    /**
     * Starts false, so nothing resumes until the window first gains focus.
     */
    private boolean focused;

    private boolean paused;
    /**
     * Holds only the latest action deferred while paused; an earlier one is replaced.
     */
    private DeferredAction pendingAction;
    private final Player playerController;

    public ResumePauseController(PlayerContext playerContext) {
        this.playerContext = playerContext;
        playerController = playerContext.getPlayerController();
        this.playerContext.getEventBus().register(this);
        this.playerContext.getActivityCallbackManager().addWindowFocusChangeListener(this);
        playerController.setPlaybackGate(this);
    }

    @Subscribe(eventType = "kubus://player/request/request_player_resume_play_change")
    public void setNeedResume(Event event) {
        Map map = (Map) event.data;
        if (map != null) {
            Boolean b = (Boolean) map.get("value");
            // A missing or non-true value clears the pending resume.
            needResume = b != null && b;
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_pause",
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onActivityPause(Event event) {
        paused = true;
        // Only these state values set needResume; other states leave it as it was.
        int playerState = playerController.getCurrentState();
        // player states after which playback is resumed
        if (playerState == 8
                || playerState == 5
                || playerState == 6
                || playerState == 4
                || playerState == 7) {
            needResume = true;
        }
        // While the audio lock is on, playback is left running through the pause.
        if (!isAudioLocked()) {
            playerController.pause();
        }
    }

    private boolean isAudioLocked() {
        Event lastEvent = playerContext.getEventBus().getStickyEvent("kubus://audio/request/response_lock_play_change");
        // No sticky event counts as unlocked.
        boolean isLock = (lastEvent != null && (boolean) lastEvent.data);
        return isLock;
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_resume",
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onActivityResume(Event event) {
        paused = false;
        // A pending action takes the place of resumePlayback here, and needResume is kept for a
        // later focus gain.
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        } else if (!isAudioLocked()) {
            resumePlayback();
        } else {
            // Audio was locked, so playback was not paused and the pending resume is dropped.
            needResume = false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this.focused = hasFocus;
        // Losing focus only records it; it does not pause.
        if (hasFocus) {
            resumePlayback();
        }
    }

    /** Resumes playback when the activity is resumed, the window is focused and a resume is pending. */
    private void resumePlayback() {
        // Example: a resume event before focus does nothing, and the later focus gain then starts
        // playback.
        if (!paused && focused && needResume) {
            playerController.start();
            needResume = false; //只有needResume为true的时候, 才可以启动播放
        }
    }

    @Override
    public void runOrDefer(DeferredAction action) {
        // While paused, the action waits for onActivityResume; only the most recent one is kept.
        if (paused) {
            pendingAction = action;
        } else {
            action.run();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy")
    public void onPlayerDestroy(Event event) {
        playerContext.getEventBus().unregister(this);
        needResume = false;
        // Drops any deferred action so nothing runs after destroy.
        pendingAction = null;
    }
}
