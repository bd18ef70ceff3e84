/*
 * List of a user's fans, each with id, name, portrait, state and the is_follow flag, all strings.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class CircleUserFansBean {
    public String status;
    public String message;
    public List<ContentBean> content;

    public static class ContentBean {
        public String user_id;
        public String user_name;
        public String user_portrait;
        public String current_state;
        public String is_follow;
    }
}
