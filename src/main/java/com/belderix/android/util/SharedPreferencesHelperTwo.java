/*
 * Wraps one private preferences file with typed getters and setters, and adds static helpers that
 * turn a List into a Base64 string and back so a list can be saved through putString. The editor
 * is taken once in the constructor and reused, so every put and clear goes through it and returns
 * commit's success flag. When a key is absent, each getter returns a fixed default instead.
 */
package com.belderix.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class SharedPreferencesHelperTwo {

    /**
     * Used as the preferences file name, so every instance opens the same file,
     * "SharedPreferencesHelperTwo".
     */
    private static final String TAG = SharedPreferencesHelperTwo.class
            .getSimpleName();
    // 声明一个编辑器
    private SharedPreferences.Editor editor;
    // 声明一个SharedPreferences
    private SharedPreferences prefs;


    public SharedPreferencesHelperTwo(Context context) {

        // 获取一个SharedPreferences，参数1 为sp文件名、参数2 为模式MODE_PRIVATE：表示该sp文件只能被本App访问
        prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // 获得SharedPreferences的编辑器
        editor = prefs.edit();

    }

    /*
     * 将List序列化为Base64字符串
     */
    public static String SceneList2String(List SceneList) throws IOException {
        // 实例化一个ByteArrayOutputStream对像，用来装载序列化后的字节。
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // 然后将得到的字符数据装载到ObjectOutputStream
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                byteArrayOutputStream);
        // writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它
        objectOutputStream.writeObject(SceneList);
        // 最后，用Base64.encode将字节文件转换成Base64编码保存在String中
        String SceneListString = new String(Base64.encode(
                byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        // 关闭objectOutputStream
        objectOutputStream.close();
        // Uses Java serialization, so the list and every element must be Serializable or
        // writeObject throws. Base64.DEFAULT wraps long output across lines, and String2SceneList
        // decodes with the same flag, so the two round-trip.
        return SceneListString;
    }

    /**
     * Reverses SceneList2String: it Base64-decodes the string, reads one serialized object and
     * casts it to a raw List. It throws ClassNotFoundException when a serialized class is missing
     * and ClassCastException when the object is not a List.
     */
    @SuppressWarnings("unchecked")
    public static List String2SceneList(String SceneListString)
            throws IOException, ClassNotFoundException {
        byte[] mobileBytes = Base64.decode(SceneListString.getBytes(),
                Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                mobileBytes);
        ObjectInputStream objectInputStream = new ObjectInputStream(
                byteArrayInputStream);
        List SceneList = (List) objectInputStream.readObject();
        objectInputStream.close();
        return SceneList;
    }

    /**
     * Removes every key in this file and commits synchronously; returns false if the write failed.
     */
    public boolean clear() {
        editor.clear();
        return editor.commit();
    }

    /**
     * Only prefs is cleared, so any getter called afterwards throws NullPointerException, while
     * editor is kept.
     */
    public void close() {
        prefs = null;
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public int getInt(String key) {
        // -1 marks a missing key, so a stored -1 reads the same as an absent one.
        return prefs.getInt(key, -1);
    }

    /**
     * null for a missing key lets callers tell an absent value from an empty one.
     */
    public String getNullString(String key) {
        return prefs.getString(key, null);
    }

    /**
     * Missing keys read as the string "-1" rather than empty or null.
     */
    public String getOneString(String key) {
        return prefs.getString(key, "-1");
    }

    // 获取保存内容
    public String getString(String key) {
        // Missing keys read as an empty string.
        return prefs.getString(key, "");
    }

    public boolean putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        // commit writes synchronously and reports success, unlike apply.
        return editor.commit();
    }

    public boolean putInt(String key, int value) {
        editor.putInt(key, value);
        return editor.commit();
    }

    // 保存内容
    public boolean putString(String key, String value) {
        editor.putString(key, value);
        return editor.commit();
    }
}
