/*
 * Comments the user has received. Each entry gives the comment, its commenter, the article with
 * its title and author, the is_topic flag, the original comment text and the post time, all as
 * strings.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class CommentsReceivedBean {
    public String status;
    public String message;
    public List<ContentBean> content;

    public static class ContentBean {
        public String comment_id;
        public String comment_text;
        public String commenter_id;
        public String commenter_icon;
        public String commenter_nick_name;
        public String article_id;
        public String article_title;
        public String author_id;
        public String is_topic;
        public String original_comment_text;
        public String post_time;
    }
}
