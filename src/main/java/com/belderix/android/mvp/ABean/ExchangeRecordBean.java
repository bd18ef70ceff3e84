package com.belderix.android.mvp.ABean;

import java.util.List;

public class ExchangeRecordBean {
    private int total_num;
    private List<ContentBean> content;

    public int getTotal_num() { return total_num; }
    public List<ContentBean> getContent() { return content; }

    public static class ContentBean {
        private String url;

        public String getUrl() { return url; }
    }
}
