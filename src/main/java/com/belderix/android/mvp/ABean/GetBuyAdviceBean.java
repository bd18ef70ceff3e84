/*
 * Holds a buy-advice reply: status, message and a share count at the top, then named groups
 * (ContentBean), each with an int count and detail items whose fields are all text.
 */
package com.belderix.android.mvp.ABean;

import java.util.List;

public class GetBuyAdviceBean {
    private String status;
    private String message;
    private int share_amount;
    private List<ContentBean> content;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public int getShare_amount() { return share_amount; }
    /**
     * share_amount is the one field with a setter, so it can be changed after the reply is read
     * while everything else stays as filled.
     */
    public void setShare_amount(int share_amount) { this.share_amount = share_amount; }
    public List<ContentBean> getContent() { return content; }

    public static class ContentBean {
        private String name;
        private int num;
        private List<DetailBean> detail;

        public String getName() { return name; }
        public int getNum() { return num; }
        public List<DetailBean> getDetail() { return detail; }

        public static class DetailBean {
            private String item_name;
            private String item_url;
            private String item_image;

            public String getItem_name() { return item_name; }
            public String getItem_url() { return item_url; }
            public String getItem_image() { return item_image; }
        }
    }
}
