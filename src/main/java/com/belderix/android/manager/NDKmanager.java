package com.belderix.android.manager;

public class NDKmanager {


    private static NDKmanager instance;

    private NDKmanager(){}
    // Loads the 'belderix-jni' native library when the class is first used.
    static {
        System.loadLibrary("belderix-jni");
    }

    /**
     * A native method that is implemented by the 'belderix-jni' native library.
     */
    public static native String stringFromJNI();

    /**
     * Returns nothing, so any result can only come back through the pixels array passed in.
     */
    public static native void getpixarrayFromJNI(int[] pixels, int width, int height, int radius);

}
