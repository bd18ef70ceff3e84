/*
 * Holds a goods listing: available score and order and total counts as ints, plus a list of goods
 * entries that are each Serializable on their own.
 */
package com.belderix.android.mvp.ABean;

import java.io.Serializable;
import java.util.List;

public class MallGoodsBean {
    private int available_score;
    private int order_num;
    private int total_num;
    private List<ContentBean> content;

    public int getAvailable_score() { return available_score; }
    public int getOrder_num() { return order_num; }
    public int getTotal_num() { return total_num; }
    public List<ContentBean> getContent() { return content; }

    /**
     * The entry class is static, so serializing one entry does not pull in the outer listing.
     */
    public static class ContentBean implements Serializable {
        private String id;
        private String type;
        private String title;
        private String iconv;
        /**
         * price is text while score and num are ints, so only score and num compare numerically
         * without parsing.
         */
        private String price;
        private int score;
        private int num;
        private String url;

        public String getId() { return id; }
        public String getType() { return type; }
        public String getTitle() { return title; }
        public String getIconv() { return iconv; }
        public String getPrice() { return price; }
        public int getScore() { return score; }
        public int getNum() { return num; }
        public String getUrl() { return url; }
    }
}
