package com.belderix.android.camera.model;

// A photo taken or picked in the camera flow. imageUri is a file path or a file: uri.
public class PhotoItem {
    private String imageUri;
    private long date;

    public PhotoItem() {
    }

    public PhotoItem(String imageUri, long date) {
        this.imageUri = imageUri;
        this.date = date;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
