/*
 * A video hit in global search: a numeric id plus title, cover image, duration, category and view
 * count, all kept as strings and read-only.
 */
package com.belderix.android.netWork.beans;

public class GlobalSearchVideoBean extends GlobalSearchBaseBean {
    private int id;
    private String videoTitle;
    private String videoImg;
    private String duration;
    private String categoryName;
    private String viewCount;

    public int getId() { return id; }
    public String getVideoTitle() { return videoTitle; }
    public String getVideoImg() { return videoImg; }
    public String getDuration() { return duration; }
    public String getCategoryName() { return categoryName; }
    public String getViewCount() { return viewCount; }
}
