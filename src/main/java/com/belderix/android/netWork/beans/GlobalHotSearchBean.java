/*
 * Holds a hot-search response: int status, total and page, plus a keyword list read and written
 * through accessors.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class GlobalHotSearchBean {

    private int status;
    private int total;
    private int page;
    private List<HotSearchKeywordBean> list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotalAmount() {
        return total;
    }

    public void setTotalAmount(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    /**
     * setAmount writes page, not an amount. In the same way, getTotalAmount and setTotalAmount use
     * total, and getContent and setContent use list.
     */
    public void setAmount(int page) {
        this.page = page;
    }

    public List<HotSearchKeywordBean> getContent() {
        return list;
    }

    public void setContent(List<HotSearchKeywordBean> list) {
        this.list = list;
    }

}
