/*
 * Serializable group with a nested item list. group_is_gif and group_is_available are ints, while
 * group_item_amount is a String kept separate from the list's size.
 */
package com.belderix.android.netWork.beans;

import java.io.Serializable;
import java.util.List;

public class MarketGroupBean implements Serializable {
    public String group_title;
    public String group_vice_title;
    public int group_is_gif;
    public int group_is_available;
    public String group_logo_url;
    public String group_logo_title;
    public String group_url;
    public String group_item_amount;
    public String group_flag;
    public String group_auth;
    public List<MarketGroupItemBean> group_item_list;
}
