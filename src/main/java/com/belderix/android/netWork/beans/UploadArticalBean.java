/*
 * Extends BaseCommonBean; content nests a ContentBean carrying only an article_id string.
 */
package com.belderix.android.netWork.beans;

public class UploadArticalBean extends BaseCommonBean {
    public ContentBean content;

    public static class ContentBean {
        public String article_id;
    }
}
