/*
 * Carries status, message, an int amount and a content list of ContentFunsBean items. Every item
 * field is a public String, counts and dates included, so numeric use needs parsing.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class FunsBean {

    public String status;
    public String message;
    public int amount;
    public List<ContentFunsBean> content;

    public static class ContentFunsBean {
        public String cover_url;
        public String start_month;
        public String click_num;
        public String agree_num;
        public String start_year;
        public String start_time;
        public String title;
        public String end_time;
        public String id;
        public String start_date;
        public String comment_num;
        public String message_url;
    }
}
