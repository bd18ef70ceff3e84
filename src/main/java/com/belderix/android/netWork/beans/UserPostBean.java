/*
 * A user's post list: a status, a message and PostBean entries carrying article id, title,
 * description, class, counters, picture and state ints, and a post time.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class UserPostBean {
    /**
     * These fields are public and also have getters, so callers can read or set them directly.
     */
    public int status;
    public String message;
    public List<PostBean> postList;

    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public List<PostBean> getPostList() { return postList; }

    public static class PostBean {
        public int articleId;
        public String title;
        public String description;
        public int classType;
        public String className;
        /**
         * Comment, hit and like counts are strings here, unlike the int counters in
         * GlobalSearchPostBean.
         */
        public String commentNum;
        public String hitsNum;
        public String likeNum;
        public int isPicture;
        public int stateTag;
        public String postTime;
        /**
         * hasReaded has no getter and is reached only through the public field; as a primitive
         * boolean it starts out false.
         */
        public boolean hasReaded;

        public int getArticleId() { return articleId; }
        public String getTitle() { return title; }
        public String getDescription() { return description; }
        public int getClassType() { return classType; }
        public String getClassName() { return className; }
        public String getCommentNum() { return commentNum; }
        public String getHitsNum() { return hitsNum; }
        public String getLikeNum() { return likeNum; }
        public int getIsPicture() { return isPicture; }
        public int getStateTag() { return stateTag; }
        public String getPostTime() { return postTime; }
    }
}
