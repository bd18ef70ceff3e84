package com.belderix.android.activity;

import java.util.TimerTask;

/**
 * Ends QuickLoginActivity's "press back again to exit" window: a back press after this runs is a
 * first press again.
 */
class ExitTask extends TimerTask {
    private final QuickLoginActivity activity;

    ExitTask(QuickLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
