/*
 * Abstract base of public article-item fields; it cannot be instantiated directly, so subclasses
 * carry these fields.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public abstract  class IArtical {

    public String id;
    public String class_type;
    public String class_name;
    public String article_id;
    public String comment_num;
    public String post_time;
    public String url;
    public String title;
    public String img;
    public List<String> picture;
    public String head_img;
    public String description;
    public String product_type;
    public String is_ad;
    /**
     * hasReaded and hasReadFunction are the only booleans and the only fields with initializers;
     * every other field starts null.
     */
    public boolean hasReaded= false;
    public boolean hasReadFunction= false;

    public String author_name;
    public String author_portrait;
    public String portrait;
    public String user_id;
    public String head_title;
    public String hits_num;
    public String like_num;
}
