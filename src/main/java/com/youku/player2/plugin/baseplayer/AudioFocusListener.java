/*
 * Reacts to Android audio-focus changes on behalf of BasePlayerPlugin, sharing its player and its
 * resumeOnFocus flag. A permanent loss pauses playback and releases the ad controller. A transient
 * loss pauses and sets resumeOnFocus, and the next focus gain resumes playback only if that flag
 * is still set.
 */
package com.youku.player2.plugin.baseplayer;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final BasePlayerPlugin plugin;

    AudioFocusListener(BasePlayerPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:

                // Ducking is ignored, so playback continues at full volume handling.
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                if (plugin.player.isPlaying()) {
                    plugin.requestPauseNoAd();
                }
                plugin.releaseAd();

                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (plugin.player.isPlaying()) {
                    // The flag is set before pausing so that the later AUDIOFOCUS_GAIN can tell a
                    // focus-driven pause from one the user made.
                    plugin.resumeOnFocus = true;
                    plugin.requestPauseNoAd();
                    plugin.requestResumePlay();
                    plugin.player.pause();
                }
                break;

            case AudioManager.AUDIOFOCUS_GAIN:

                // The flag is cleared before play so that a repeated gain does not restart
                // playback twice.
                if (plugin.resumeOnFocus && !plugin.player.isPlaying()) {
                    plugin.resumeOnFocus = false;
                    plugin.player.play();
                }

                break;
        }
    }
}
