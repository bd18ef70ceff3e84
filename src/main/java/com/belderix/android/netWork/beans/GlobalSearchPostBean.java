/*
 * A post hit in global search. To the inherited type it adds the article id, author, category,
 * text, post time, counters and picture list, and every field is read through getters only.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class GlobalSearchPostBean extends GlobalSearchBaseBean {
    private int articleId;
    private String userId;
    private int classType;
    private String className;
    private String title;
    private String description;
    private String authorName;
    private String authorPortrait;
    private String postTime;
    private int likeNum;
    private int commentNum;
    private int hitsNum;
    /**
     * Picture entries are plain strings, and the getter returns this same list object, so changes
     * a caller makes to it show up here.
     */
    private List<String> picture;

    public int getArticleId() { return articleId; }
    public String getUserId() { return userId; }
    public int getClassType() { return classType; }
    public String getClassName() { return className; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getAuthorName() { return authorName; }
    public String getAuthorPortrait() { return authorPortrait; }
    public String getPostTime() { return postTime; }
    public int getLikeNum() { return likeNum; }
    public int getCommentNum() { return commentNum; }
    public int getHitsNum() { return hitsNum; }
    public List<String> getPicture() { return picture; }
}
