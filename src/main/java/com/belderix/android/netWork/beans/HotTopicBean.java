/*
 * Response for a single hot topic: a status and one ContentBean with article id, class type,
 * title, hit count and join count, read through getters only.
 */
package com.belderix.android.netWork.beans;

public class HotTopicBean {
    private int status;
    private ContentBean content;

    public int getStatus() { return status; }
    public ContentBean getContent() { return content; }

    public static class ContentBean {
        private int articleId;
        private int classType;
        private String title;
        private int hitsNum;
        private int joinNum;

        public int getArticleId() { return articleId; }
        public int getClassType() { return classType; }
        public String getTitle() { return title; }
        public int getHitsNum() { return hitsNum; }
        public int getJoinNum() { return joinNum; }
    }
}
