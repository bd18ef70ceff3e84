package com.belderix.android.camera.model;

// A sticker or frame of the photo editor, identified by its drawable resource id.
public class Addon {
    private int id;

    public Addon() {
    }

    public Addon(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
