/*
 * Holds the blacklist reply given to BlackListLoadPresenter's view: a list of entries whose fields
 * are all strings.
 */
package com.belderix.android.mvp.ABean;

import java.util.List;

public class GetBlackListBean {
    private List<ContentBean> content;

    public List<ContentBean> getContent() { return content; }

    public static class ContentBean {
        private String id;
        private String nick_name;
        private String icon;

        public String getId() { return id; }
        public String getNick_name() { return nick_name; }
        public String getIcon() { return icon; }
    }
}
