/*
 * Knowledge list response: a status, a message and the KnowledgeBean entries it holds.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class KnowledgeListBean {
    private int status;
    private String message;
    private List<KnowledgeBean> content;

    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public List<KnowledgeBean> getContent() { return content; }
}
