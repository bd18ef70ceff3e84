// Stand-in for the Youku cloud player SDK (com.youku.cloud.player.PlayerListener): the callbacks the stand-in
// YoukuPlayer sends; all empty, subclasses override what they need. Positions are in ms.
package com.youku.cloud.player;

public class PlayerListener {
    public void onPrepared() {
    }

    public void onStartPlay() {
    }

    public void onCurrentPositionChanged(int position) {
    }

    public void onComplete() {
    }

    public void onBackButtonPressed() {
    }

    public void onScreenModeChanged(boolean isFullScreen) {
    }
}
