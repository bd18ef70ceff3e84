/*
 * Holds a hot-search reply whose fields are public as well as read through getters, so they can
 * also be set directly. All values, amounts included, are strings.
 */
package com.belderix.android.mvp.ABean;

import java.util.List;

public class HotSearchBean {
    public String status;
    public String message;
    public String amount;
    public String total_amount;
    public List<ContentEntity> content;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public String getAmount() { return amount; }
    public String getTotal_amount() { return total_amount; }
    public List<ContentEntity> getContent() { return content; }

    public static class ContentEntity {
        public String name;
        public String url;
        /**
         * is_forbidden is text, so callers compare its string value.
         */
        public String is_forbidden;

        public String getName() { return name; }
        public String getUrl() { return url; }
        public String getIs_forbidden() { return is_forbidden; }
    }
}
