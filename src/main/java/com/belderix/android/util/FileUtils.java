/*
 * Resolves app folders either under external storage, inside a "6kena" folder, or under the app's
 * internal cache, and creates them when they are missing. External storage is used only when it is
 * mounted and write permission is granted. Every directory accessor goes through getDir, which
 * checks this again on each call, so two calls can return different roots. Two overloads write a
 * Bitmap to a path as JPEG, and getUriByFileProvider wraps a file in a content Uri for a fixed
 * FileProvider authority, which has to match the provider the app declares.
 */
package com.belderix.android.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    private static final String ROOT = "6kena";

    /**
     * 头像
     */
    private static final String ICON = "icon";
    /**
     * 缓存
     */
    private static final String CACHE = "cache";
    /**
     * 图片
     */
    private static final String IMAGE = "image";

    public static final String SHARE_PHOTO = "share_photo" + ".jpg";

    public static final String SHOPPING = "shopping.jpg";
    public static final String TODAY = "today.jpg";

    public static int MAX_PIC_MEMORY_SIZE = 200;

    /**
     * 获取本地头像目录
     */
    public static File getIconDir() {
        return getDir(ICON);
    }

    /**
     * 获取本地缓存目录
     */
    public static File getCacheDir() {
        return getDir(CACHE);
    }

    /**
     * 获取本地存放图片的目录
     */
    public static String getImageDir(String fileName) {
        // Builds only the path; no file is created here, although the image folder itself is.
        File file = new File(getDir(IMAGE), fileName);
        return file.getAbsolutePath();
    }

    /**
     * Encodes at quality 50 into memory first, then writes the bytes. Errors, including
     * OutOfMemoryError, are only printed, so the caller cannot tell that a write failed.
     */
    public static void compressBitmapToFile(Bitmap bitmap, String fileName) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            try (FileOutputStream fos = new FileOutputStream(fileName)) {
                fos.write(baos.toByteArray());
                fos.flush();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取App缓存目录
     */
    public static File getDir(String dir) {

        StringBuilder sb = new StringBuilder();

        /*
        有SD卡且有写权限时保存到SD卡，否则保存到内部缓存目录
         */
        if (isSDAvailable()) {  // 有SD卡
            sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
            sb.append(File.separator);
            sb.append(ROOT);
            sb.append(File.separator);
            sb.append(dir);
        } else {    //没有SD卡，保存在内部缓存目录
            sb.append(UiUtils.getContext().getCacheDir().getAbsolutePath());
            sb.append(File.separator);
            sb.append(dir);
        }
        File file = new File(sb.toString());
        // The result of mkdirs is ignored; if creation fails, the File is still returned and later
        // writes to it fail.
        if (!(file.exists() && file.isDirectory())) {
            file.mkdirs();
        }
        return file;
    }


    /**
     * 判断外部存储是否已挂载且有写权限
     */
    private static boolean isSDAvailable() {
        // Both the write permission and a mounted state are required; either one alone falls back
        // to the internal cache.
        boolean isPermission =
                ContextCompat.checkSelfPermission(UiUtils.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED;
        boolean isCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        // 先判断内存卡是否已经挂载&&是否有可写权限
        LogUtils.i("isSDAvailable==" + "isPermission:" + isPermission + "" + "--isMounted:" + isCard);
        return isCard && isPermission;

    }

    public static void compressBitmapToFile(Bitmap bitmap, String path, int quality) {
        //生成图片
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            // Streams the JPEG straight to the file at the quality the caller gives.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            fos.close();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        } finally {
            try {
                // Covers the case where an exception skipped the close above; closing a
                // FileOutputStream a second time has no effect.
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    public static Uri getUriByFileProvider(Context context, File file) {
        // Returns null when context or file is null. FileProvider throws IllegalArgumentException
        // for a file outside the paths it is configured for.
        Uri fileUri = null;
        if (context != null && file != null) {
            fileUri = FileProvider.getUriForFile(context,
                    "com.belderix.android.fileprovider",
                    file);
        }
        return fileUri;
    }
}
