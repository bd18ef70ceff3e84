/*
 * Detail model of one circle: its counts and its join and admin flags as strings, plus its
 * articles list.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class CircleDetailBean {
    public String status;
    public String message;
    public ContentBean content;

    public static class ContentBean {
        public String class_id;
        public String class_name;
        public String icon;
        public String is_joined;
        public String is_admin;
        public String article_num;
        public String user_amount;
        public List<ArticlesBean> articles;

        /**
         * Adds no fields, so each article entry uses exactly the fields of IArtical.
         */
        public static class ArticlesBean extends IArtical {
        }
    }
}
