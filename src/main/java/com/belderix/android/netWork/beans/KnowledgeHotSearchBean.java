/*
 * Hot search response: a status, a total count and the keyword list, whose entries are
 * HotSearchKeywordBean objects.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class KnowledgeHotSearchBean {
    private int status;
    private int totalAmount;
    private List<HotSearchKeywordBean> content;

    public int getStatus() { return status; }
    public int getTotalAmount() { return totalAmount; }
    public List<HotSearchKeywordBean> getContent() { return content; }
}
