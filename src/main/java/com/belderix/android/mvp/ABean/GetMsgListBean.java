/*
 * Holds a message-list reply with an int status, a message and a list of entries. Each entry has
 * numeric id, type and read flag, and text title, date, url and flag.
 */
package com.belderix.android.mvp.ABean;

import java.util.List;

public class GetMsgListBean {
    private int status;
    private String message;
    private List<ContentBean> content;

    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public List<ContentBean> getContent() { return content; }

    public static class ContentBean {
        private int id;
        private int type;
        private String title;
        private String date;
        private String url;
        /**
         * is_read and type are ints, so checks on them are numeric comparisons.
         */
        private int is_read;
        private String flag;

        public int getId() { return id; }
        public int getType() { return type; }
        public String getTitle() { return title; }
        public String getDate() { return date; }
        public String getUrl() { return url; }
        public int getIs_read() { return is_read; }
        public String getFlag() { return flag; }
    }
}
