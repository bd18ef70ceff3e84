/*
 * Decides, for the article-publishing activity, whether to continue at once, show a rationale, or
 * ask the system for permissions, for two flows: camera (request code 0) and image picking
 * (request code 1). Each entry method checks the current grant first, so an already-permitted call
 * goes straight to the activity's next step. The private request classes are handed to the
 * activity's rationale dialogs and re-issue the same system request when the user agrees.
 */
package com.belderix.android.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Runtime permission handling for CirclePublishArticalActivity; request code 0 is camera, 1 is storage.
 */
final class CirclePublishPermissions {

  /**
   * The camera flow also asks for both storage permissions, so onEnd runs only when all three are
   * granted.
   */
  private static final String[] cameraPermissions = {"android.permission.CAMERA",
      "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE",
      "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Grant check, then rationale, then system dialog; the system's answer reaches the activity
   * under request code 0.
   */
  static void requestCameraPermission(CirclePublishArticalActivity activity) {
    if (PermissionUtils.hasSelfPermissions(activity, cameraPermissions)) {
      activity.onEnd();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissions)) {
      activity.showCameraAndStorageRationale(new CameraPermissionRequest(activity));
    } else {
      ActivityCompat.requestPermissions(activity, cameraPermissions, 0);
    }
  }

  /**
   * Same three-way branch as the camera flow, but a full grant opens the image selector and the
   * system request uses code 1.
   */
  static void requestStoragePermission(CirclePublishArticalActivity activity) {
    if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
      activity.openImageSelector();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
      activity.showStorageRationale(new StoragePermissionRequest(activity));
    } else {
      ActivityCompat.requestPermissions(activity, storagePermissions, 1);
    }
  }

  /**
   * Holds the activity weakly so a rationale dialog that outlives the activity does not keep it in
   * memory.
   */
  private static final class CameraPermissionRequest implements PermissionRequest {
    private final WeakReference<CirclePublishArticalActivity> activityRef;

    private CameraPermissionRequest(CirclePublishArticalActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void proceed() {
      CirclePublishArticalActivity activity = activityRef.get();
      // If the activity has been collected, agreeing to the rationale does nothing.
      if (activity == null) return;
      ActivityCompat.requestPermissions(activity, cameraPermissions, 0);
    }

    /**
     * Declining the rationale triggers no callback, so the activity gets no signal from this class
     * in that case.
     */
    @Override
    public void cancel() {
    }
  }

  private static final class StoragePermissionRequest implements PermissionRequest {
    private final WeakReference<CirclePublishArticalActivity> activityRef;

    private StoragePermissionRequest(CirclePublishArticalActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void proceed() {
      CirclePublishArticalActivity activity = activityRef.get();
      if (activity == null) return;
      ActivityCompat.requestPermissions(activity, storagePermissions, 1);
    }

    @Override
    public void cancel() {
    }
  }
}
