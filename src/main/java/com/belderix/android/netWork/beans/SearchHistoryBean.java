/*
 * Search history response: a status plus the past search strings.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class SearchHistoryBean {
    private int status;
    private List<String> content;

    public int getStatus() { return status; }
    public List<String> getContent() { return content; }
}
