/*
 * Serializable goods entry: an int channel_id and six strings, with price kept as a string.
 */
package com.belderix.android.netWork.beans;

import java.io.Serializable;

public class YouXuanGoodsBean implements Serializable {
    public int channel_id;
    public String img;
    public String title;
    public String url;
    public String desc;
    public String channel;
    public String price;
}
