/*
 * Response listing comments: a status, a message and CommentBean entries naming the article, its
 * author, class type and title, plus the comment details, a reply, the commenter's name and the
 * post time.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class MyCommentBean {
    private int status;
    private String message;
    private List<CommentBean> comments;

    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public List<CommentBean> getComments() { return comments; }

    public static class CommentBean {
        /**
         * Article and author ids are strings here, while other beans hold article ids as int.
         */
        private String articleId;
        private String authorId;
        private int classType;
        private String title;
        private String details;
        private String reply;
        private String userName;
        private String postTime;

        public String getArticleId() { return articleId; }
        public String getAuthorId() { return authorId; }
        public int getClassType() { return classType; }
        public String getTitle() { return title; }
        public String getDetails() { return details; }
        public String getReply() { return reply; }
        public String getUserName() { return userName; }
        public String getPostTime() { return postTime; }
    }
}
