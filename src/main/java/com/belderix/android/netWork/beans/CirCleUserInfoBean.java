/*
 * Wraps one circle user's profile: id, name, portrait, state, follow flag, and article, follow and
 * fan counts. All of them are held as strings.
 */
package com.belderix.android.netWork.beans;

public class CirCleUserInfoBean {
    public String status;
    public String message;
    public ContentBean content;

    public static class ContentBean {
        public String user_id;
        public String user_name;
        public String user_portrait;
        public String current_state;
        public String is_follow;
        public String article_num;
        public String follow_num;
        public String fans_num;
    }
}
