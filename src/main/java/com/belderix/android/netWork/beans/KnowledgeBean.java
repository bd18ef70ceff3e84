/*
 * One knowledge article: id, title, image, link, description, channel and publish date, plus an
 * int favourite flag; all values are read-only through getters.
 */
package com.belderix.android.netWork.beans;

public class KnowledgeBean {
    private int articleId;
    private String articleTitle;
    private String articleImg;
    private String articleLink;
    private String articleDesc;
    private String articleChannel;
    private String publishDate;
    private int isFavorite;

    public int getArticleId() { return articleId; }
    public String getArticleTitle() { return articleTitle; }
    public String getArticleImg() { return articleImg; }
    public String getArticleLink() { return articleLink; }
    public String getArticleDesc() { return articleDesc; }
    public String getArticleChannel() { return articleChannel; }
    public String getPublishDate() { return publishDate; }
    public int getIsFavorite() { return isFavorite; }
}
