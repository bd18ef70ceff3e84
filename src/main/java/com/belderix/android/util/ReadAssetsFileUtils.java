/*
 * Reads text files from the app's assets and can turn their JSON into an object with Gson. The
 * string reader joins lines without their line breaks. When reading fails it returns whatever it
 * had gathered, or an empty string. The typed overload parses that string.
 */
package com.belderix.android.util;

import android.content.Context;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 读取assets目录下的数据、
 */
public class ReadAssetsFileUtils {

    public final static String WEIGHT_LENGTHS = "baby_weight_length.json"; //身长体重对照表
    public final static String PREVENTIVE_INJECTIONS = "preventive_injections.json";// 预防注射
    public final static String AFTER_CHILDBIRTH_LITTLE_TIPS = "after_childbirth_little_tips.json";//产后的小knack
    public final static String BABY_STATE_DES = "baby_state_list.json";//宝宝状态提示
    public final static String CHILDBIRTH_MOUTH_CARE = "childbirth_mouth_care.json";//产后口腔护理
    public final static String FEEDING_INSTRUCTIONS = "feeding_instructions.json";// 喂养指导

    /**
     * On any failure the text read so far is returned and no exception reaches the caller.
     */
    public static String getAssetContents(Context mContext, String fileName) {
        String json = "";
        InputStream is = null;
        BufferedReader reader = null;
        try {
            is = mContext.getResources().getAssets().open(fileName);

            // InputStreamReader here decodes with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                json += line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // 其他异常同样忽略，返回已读取的内容
        } finally {
            // Closing the reader also closes is; the separate close below covers the case where
            // the reader was never created.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }

    public static Object getAssetContents(Context mContext, String fileName, Class cla) {
        String json = getAssetContents(mContext, fileName);
        Gson gson = new Gson();
        // If the asset was missing or empty, json is empty and Gson returns null; malformed text
        // makes fromJson throw JsonSyntaxException.
        Object asset = gson.fromJson(json, cla);
        return asset;
    }

}
