/*
 * Base for global search rows: holds the int type that the post, user and video subclasses share.
 */
package com.belderix.android.netWork.beans;

public class GlobalSearchBaseBean {
    private int type;

    public GlobalSearchBaseBean() {}
    public GlobalSearchBaseBean(int type) { this.type = type; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
