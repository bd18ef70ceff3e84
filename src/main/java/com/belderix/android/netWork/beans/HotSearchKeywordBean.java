/*
 * One hot search term together with the colour text that comes with it.
 */
package com.belderix.android.netWork.beans;

public class HotSearchKeywordBean {
    private String keyword;
    private String color;

    public String getKeyword() { return keyword; }
    public String getColor() { return color; }
}
