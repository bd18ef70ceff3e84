package com.belderix.android.camera.model;

// A processed photo waiting to be posted. Stored as JSON under the "feedItem" preference.
public class FeedItem {
    private String imgPath;
    private String content;

    public FeedItem() {
    }

    public FeedItem(String imgPath, String content) {
        this.imgPath = imgPath;
        this.content = content;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
