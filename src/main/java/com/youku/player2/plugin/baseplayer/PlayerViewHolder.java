/*
 * Looks up the UI container of a layer and fills it with a full-size PlayerView plus a full-size
 * black cover view added after it, so the cover draws on top. If the layer lookup throws or yields
 * no container, every field stays null, getPlayerView returns null, and the cover methods do
 * nothing. The BaseView methods are no-ops, and getView returns null.
 */
package com.youku.player2.plugin.baseplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.layermanager.ILMLayerManager;
import com.alibaba.layermanager.exception.LMLayerDataSourceException;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.player2.view.PlayerView;

public class PlayerViewHolder implements BaseView{
    private PlayerView playerView;
    private ViewGroup container;
    private View blackCover;
    public PlayerViewHolder(Context context, ILMLayerManager<ViewGroup> layerManager, String layerId){
        try {

            // A failed layer lookup only prints a stack trace, leaving the holder empty rather
            // than stopping construction.
            container = layerManager.getLayerById(layerId, context).getUIContainer();
            if (container != null) {
                playerView = new PlayerView(context);
                blackCover = new View(context);
                blackCover.setBackgroundColor(Color.BLACK);
                container.addView(playerView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                container.addView(blackCover,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        } catch (LMLayerDataSourceException e) {
            e.printStackTrace();
        }

    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void showBlackCover() {
        if (blackCover != null)
            blackCover.setVisibility(View.VISIBLE);
    }

    public void hideBlackCover() {
        // GONE rather than INVISIBLE also removes the cover from layout, while it still stays in
        // the container for later show calls.
        if (blackCover != null)
            blackCover.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public boolean isInflated() {
        return false;
    }

    @Override
    public void inflate() {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }
}
