/*
 * Carries status, message, an int amount and a content list of ContentBean entries; in each entry
 * message_id is the only int, and every other field is a String.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class LikedBean {

    public String status;
    public String message;
    public int amount;
    public List<ContentBean> content;

    public static class ContentBean {
        public String fans_id;
        public String fans_icon;
        public String fans_nick_name;
        public String article_id;
        public String post_time;
        public String is_topic;
        public int message_id;
        public String article_title;
    }
}
