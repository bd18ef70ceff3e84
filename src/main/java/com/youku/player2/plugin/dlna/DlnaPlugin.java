/*
 * Links the player to DLNA projection: it listens on the player's event bus, forwards seek,
 * quality, play/pause and volume input to a DlnaProjector, and switches the player in and out of
 * DLNA mode through the control panel. The projector is built in the constructor, dropped by
 * release2 on player destroy, and rebuilt on the next real video start. The boolean dlnaMode, set
 * by showDlnaPanel and hideDlnaPanel, controls whether volume gestures go to the receiver and
 * whether new requests skip ads. Volume keys and the play/pause toggle act only while the
 * projection state is not IDLE.
 */
package com.youku.player2.plugin.dlna;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.youku.common.log.Logger;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.multiscreen.Client;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.PluginConfig;
import com.youku.oneplayer.core.R;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.playerservice.LoadParams;
import com.youku.playerservice.Player;
import com.yunos.tvhelper.ui.app.dialog.AppDlg;
import com.yunos.tvhelper.ui.app.dialog.DlgDef;
import com.yunos.tvhelper.ui.app.popup.PopupDef;
import com.yunos.tvhelper.ui.bridge.UiBridgeDef;
import com.yunos.tvhelper.ui.bridge.activities.DevpickerActivity;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.youku.multiscreen.YkMultiscreenEntry;

import java.util.Map;

public class DlnaPlugin extends AbsPlugin implements DlnaPanelCallback{
	private static final String LOG_TAG = DlnaPlugin.class.getSimpleName();
	private Player mPlayer;
	private DlnaProjector mProjector;
	private DlnaControlPanel dlnaPanel;
	private Activity mActivity;
	/**
	 * True only between showDlnaPanel and hideDlnaPanel.
	 */
	private Boolean dlnaMode = false;
	private AudioManager audioManager = null;
	private UiBridgeDef.IDevpickerListener mListener = new DevpickerListener(this);
	private DlnaPublic.IDlnaDevsListener mDevsListener = new DlnaDevsListener(this);
	private AppDlg mDlgPopup = new AppDlg();
	
	public DlnaPlugin(PlayerContext context, PluginConfig pluginConfig) {
		super(context, pluginConfig);
		 // The panel uses this plugin's layer id, and setPlugin wires its callbacks back here
		 // before any event can arrive.
		 dlnaPanel = new DlnaControlPanel(context, context.getLayerManager(), mLayerId);
		 dlnaPanel.setPlugin(this);
		 mAttachToParent = true;
		 mActivity = context.getActivity();
		 mPlayer = context.getPlayerController();
		 // Registered before the projector exists, so handlers check mProjector for null.
		 context.getEventBus().register(this);
		 YkMultiscreenEntry.init(mContext);
		 mProjector = new DlnaProjector(mPlayerContext, this);
		 registerDevsListener();
	}

	private AudioManager getAudioManager() {
      if (audioManager == null) {
          audioManager = (AudioManager) getPlayerContext().getAppContext().getSystemService(Context.AUDIO_SERVICE);
          // Resets an invalid audio mode to normal before any stream volume is read.
          if (audioManager.getMode() == AudioManager.MODE_INVALID) {
              audioManager.setMode(AudioManager.MODE_NORMAL);
          }
      }
      return audioManager;
	}
	
	@Subscribe(eventType = "kubus://gesture/notification/on_gesture_scroll", threadMode = ThreadMode.POSTING, priority = 1)
    public void onVolumeScroll(Event event) {
		if(!dlnaMode){
			return;
		}
        Map<String, Object> data = (Map<String, Object>) event.data;
        // Casting to Integer means the event data must carry a "what" entry.
        int what = (Integer)data.get("what");
        // 3: volume gesture
        if(what != 3){
        	return;
        }
        // The local music stream volume is read after the gesture changes it and sent on as a
        // percentage.
        int curVolume = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        LogEx.i("", "curVolume:"+curVolume +" maxVolume:"+maxVolume);
        if(maxVolume>0){
        	// Integer math, for example 5 of 15 gives 5 * 100 / 15 = 33; the maxVolume check
        	// avoids division by zero.
        	DlnaApiBu.api().proj().setVolume(curVolume * 100 / maxVolume);
        }
    }
    
   @Subscribe(eventType = "kubus://dlna/notification/request_dlna_projection", threadMode = ThreadMode.POSTING, priority = 1)
    public void onDlnaProjection(Event event) {
	   requestProjection((Client) event.data);
   }
   
   @Subscribe(eventType = "kubus://player/notification/on_new_request", threadMode = ThreadMode.POSTING, priority = 1)
   public void onNewRequest(Event event) {
	   Map<String, Object> data = (Map<String, Object>) event.data;
	   LoadParams loadParams = (LoadParams) data.get("play_video_info");
	   // Each new load request in DLNA mode gets skipAd set, before the request goes on.
	   if(dlnaMode){
		   Logger.d(LOG_TAG, "dlna连播去广告");
		   loadParams.skipAd = true;
	   }
   }

   @Subscribe(eventType = "kubus://dlna/notification/request_dlna_show_small", threadMode = ThreadMode.POSTING, priority = 1)
   public void dlnaShowSmall(Event event) {
	   if(mProjector != null){
		   // While local playback is running a DRM notice dialog is shown instead of the device
		   // picker.
		   if(mPlayer != null && mPlayer.getState() != null && mPlayer.getState().isPlaying()){
			   showDrmDialog();
		   }else{
			   showDevPicker();
		   }
	   }
   }  
   
   @Subscribe(eventType = "kubus://dlna/notification/on_change_dlna_quality", threadMode = ThreadMode.POSTING, priority = 1)
   public void dlnaChangeQuality(Event event) {
	   Integer definition = (Integer) event.data;
	   if (mProjector != null)
		   mProjector.setQuality(definition);
   }
   
   @Subscribe(eventType = "kubus://player/notification/on_real_video_start", threadMode = ThreadMode.POSTING, priority = 1)
   public void onRealVideoStart(Event event) {
	   // Rebuilds what release2 tore down, so projection works again after a player destroy.
	   if(mProjector == null){
		   Logger.i(LOG_TAG,"onRealVideoStart init dlna");
		   YkMultiscreenEntry.init(mContext);
		   mProjector = new DlnaProjector(mPlayerContext, this);
		   registerDevsListener();
	   }
	   // The activity intent is handed to the projector before projection starts.
	   mProjector.handleIntent(mPlayerContext.getActivity().getIntent());
	   mProjector.startProjection();
   }
   
   private void showDevPicker(){
	   DevpickerActivity.open(mActivity, mListener);
   }
   
	@Override
	public void showDlnaPanel() {
		Logger.i(LOG_TAG, "onShowDlnaPanel");
		dlnaPanel.show();
		// The player enters DLNA mode before the sticky mode-change event, so late subscribers see
		// the mode already applied.
		mPlayer.enterDlnaMode();
		mPlayerContext.getEventBus().post(new Event("kubus://player/request/show_control"));
		dlnaMode = true;
		Event event = new Event("kubus://dlna/notification/on_dlna_mode_change");
		event.data = dlnaMode;
		// Posted sticky so subscribers registered later still get the latest mode.
		mPlayerContext.getEventBus().postSticky(event);
	}

	@Override
	public void hideDlnaPanel() {
		Logger.i(LOG_TAG, "onHideDlnaPanel");
		dlnaPanel.hide();
		// The player exits DLNA mode and the flag is cleared before the sticky event announces
		// false.
		mPlayer.exitDlnaMode();
		dlnaMode = false;
		Event event = new Event("kubus://dlna/notification/on_dlna_mode_change");
		event.data = dlnaMode;
		mPlayerContext.getEventBus().postSticky(event);
		mPlayerContext.getEventBus().post(new Event("kubus://player/request/show_control"));
	}
    
    public void requestProjection(Client client) {
		// Ignored when no projector exists, such as after release2.
		if (mProjector != null)
			mProjector.projectTo(client);
	}
    
    @Subscribe(eventType = "kubus://player/notification/on_seek_stop", threadMode = ThreadMode.POSTING, priority = 1)
	public void onSeekChanged(Event event) {
		Map<String, Object> data = (Map<String, Object>) event.data;
		Integer progress = (Integer) data.get("progress");
		Boolean isFromSeekBar = (Boolean) data.get("is_gesture");
		// The seek-stop progress is passed to the receiver whether it came from a gesture or the
		// seek bar.
		if (mProjector != null)
			mProjector.seekTo(progress);
	}
    
    @Subscribe(eventType = "kubus://dlna/request/toggle_dlna_play_pause_status", threadMode = ThreadMode.POSTING, priority = 1)
   	public void toggleDlnaPlayPauseStatus(Event event) {
    	// With no projection running or no projector, the toggle is ignored.
    	if(mProjector == null || DlnaApiBu.api().proj().stat() == DlnaPublic.DlnaProjStat.IDLE){
    		return;
    	}
    	// Pauses when the receiver reports PLAYING and calls play in every other non-idle state.
    	if(DlnaApiBu.api().proj().getPlayerStat() == DlnaPublic.DlnaPlayerStat.PLAYING){
        	mProjector.pause();
        }else{
        	mProjector.play();
        }
   	}
    
    
    @Subscribe(eventType = "kubus://activity/notification/on_activity_key_down", threadMode = ThreadMode.POSTING, priority = 45)
   	public void onKeyDown(Event event) {
    	Map<String, Object> data = (Map<String, Object>) event.data;
    	if (data == null) {
        	return;
    	}
    	KeyEvent keyEvent = (KeyEvent)data.get("key_event");
    	// Casting to Integer means the event data must carry "key_code".
    	int keyCode = (Integer)data.get("key_code");
    	boolean handled = handleVolumeKey(keyCode, keyEvent);
    	// consume the key event once the projection handled it
    	if(handled){
    		// Releasing the event stops it reaching lower-priority subscribers, so the key does
    		// not also change the phone's own volume.
    		mPlayerContext.getEventBus().release(event);
    	}
   	}

	/**
	 * Returns true only for volume up or down while projection is not IDLE; any other key or state
	 * falls through to false.
	 */
	private boolean handleVolumeKey(int keyCode, KeyEvent event){
		if(mProjector == null){
			return false;
		}
		switch (keyCode) {
	        case KeyEvent.KEYCODE_VOLUME_UP:
	            Logger.d(LOG_TAG, "onVolumeUp");
	            if(DlnaApiBu.api().proj().stat() != DlnaPublic.DlnaProjStat.IDLE){
	                dlnaPanel.volumeUp();
	                return true;
	            }
	            break;
	        case KeyEvent.KEYCODE_VOLUME_DOWN:
	        	Logger.d(LOG_TAG, "onVolumeDown");
	        	if(DlnaApiBu.api().proj().stat() != DlnaPublic.DlnaProjStat.IDLE){
	        		dlnaPanel.volumeDown();
	        		return true;
	        	}
	        	break;
	    }
		return false;
	}
	
	@Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", threadMode = ThreadMode.POSTING, priority = 1)
    public void onScreenModeChange(Event event) {
        // For modes 1 and 2 any open definitions popup is dismissed; other modes change nothing.
        int mode = (Integer) event.data;
        switch (mode) {
            case 1:
            case 2:
                dlnaPanel.dismissDefinitionsPopup();
                break;
            default:
                break;
        }
    }
	
	@Subscribe(eventType = "kubus://player/notification/on_player_destroy", threadMode = ThreadMode.POSTING, priority = 1)
	public void onActivityDestroy(Event event) {
		release2();
	}
	
	/**
	 * Unregisters the device listener only when a projector existed, mirroring
	 * registerDevsListener at its creation.
	 */
	private void release2(){
		if(mProjector != null){
			mProjector.release();
			mProjector = null;
			DlnaApiBu.api().devs().unregisterListenerIf(mDevsListener);
		}
	}
	
	private void registerDevsListener() {
        // Removing before adding keeps the listener registered only once when the projector is
        // rebuilt.
        DlnaApiBu.api().devs().unregisterListenerIf(mDevsListener);
        DlnaApiBu.api().devs().registerListener(mDevsListener);
    }
	
	private void showDrmDialog() {
        // Prepares the dialog only when the multiscreen module is initialised and the popup is
        // idle, so a showing dialog is not prepared again.
        if (YkMultiscreenEntry.isInited() && mDlgPopup != null && mDlgPopup.getPopupStat() == PopupDef.PopupStat.IDLE) {
        		mDlgPopup.setCaller(mPlayerContext.getActivity());
                mDlgPopup.prepare();
        }
        // Returns without showing if preparation did not leave the dialog in a showable state.
        if (mDlgPopup == null || !mDlgPopup.canShow()) {
            return;
        }
        mDlgPopup.dlgView().setTitle(mPlayerContext.getActivity().getString(R.string.dlna_drm_title))
                .setMsg(R.string.dlna_drm_content)
                .btns().reset()
                .setBtn(DlgDef.DlgBtnId.POSITIVE, mPlayerContext.getActivity().getString(R.string.dlna_ok), null);

        mDlgPopup.showAsPopup();
    }
}
