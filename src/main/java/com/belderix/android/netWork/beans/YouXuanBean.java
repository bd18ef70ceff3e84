/*
 * Serializable holder whose ContentBean carries a search text, integer counts, a category list and
 * one banner with image and link.
 */
package com.belderix.android.netWork.beans;

import java.io.Serializable;
import java.util.List;

public class YouXuanBean implements Serializable {

    /**
     * Status is an int here, unlike the string status in most sibling beans.
     */
    public int status;
    public String message;
    public ContentBean content;
    public int amount;

    public static class ContentBean implements Serializable {
        public String search_text;
        public int category_amount;
        public int banner_amount;
        public int goods_amount;
        public int goods_total_amount;

        public List<CategoryBean> category;
        public BannerBean banner;

        public static class CategoryBean implements Serializable {

            public int cat_id;
            public String cat_name;
        }

        public static class BannerBean implements Serializable {
            public String img;
            public String link;
        }
    }

}
