/*
 * Wraps a status, a message and a list of ContentBean user entries.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class RecommendUsersBean {

    public String status;
    public String message;
    public List<ContentBean> content;

    public static class ContentBean {

        public String user_id;
        public String author_name;
        public String author_portrait;
        /**
         * Defaults to false when no value is assigned.
         */
        public boolean alreadyattention = false;
    }
}
