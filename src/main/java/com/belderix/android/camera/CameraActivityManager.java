/*
 * Opens the camera screen and sends a captured photo either back to the caller or on to cropping.
 * It also tracks open camera activities so they can be closed together. One shared instance is
 * created lazily. CameraBaseActivity registers itself through addActivity and unregisters when
 * destroyed, and finishAll finishes every activity still tracked and empties the stack.
 */
package com.belderix.android.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belderix.android.camera.model.PhotoItem;
import com.belderix.android.camera.ui.CameraActivity;
import com.belderix.android.camera.ui.CropPhotoActivity;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.SharedPreferencesHelper;

import java.util.Stack;

public class CameraActivityManager {

    private static CameraActivityManager instance;

    public static CameraActivityManager getInstance() {
        if (instance == null) {
            synchronized (CameraActivityManager.class) {
                // The second null check inside the lock stops two threads from each creating an
                // instance.
                if (instance == null) {
                    instance = new CameraActivityManager();
                }
            }
        }
        return instance;
    }

    /**
     * Holds the activities passed to addActivity, in the order they were added, until they are
     * removed or cleared by finishAll.
     */
    private Stack<Activity> activityStack = new Stack<>();

    public void startCamera(Context context) {
        context.startActivity(new Intent(context, CameraActivity.class));
    }

    public void startCameraForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class), requestCode);
    }

    public void dispatchPhotoItem(Activity activity, PhotoItem photoItem) {
        Uri uri;
        // 已经是uri类型的
        if (photoItem.getImageUri().startsWith("file:")) {
            uri = Uri.parse(photoItem.getImageUri());
        } else {
            uri = Uri.parse("file://" + photoItem.getImageUri());
        }
        LogUtils.e("===============跳裁切的uri:" + uri);
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(activity);
        String param = sharedPreferencesHelper.getString("articleCamera");
        // When the stored "articleCamera" preference equals its own key, the URI is returned as
        // this activity's result and the activity finishes. Otherwise the crop screen is started
        // and this activity stays open.
        if ("articleCamera".equals(param)) {
            Intent intent = new Intent();
            intent.setData(uri);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, CropPhotoActivity.class);
            intent.setData(uri);
            activity.startActivity(intent);
        }
    }

    public void finishAll() {
        for (Activity activity : activityStack) {
            // Each finish is guarded, so one failure does not stop the rest. The stack is cleared
            // afterwards either way.
            try {
                activity.finish();
            } catch (Exception ignored) {
            }
        }
        activityStack.clear();
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }
}
