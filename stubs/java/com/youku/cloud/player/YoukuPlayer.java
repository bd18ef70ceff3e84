// Stand-in for the Youku cloud player SDK (com.youku.cloud.player.YoukuPlayer): a blank FrameLayout that plays
// nothing. setDisplayContainer moves it into the given container. playVideo reports prepared and start at once,
// then the position every 1 s on the main looper up to DURATION_MS, then completion. onPause/onStop stop the
// ticking and onResume continues it; release/onDestroy end playback.
package com.youku.cloud.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class YoukuPlayer extends FrameLayout {
    public static final int DURATION_MS = 60000;

    private final List<PlayerListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playing;
    private boolean fullScreen;
    private int position;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position = Math.min(position + 1000, DURATION_MS);
            for (PlayerListener l : listeners) {
                l.onCurrentPositionChanged(position);
            }
            if (position < DURATION_MS) {
                handler.postDelayed(this, 1000);
            } else {
                playing = false;
                for (PlayerListener l : listeners) {
                    l.onComplete();
                }
            }
        }
    };

    public YoukuPlayer(Context context) {
        super(context);
    }

    public void addPlayerListener(PlayerListener listener) {
        listeners.add(listener);
    }

    public void setDisplayContainer(ViewGroup container) {
        if (getParent() == container) {
            return;
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        container.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void playVideo(String vid, String password, int quality) {
        release();
        playing = true;
        for (PlayerListener l : listeners) {
            l.onPrepared();
            l.onStartPlay();
        }
        handler.postDelayed(tick, 1000);
    }

    public void release() {
        playing = false;
        position = 0;
        handler.removeCallbacks(tick);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean full) {
        if (full != fullScreen) {
            fullScreen = full;
            for (PlayerListener l : listeners) {
                l.onScreenModeChanged(full);
            }
        }
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
        handler.removeCallbacks(tick);
        if (playing) {
            handler.postDelayed(tick, 1000);
        }
    }

    public void onPause() {
        handler.removeCallbacks(tick);
    }

    public void onStop() {
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        release();
    }

    // Made public so the host activity can forward it (View's is protected); onWindowFocusChanged is View's own.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
