/*
 * Mutable holder for a title, a subtitle and a Bitmap, set and read through plain accessors.
 */
package com.belderix.android.pojo;

import android.graphics.Bitmap;

/**
 * Holds a title, a subtitle and an image.
 */

public class TitledImage {
    private String title;
    private String subtitle;
    private Bitmap image;

    /**
     * All three fields start null until their setters are called.
     */
    public TitledImage() {}

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Stores the reference to the given Bitmap without copying it.
     */
    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
