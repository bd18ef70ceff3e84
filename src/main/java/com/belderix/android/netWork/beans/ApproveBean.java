/*
 * List of support entries, each giving the supporter's id, icon and nickname, the article and
 * author ids, the original comment text and the post time. Every field, status included, is a
 * string.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class ApproveBean {
    public String status;
    public String message;
    public List<ContentBean> content;

    public static class ContentBean {
        public String supporter_id;
        public String supporter_icon;
        public String supporter_nick_name;
        public String article_id;
        public String author_id;
        public String is_topic;
        public String original_comment_text;
        public String post_time;
    }
}
