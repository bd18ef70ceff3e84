/*
 * Holds a status, a message and a list of ContentBean video entries with counts, titles, images,
 * share and vote fields.
 */
package com.belderix.android.netWork.beans;

import java.io.Serializable;
import java.util.List;

public class VideoSearchResultBean {

    public String status;
    public String message;
    public List<ContentBean> content;

    /**
     * ContentBean is Serializable though the outer class is not, and
     * YouKuVideoListBean.ContentBean extends it.
     */
    public static class ContentBean implements Serializable{
        public String category_id;
        public int view_count;
        public String video_img;
        public String duration;
        public String video_title;
        public String user_name;
        public int votes;
        public String id;
        public int is_vote;
        public String user_image;
        public String share_url;
        public int share_count;
        public String video_id;
    }
}
