/*
 * Hands out a named subdirectory of the app cache directory and can empty it.
 */
package com.belderix.android.util;

import android.content.Context;

import java.io.File;

/**
 * 按名称分开的文件缓存目录 (如 futureCache, shoppingCache)
 */
public class ASCache {
    private final File dir;

    private ASCache(File dir) {
        this.dir = dir;
    }

    public static ASCache get(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        // The result of mkdirs is not checked; if creation fails, listFiles later returns null and
        // clear does nothing.
        dir.mkdirs();
        return new ASCache(dir);
    }

    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Only direct entries are removed; File.delete fails on a non-empty subdirectory,
                // so such a subdirectory stays in place.
                file.delete();
            }
        }
    }
}
