/*
 * Holds a list of search history strings, read through one getter.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class GlobalSearchHisBean {
    private List<String> content;

    public List<String> getContent() { return content; }
}
