/*
 * Plain holder of strings plus three int fields: length, is_video_available and is_defend.
 */
package com.belderix.android.netWork.beans;

public class UrlBean {

    public String status;
    public String content;
    public int length;
    public String url;
    public int is_video_available;
    public int is_defend;
    public String message;

}
