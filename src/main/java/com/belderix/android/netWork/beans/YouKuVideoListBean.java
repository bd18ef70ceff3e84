/*
 * Serializable wrapper of a status, a message and a list whose entries reuse every field of
 * VideoSearchResultBean.ContentBean.
 */
package com.belderix.android.netWork.beans;

import java.io.Serializable;
import java.util.List;

public class YouKuVideoListBean implements Serializable{

    public String status;
    public String message;
    public List<ContentBean> content;

    public static class ContentBean extends VideoSearchResultBean.ContentBean {

    }
}
