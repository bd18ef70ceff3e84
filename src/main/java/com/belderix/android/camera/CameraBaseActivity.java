/*
 * Registers each camera screen with CameraActivityManager when its root view is set and removes it
 * on destroy, so finishAll can close it.
 */
package com.belderix.android.camera;

import com.belderix.android.base.BaseActivity;

public class CameraBaseActivity extends BaseActivity {
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CameraActivityManager.getInstance().removeActivity(this);
    }

    @Override
    public void setRootView() {
        CameraActivityManager.getInstance().addActivity(this);
    }
}
