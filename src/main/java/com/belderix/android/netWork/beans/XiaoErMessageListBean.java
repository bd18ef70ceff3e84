/*
 * Serializable holder for a count, a status, a message and a list of XiaoErSingleMessageBean
 * entries.
 */
package com.belderix.android.netWork.beans;

import java.io.Serializable;
import java.util.List;

public class XiaoErMessageListBean implements Serializable{
    public int amount;
    public List<XiaoErSingleMessageBean> content;
    public String message;
    public String status;

    /**
     * The nested class is Serializable too, so the list serializes along with its parent; all its
     * fields are strings.
     */
    public static class XiaoErSingleMessageBean implements Serializable {
        public String click_num_str;
        public String cover_url;
        public String date;
        public String flag;
        public String id;
        public String message_url;
        public String tag;
        public String title;
    }
}
