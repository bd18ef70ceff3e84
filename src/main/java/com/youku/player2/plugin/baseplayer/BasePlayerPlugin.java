/*
 * Builds the core video player inside its layer, wires it into the player context, and then reacts
 * to bus events for the player's base behaviour. The constructor creates the view holder first,
 * because initPlayer takes the PlayerView from it, and registers with the bus only after the
 * player exists. Handlers toggle a black cover between requests and first frames, seek, pause or
 * play on double tap, start ads once per load, manage a lazily made subtitle controller, and
 * answer size and video-info requests. The ad state (adController, loaded, resumeOnFocus) is
 * shared with AudioFocusListener.
 */
package com.youku.player2.plugin.baseplayer;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.player2.data.VideoUrlInfo;
import com.youku.player2.plugin.baseplayer.gesture.GestureController;
import com.youku.player2.plugin.baseplayer.subtitle.DefaultSubtitleController;
import com.youku.player2.plugin.baseplayer.subtitle.SubtitleController;
import com.youku.player2.plugin.changequality.QualityManager;
import com.youku.player2.view.PlayerView;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.Player;
import com.youku.playerservice.data.VideoInfo2;
import com.youku.playerservice.statistics.LoadingCallback;
import com.youku.playerservice.statistics.PlaybackStatistics;
import com.youku.uplayer.AssSubtitle;
import com.youku.uplayer.NetCacheSource;

import java.util.HashMap;
import java.util.Map;

public class BasePlayerPlugin extends AbsPlugin {
    Player player;
    private PlayerViewHolder viewContainer;
    private SubtitleController subtitleController;
    private GestureController gestureController;
    private AdController adController;
    private boolean loaded;
    private PlayerView viewHolder;

    /**
     * Until updateVideoUrlInfo runs, video-info requests are answered with this instance built at
     * field initialization.
     */
    private VideoUrlInfo videoUrlInfo = new VideoUrlInfo(new VideoInfo2(new PlayVideoInfo("")));


    /**
     * Set by AudioFocusListener on a transient focus loss and reset by startAd, so a fresh ad
     * start never resumes a stale pause.
     */
    boolean resumeOnFocus = false;

    public BasePlayerPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        viewContainer = new PlayerViewHolder(playerContext.getAppContext(), playerContext.getLayerManager(), mLayerId);
        initPlayer();
        playerContext.getEventBus().register(this);
    }


    @Override
    public boolean isAttached() {
        // Attachment means the holder view currently has a parent view.
        return mHolderView.getParent() != null;
    }

    private void initPlayer() {
        viewHolder = viewContainer.getPlayerView();
        mHolderView = viewContainer.getPlayerView();
        player = viewHolder.createPlayer(mPlayerContext.getPlayerConfig(), mPlayerContext.getAppContext());
        player.setListener(new PlayerEventListener(this));
        if (viewHolder != null && player != null) {
            mPlayerContext.setPlayer(player);
            player.setListener(mPlayerContext.getActivityEventRelay());
            player.setEventRelay(mPlayerContext.getActivityEventRelay());
            PlaybackStatistics playbackStatistics = new PlaybackStatistics(mPlayerContext.getActivity(), player);
            final LoadingCallback callback = new LoadingCallback();
            player.setLoadingCallback(callback);
            // The player and its view are posted as sticky events so plugins that register later
            // still receive them.
            Event initEvent = new Event("kubus://player/notification/init_player");
            initEvent.data = player;
            mPlayerContext.getEventBus().postSticky(initEvent);
            Event initViewEvent = new Event("kubus://player/notification/init_player_view");
            initViewEvent.data = viewHolder;
            mPlayerContext.getEventBus().postSticky(initViewEvent);
            gestureController = new GestureController(mPlayerContext, viewHolder.getVideoView());
            QualityManager q = new QualityManager(mPlayerContext);
            // The quality manager is published as the "video_quality_manager" service for other
            // plugins to look up.
            mPlayerContext.setService("video_quality_manager", q);
            mPlayerContext.setContentView(viewHolder.getVideoView());
        }
        NetCacheSource.getInstance();
    }


    @Subscribe(eventType = "kubus://player/request/getyouku_video_info", priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetYoukuVideoInfo(Event event) {
        mPlayerContext.getEventBus().response(event, videoUrlInfo);
    }

    /**
     * Replaces the stored info, so later getyouku_video_info requests see it, and announces it in
     * a map under "video_url_info".
     */
    final void updateVideoUrlInfo(VideoInfo2 data) {
        this.videoUrlInfo = new VideoUrlInfo(data);
        Event event = new Event("kubus://player/notification/on_get_youku_video_info_success");
        Map<String, Object> params = new HashMap<>();
        params.put("video_url_info", videoUrlInfo);
        event.data = params;
        getPlayerContext().getEventBus().post(event);
    }

    @Subscribe(eventType = "kubus://player/notification/notify_change_video_cut_mode", priority = 1, threadMode = ThreadMode.POSTING)
    public void onCutModeChange(Event event) {
        // event.data must be a map with an Integer under "value". A missing key throws on
        // unboxing.
        int cutedVideoId = ((Map<String, Integer>) event.data).get("value");
        gestureController.setCutMode(cutedVideoId);
    }

    @Subscribe(eventType = "kubus://player/request/real_video_view_width", priority = 1, threadMode = ThreadMode.POSTING)
    public void requestRealVideoViewWidth(Event event) {
        mPlayerContext.getEventBus().response(event, viewHolder.getVideoView().getWidth());
    }

    @Subscribe(eventType = "kubus://player/request/real_video_view_height", priority = 1, threadMode = ThreadMode.POSTING)
    public void requestRealVideoViewHeight(Event event) {
        mPlayerContext.getEventBus().response(event, viewHolder.getVideoView().getHeight());
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        viewContainer.hideBlackCover();
    }

    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event event) {
        // The cover hides the previous frame from the new request until a real video start or an
        // ad start hides it again.
        viewContainer.showBlackCover();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_mid_ad_play_start",
            "kubus://player/notification/on_after_ad_play_start", "kubus://player/notification/on_ad_play_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onMidAdStart(Event event) {
        viewContainer.hideBlackCover();
    }

    @Subscribe(eventType = "kubus://gesture/notification/on_gesture_double_tap", priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onGestureDoubleTap(Event event) {
        // Double taps do nothing while the screen is locked or in DLNA mode. Otherwise they toggle
        // between pause and play.
        if (ModeManager.isLockScreen(mPlayerContext)) {
            return;
        }
        if (ModeManager.isDlna(mPlayerContext)) {
            return;
        } else {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.play();
            }
        }
    }

    /**
     * 界面seek
     */
    @Subscribe(eventType = "kubus://player/notification/on_seek_changed", priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onSeekChanged(Event event) {
        getPlayerContext().getEventBus().post(new Event("kubus://player/request/show_control_continue"));
    }

    /**
     * 停止拖动seek
     */
    @Subscribe(eventType = "kubus://player/notification/on_seek_stop", priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onSeekStop(Event event) {
        // Seeking happens only when a media player exists, so a stop before playback starts is
        // dropped.
        Integer progress = ((Map<String, Integer>) event.data).get("progress");

        if (player.getMediaPlayer() != null) {
            player.seekTo(progress);
        }
    }

    @Subscribe(eventType = {
            "kubus://player/notification/on_player_preparing", "kubus://player/notification/on_player_start"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onPreparing(Event event) {
        // Both preparing and start call startAd. The loaded flag keeps ads to a single start until
        // releaseAd clears it.
        startAd();
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy", priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onActivityDestroy(Event event) {
        player.destroy();
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_release",
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onRelease(Event event) {
        releaseAd();
        if (subtitleController != null) {
            subtitleController.release();
            // The controller is dropped so the next subtitle update builds a fresh one.
            subtitleController = null;
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_subtitle_update",
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onSubtitleUpdate(Event event) {
        if (subtitleController == null) {
            // The subtitle controller is created on the first update and added to the holder's
            // container, so no subtitle view exists before subtitles arrive.
            subtitleController = new DefaultSubtitleController(mContext, mPlayerContext);
            subtitleController.setContainer(viewContainer.getContainer());
        }
        subtitleController.setVisible(true);
        AssSubtitle data = (AssSubtitle) (event.data);
        subtitleController.updateSubtitle(data);
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed",
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        if (subtitleController == null) {
            return;
        }
        Integer mode = (Integer) event.data;
        if (mode == null) {
            return;
        }
        // Mode 1 switches subtitles to full-screen layout, modes 0 and 2 switch them back, and any
        // other mode is ignored.
        switch (mode) {
            case 0:
            case 2:
                subtitleController.setFullScreen(false);

                break;

            case 1:
                subtitleController.setFullScreen(true);
                break;

        }
    }

    private void startAd() {
        // Ads start only when none are loaded and the play info is absent or not live.
        if(!loaded && (player.getPlayInfo() == null || !player.getPlayInfo().live)){
            if (adController == null) {
                adController = new AdController(new AudioFocusListener(BasePlayerPlugin.this));
            }
            if (mContext != null) {
                adController.start(mContext);
                // loaded is set only after a real start, so a missing context leaves the next
                // preparing or start event free to try again.
                loaded = true;
                resumeOnFocus = false;
            }
        }
    }

    final void requestPauseNoAd() {
        mPlayerContext.getEventBus().post(new Event("kubus://advertisement/request/pause_no_ad"));
    }

    public void releaseAd() {
        if (adController != null && mContext != null) {
            adController.release(mContext);
            loaded = false;
            // Dropping the controller means the next startAd builds a new one with a new focus
            // listener.
            adController = null;
        }
    }

    final void requestResumePlay() {
        final Event e = new Event("kubus://player/request/request_player_resume_play_change");
        final Map<String, Object> params = new HashMap<>();
        // The "value" true flag in the request map is read by whichever handler subscribes to the
        // resume-play change.
        params.put("value", true);
        e.data = params;
        mPlayerContext.getEventBus().post(e);
    }



}
