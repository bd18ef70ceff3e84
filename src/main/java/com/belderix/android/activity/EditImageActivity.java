package com.belderix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belderix.android.camera.ui.PhotoProcessActivity;

import java.io.File;

/**
 * Retouching a saved photo: the filter step of the photo flow, opened on the photo at a path.
 */
public class EditImageActivity extends PhotoProcessActivity {
    public static void start(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, EditImageActivity.class);
        intent.setData(Uri.fromFile(new File(path)));
        activity.startActivityForResult(intent, requestCode);
    }
}
