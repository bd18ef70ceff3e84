/*
 * Holds one page of exchange records: a total count and a list of ContentBean rows, read through
 * getters only, with no setters anywhere.
 */
package com.belderix.android.mvp.ABean;

import java.util.List;

public class ExchangeRecordBean {
    private int total_num;
    /**
     * content is never initialized here, so it stays null until filled, and total_num stays 0 in
     * the same way.
     */
    private List<ContentBean> content;

    public int getTotal_num() { return total_num; }
    public List<ContentBean> getContent() { return content; }

    public static class ContentBean {
        private String url;
        private String title;
        private String iconv;
        private int buy_amount;
        private int score;
        private String date;

        public String getUrl() { return url; }
        public String getTitle() { return title; }
        public String getIconv() { return iconv; }
        public int getBuy_amount() { return buy_amount; }
        public int getScore() { return score; }
        public String getDate() { return date; }
    }
}
