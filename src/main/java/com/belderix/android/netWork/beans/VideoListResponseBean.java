/*
 * Video list response: a status and ContentBean entries with id, video_title and video_img, all
 * strings read through getters.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class VideoListResponseBean {
    private int status;
    private List<ContentBean> content;

    public int getStatus() { return status; }
    public List<ContentBean> getContent() { return content; }

    public static class ContentBean {
        private String id;
        private String video_title;
        private String video_img;

        public String getId() { return id; }
        public String getVideo_title() { return video_title; }
        public String getVideo_img() { return video_img; }
    }
}
