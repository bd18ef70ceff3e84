/*
 * File-based caching in two places. Bitmaps go under CACHE_PATH on external storage, named by
 * MD5Encoder.encode of the image URL; strings go into FileUtils.getCacheDir() under a given file
 * name. Reads return null when the file is missing or any step fails. Writes overwrite the file
 * and swallow errors, printing the stack trace.
 */
package com.belderix.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.lidroid.xutils.util.IOUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.StringWriter;

/**
 * Desc  本地缓存工具类
 */
public class LocalCacheUtils {
    //缓存路径

    public static final String CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/6kena_cache";

    /**
     * 从本地获取图片
     *
     * @param imgUrl
     * @return
     */
    public Bitmap getBitmapFromLocal(String imgUrl) {
        try {
            String fileName = MD5Encoder.encode(imgUrl);
            File file = new File(CACHE_PATH, fileName);
            // A missing file, a failed decode or any exception all end in a null return.
            if (file.exists()) {
                FileInputStream in = new FileInputStream(file);
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    return bitmap;
                } finally {
                    IOUtils.closeQuietly(in);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 把图片缓存到本地
     *
     * @param imgUrl
     * @param bitmap
     */
    public void setBitmapToLocal(String imgUrl, Bitmap bitmap) {
        try {
            String fileName = MD5Encoder.encode(imgUrl);
            File file = new File(CACHE_PATH, fileName);
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Saved as JPEG at quality 100, so any transparency in the bitmap is lost.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                IOUtils.closeQuietly(out);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String loadLocal(String filename) {
        BufferedReader reader = null;
        File dir = FileUtils.getCacheDir();
        File file = new File(dir, filename);
        if (!file.exists()) return null;//文件不存在
        Log.i("LocalCacheUtiles", file.getAbsolutePath());
        StringWriter writer = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            writer = new StringWriter();
            String line;
            // readLine strips line breaks and nothing is written back between lines, so the text
            // is joined into one line. For example, the "\n{...}" stored by saveLocal reads back
            // as "{...}".
            while ((line = reader.readLine()) != null) {
                writer.write(line);
            }
            return writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtils.closeQuietly(reader);
        }

    }

    public static void saveLocal(String json, String filename) {
        BufferedWriter buf = null;

        try {
            File dir = FileUtils.getCacheDir();//返回缓存路径
            File file = new File(dir, filename);
            buf = new BufferedWriter(new FileWriter(file));
            // Writes a blank first line before the JSON. FileWriter replaces any existing content
            // of the file.
            buf.newLine();
            buf.write(json);
            buf.flush();
            buf.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            IOUtils.closeQuietly(buf);
        }

    }
}
