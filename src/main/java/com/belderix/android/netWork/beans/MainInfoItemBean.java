/*
 * One shared item shape used by several lists in MainInfoBean, so a given item may leave many of
 * these fields null or 0.
 */
package com.belderix.android.netWork.beans;

import java.io.Serializable;

public class MainInfoItemBean implements Serializable{
    
    /**
     * logo_gif, page_gif, picture_gif and channel_id are ints; every other field is a String.
     */
    public int logo_gif;
    public String logo;
    public String url;
    public String title;
    public String desc;
    public String price;
    public String banner_target;
    public String banner_url;
    public String id;
    public int page_gif;
    public String page_url;
    public String flag;
    public String auth;
    public String iconv_url;
    public String target_url;
    public String channel;
    public int channel_id;
    public String status;
    public String score;
    public String color;
    public int picture_gif;
    public String picture_url;
    
}
