/*
 * Fixed directory paths on external storage for the camera's root, temporary and image folders,
 * built once when the class loads.
 */
package com.belderix.android.camera;

import android.os.Environment;

public class CameraPaths {

    public static final String ROOT_DIR = Environment.getExternalStorageDirectory()
        + "/StickerCamera";
    public static final String TEMP_DIR = ROOT_DIR + "/temp";
    public static final String IMAGE_DIR = ROOT_DIR + "/image";
}
