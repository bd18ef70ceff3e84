/*
 * Video quality levels; toInt returns the constant's ordinal, so VIDEO_STANDARD maps to 0.
 */
package com.belderix.android.pojo;

public enum VideoQuality {
    VIDEO_STANDARD;

    public int toInt() { return ordinal(); }
}
