/*
 * List of circles the user has joined, each reduced to class_id and class_name strings.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class CircleJoinedCirclesBean {
    public String status;
    public String message;
    public List<ContentBean> content;

    public static class ContentBean {
        public String class_id;
        public String class_name;
    }
}
