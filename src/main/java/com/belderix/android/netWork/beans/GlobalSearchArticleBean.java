/*
 * Holds one article hit from a global search. Gson binds article_* and publish_* keys into
 * camelCase fields, and the type value goes to the GlobalSearchBaseBean constructor.
 */
package com.belderix.android.netWork.beans;

import com.google.gson.annotations.SerializedName;

public class GlobalSearchArticleBean extends GlobalSearchBaseBean{

    @SerializedName("article_title")
    private String articleTitle;//文章名称
    @SerializedName("article_img")
    private String articleImg;//文章首图关键字
    @SerializedName("article_channel")
    private String articleChannel;//文章频道
    @SerializedName("article_desc")
    private String articleDesc;//文章描述
    @SerializedName("article_link")
    private String articleLink;
    @SerializedName("publish_date")
    private String publishDate;
    /**
     * publishDate and publishDatetime are separate Strings; nothing here parses them or keeps them
     * consistent with each other.
     */
    @SerializedName("publish_datetime")
    private String publishDatetime;
    @SerializedName("article_id")
    private int articleId;
    /**
     * articleTitleRaw sits beside articleTitle, but only the raw title is null-guarded in its
     * getter.
     */
    @SerializedName("article_title_raw")
    private String articleTitleRaw;
    /**
     * isFavorite is an int that stays 0 when the key is absent, so 0 cannot be told apart from a
     * missing value.
     */
    @SerializedName("is_favorite")
    private int isFavorite;


    /**
     * Forwards type to the superclass constructor; this class never reads type itself.
     */
    public GlobalSearchArticleBean(int type) {
        super(type);
    }

    /**
     * Implicitly calls the superclass's no-arg constructor, letting a mapper or caller build an
     * instance without a type.
     */
    public GlobalSearchArticleBean() {
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleImg() {
        return articleImg;
    }

    public void setArticleImg(String articleImg) {
        this.articleImg = articleImg;
    }

    public String getArticleChannel() {
        return articleChannel;
    }

    public void setArticleChannel(String articleChannel) {
        this.articleChannel = articleChannel;
    }

    public String getArticleDesc() {
        return articleDesc;
    }

    public void setArticleDesc(String articleDesc) {
        this.articleDesc = articleDesc;
    }

    public String getArticleLink() {
        return articleLink;
    }

    public void setArticleLink(String articleLink) {
        this.articleLink = articleLink;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getPublishDatetime() {
        return publishDatetime;
    }

    public void setPublishDatetime(String publishDatetime) {
        this.publishDatetime = publishDatetime;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    /**
     * Never returns null: a missing or null article_title_raw gives "", so callers can call String
     * methods on the result. For example, JSON without that key yields "" here while
     * getArticleTitle returns null.
     */
    public String getArticleTitleRaw() {
        if(articleTitleRaw==null){
            return "";
        }
        return articleTitleRaw;
    }

    public void setArticleTitleRaw(String articleTitleRaw) {
        this.articleTitleRaw = articleTitleRaw;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }
}
