package com.belderix.android.camera.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belderix.android.camera.CameraActivityManager;
import com.belderix.android.camera.CameraBaseActivity;
import com.belderix.android.camera.CameraPaths;
import com.belderix.android.camera.model.PhotoItem;
import com.belderix.android.util.FileUtils;

import java.io.File;

// Entry of the photo flow: take a picture with the device camera or pick one from the album. The
// photo goes on through CameraActivityManager.dispatchPhotoItem (back to the caller, or on to
// cropping).
public class CameraActivity extends CameraBaseActivity {
    private static final int REQUEST_CAPTURE = 1;
    private static final int REQUEST_ALBUM = 2;

    private File captureFile;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(buildContent());
    }

    private View buildContent() {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        root.addView(button("拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        }), buttonParams(density));
        root.addView(button("从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFromAlbum();
            }
        }), buttonParams(density));
        root.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }), buttonParams(density));
        return root;
    }

    private TextView button(String text, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(listener);
        return button;
    }

    private LinearLayout.LayoutParams buttonParams(float density) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (52 * density));
        params.topMargin = (int) (8 * density);
        return params;
    }

    private File photoDir() {
        File dir = new File(CameraPaths.IMAGE_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            dir = getExternalFilesDir(null);
            if (dir == null) {
                dir = getFilesDir();
            }
        }
        return dir;
    }

    private void takePicture() {
        captureFile = new File(photoDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        startCapture(this, captureFile, REQUEST_CAPTURE);
    }

    // 系统相机拍照, 照片写入 file (API 24 起经 FileProvider)
    public static void startCapture(Activity activity, File file, int requestCode) {
        Uri output;
        try {
            output = Build.VERSION.SDK_INT >= 24 ? FileUtils.getUriByFileProvider(activity, file) : Uri.fromFile(file);
        } catch (Exception e) {
            output = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    private void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            startActivityForResult(intent, REQUEST_ALBUM);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相册", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_CAPTURE && captureFile != null && captureFile.length() > 0) {
            path = captureFile.getAbsolutePath();
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            path = resolvePath(data.getData());
        }
        if (path == null) {
            Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        CameraActivityManager.getInstance().dispatchPhotoItem(this, new PhotoItem(path, System.currentTimeMillis()));
    }

    private String resolvePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
