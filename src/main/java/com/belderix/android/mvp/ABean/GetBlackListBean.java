package com.belderix.android.mvp.ABean;

import java.util.List;

public class GetBlackListBean {
    private List<ContentBean> content;

    public List<ContentBean> getContent() { return content; }

    public static class ContentBean {
    }
}
