/*
 * Extends CommonBean; keyword holds a list of ContentBean, each wrapping one key string.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class VideoSearchRecordBean extends CommonBean {
    public List<ContentBean> keyword;

    public static class ContentBean {
        public String key;
    }
}
