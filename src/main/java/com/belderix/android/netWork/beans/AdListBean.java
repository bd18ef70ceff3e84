/*
 * Response model holding an int status and a list of ads, each with image, link, title and an int
 * productType. Fields are private and are read only through getters, with no setters.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class AdListBean {
    private int status;
    private List<AdBean> adList;

    public int getStatus() { return status; }
    public List<AdBean> getAdList() { return adList; }

    public static class AdBean {
        private String img;
        private String url;
        private int productType;
        private String title;

        public String getImg() { return img; }
        public String getUrl() { return url; }
        public int getProductType() { return productType; }
        public String getTitle() { return title; }
    }
}
