/*
 * List of comments on a circle article. Each comment carries author, text, reply target, time and
 * state as strings; like_num and is_like are its only int fields.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class CircleArticalCommentsBean {
    public String status;
    public String message;
    public List<ContentBean> content;

    public static class ContentBean {
        public String id;
        public String user_id;
        public String user_name;
        public String user_portrait;
        public String details;
        public int like_num;
        public int is_like;
        public String by_reply_id;
        public String by_reply_name;
        public String post_time;
        public String current_state;
    }
}
