/*
 * Handles back presses, back-button clicks and pinch-gesture ends by moving the player between
 * numbered screen modes on the shared event bus. Back actions all go through restoreScreenMode,
 * which reads the last sticky screen-mode notification and passes it to applyScreenMode. In mode 0
 * that finishes the activity, and in mode 1 or 2 it returns to mode 0. A pinch end picks mode 1 or
 * mode 0 directly. Nothing runs while the plugin is inactive.
 */
package com.youku.openplayerbase.plugin.screenmode;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;

public class ScreenModePlugin extends AbsPlugin {

    public ScreenModePlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        // Registering with the bus here is what makes the annotated handlers receive events at
        // all.
        mAttachToParent = true;
        getPlayerContext().getEventBus().register(this);
    }

    /**
     * 点击返回
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_back_click" , priority = 1 , threadMode = ThreadMode.POSTING)
    public void back(Event event){
        restoreScreenMode();
    }

    @Subscribe(eventType = "kubus://gesture/notification/on_gesture_scale_end" , priority = 1 , threadMode = ThreadMode.POSTING)
    public void onGestureScaleEnd(Event event){
        // event.data must be a non-null Boolean, since the cast is unboxed and a null would throw.
        if((Boolean)event.data){
            ModeManager.changeScreenMode(mPlayerContext,1);

        }else{
            ModeManager.changeScreenMode(mPlayerContext,0);
        }
    }

    public void restoreScreenMode(){
        if(!isActive()){return;}
        // A sticky event keeps the most recent screen-mode notification, so the current mode can
        // be read without having subscribed to every change.
        Event screenModeEvent = getPlayerContext().getEventBus().getStickyEvent("kubus://player/notification/on_screen_mode_changed");
        if(screenModeEvent != null){
            applyScreenMode((Integer)screenModeEvent.data);
        }else{
            // With no mode ever posted, mode 0 is assumed, so the back action finishes the
            // activity.
            applyScreenMode(0);
        }
    }

    /**
     * Modes outside 0 to 2 fall to the empty default and do nothing.
     */
    public void applyScreenMode(int currentScreenMode){
        switch (currentScreenMode){
            case 0:
                getPlayerContext().getActivity().finish();
                break;

            case 1:
            case 2:
                ModeManager.changeScreenMode(mPlayerContext,0);
                break;

            default:

        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_back_press", priority = 25, threadMode = ThreadMode.POSTING)
    public void onBackPressed(Event event) {
        // The activity-level back press reuses the same path as the player's back button. At
        // priority 25 it sees the press with that priority, and while active it releases the event
        // through the bus.
        restoreScreenMode();
        if (isActive()) {
            mPlayerContext.getEventBus().release(event);
        }
    }

}
