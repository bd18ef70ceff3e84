/*
 * List of circles for one city, each with id, name, icon, description, article and member counts
 * and an is_joined flag, all strings.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class CirclesInOneCityBean {
    public String status;
    public String message;
    public List<ContentBean> content;

    public static class ContentBean {
        public String class_id;
        public String class_name;
        public String icon;
        public String description;
        public String article_num;
        public String user_amount;
        public String is_joined;
    }
}
