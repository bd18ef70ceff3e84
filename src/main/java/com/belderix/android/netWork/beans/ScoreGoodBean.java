/*
 * Response with a status and a list of GoodBean entries, each holding title, logo, score and url
 * text plus an int logo_gif value; all fields are read-only through getters.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class ScoreGoodBean {
    private int status;
    private List<GoodBean> goodBean;

    public int getStatus() { return status; }
    public List<GoodBean> getGoodBean() { return goodBean; }

    public static class GoodBean {
        private String title;
        private String logo;
        private int logo_gif;
        private String score;
        private String url;

        public String getTitle() { return title; }
        public String getLogo() { return logo; }
        public int getLogo_gif() { return logo_gif; }
        public String getScore() { return score; }
        public String getUrl() { return url; }
    }
}
