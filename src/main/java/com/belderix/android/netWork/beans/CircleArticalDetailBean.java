/*
 * Detail model for one circle article: its text, circle and author, the viewer's follow, join and
 * like flags, and hit and join counts. Every field is a string except fans_num, which is an int.
 */
package com.belderix.android.netWork.beans;

public class CircleArticalDetailBean {
    public String status;
    public String message;
    public ContentBean content;

    public static class ContentBean {
        public String article_id;
        public String title;
        public String article_details;
        public String class_id;
        public String class_name;
        public String user_id;
        public String author_name;
        public String author_portrait;
        public String is_follow;
        public String is_joined;
        public String is_like;
        public String hits_num;
        public String join_num;
        public int fans_num;
        public String post_time;
        public String current_state;
    }
}
