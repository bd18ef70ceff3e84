/*
 * Holds a status, a message, a count and a list of ContentBean entries.
 */
package com.belderix.android.netWork.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SystemMessageBean {

    public String status;
    public String message;
    public int amount;
    /**
     * Gson fills beanList from the JSON key content, because the field name differs.
     */
    @SerializedName("content")
    public List<ContentBean> beanList;

    public static class ContentBean {

        public String post_time;
        public String message_text;
        public int message_id;
        public int is_topic;


    }
}
