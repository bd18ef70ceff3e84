/*
 * Models a feeding-plan reply in three levels: days (ContentBean), each with timed feedings
 * (FeedContentBean), each listing detail items. A status and two ad link strings sit beside the
 * day list at the top.
 */
package com.belderix.android.mvp.ABean;

import java.io.Serializable;
import java.util.List;

public class FeedPlanBean {
    private String status;
    private String ad_link;
    private String ad_link_logo;
    private List<ContentBean> content;

    public String getStatus() { return status; }
    public String getAd_link() { return ad_link; }
    public String getAd_link_logo() { return ad_link_logo; }
    public List<ContentBean> getContent() { return content; }

    /**
     * ContentBean and its nested types implement Serializable but the outer class does not. A
     * single day with its feedings can therefore be serialized on its own, but the whole reply
     * cannot. Being static, the nested classes hold no reference to an outer object.
     */
    public static class ContentBean implements Serializable {
        private String date;
        private int feed_times;
        private String supplementary_class;
        private String milk_scope;
        private List<FeedContentBean> feed_content;

        public String getDate() { return date; }
        public int getFeed_times() { return feed_times; }
        public String getSupplementary_class() { return supplementary_class; }
        public String getMilk_scope() { return milk_scope; }
        public List<FeedContentBean> getFeed_content() { return feed_content; }

        public static class FeedContentBean implements Serializable {
            private String time;
            private List<DetailBean> detail;

            public String getTime() { return time; }
            public List<DetailBean> getDetail() { return detail; }

            public static class DetailBean implements Serializable {
                private String name;
                /**
                 * weight is kept as text, and so is the unit beside it, so any arithmetic on it
                 * needs parsing first.
                 */
                private String weight;
                private String unit;

                public String getName() { return name; }
                public String getWeight() { return weight; }
                public String getUnit() { return unit; }
            }
        }
    }
}
