/*
 * Creates a player from a play request and places the rendering view that the player draws into
 * inside this frame, filling it on a black background. createPlayer picks the view kind from the
 * request's player type, hands that view to the player, and keeps it so getVideoView can return
 * it. It then registers a layout-change listener that holds both this frame and the player.
 * getVideoView returns null until createPlayer has run.
 */
package com.youku.player2.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.youku.playerservice.PlayRequest;
import com.youku.playerservice.Player;
import com.youku.playerservice.PlayerImpl;
import com.youku.playerservice.view.CustomVideoView;

/**
 * 处理播放器构造出来后，添加到view中
 */
public class PlayerView extends FrameLayout {

	private View videoView;
	private int playerType;
	int width;
	int height;

	public PlayerView(Context context) {
		super(context);
	}

	/**
	 * 创建播放器，所有参数封装在PlayRequest中
	 */
	public Player createPlayer(PlayRequest playRequest, Context context) {
		Player player = new PlayerImpl(context, playRequest);
		playerType = playRequest.getPlayerType();
		// Type 1 gets a TextureView and type 2 a CustomVideoView, both passed through
		// setVideoView; type 0 and any other value get a SurfaceView passed through setSurfaceView
		// instead.
		switch (playerType) {
		case 1:
			TextureView textureView = new TextureView(getContext());
			player.setVideoView(textureView);
			videoView = textureView;
			break;
		case 0:
			SurfaceView surfaceView = new SurfaceView(getContext());
			player.setSurfaceView(surfaceView);
			videoView = surfaceView;
			
			break;
		case 2:
			// This local shadows the field for the rest of the switch, so the field is assigned
			// through this.
			CustomVideoView videoView = new CustomVideoView(getContext());
			player.setVideoView(videoView);
			this.videoView = videoView;
			break;
		default:
			SurfaceView surfaceView1 = new SurfaceView(getContext());
			player.setSurfaceView(surfaceView1);
			this.videoView = surfaceView1;
			break;
		}
		addView(videoView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		setBackgroundColor(Color.BLACK);
		
		// The listener is attached only after the view is added, and it holds the player for as
		// long as the view keeps it.
		videoView.addOnLayoutChangeListener(new VideoViewLayoutChangeListener(this, player));
			
		initExtras(playRequest, context);
		return player;
	}

	public View getVideoView() {
		return videoView;
	}

	private void initExtras(PlayRequest playRequest, Context context) {

	}

}
