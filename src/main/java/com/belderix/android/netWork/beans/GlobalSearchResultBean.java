/*
 * Top-level search result: a status plus a list of groups, where each ListBean carries its own
 * type and a generically typed list of entries.
 */
package com.belderix.android.netWork.beans;

import java.util.ArrayList;

public class GlobalSearchResultBean {
    private int status;
    private ArrayList<ListBean> list;

    public int getStatus() { return status; }
    public ArrayList<ListBean> getList() { return list; }
    public void setList(ArrayList<ListBean> list) { this.list = list; }

    /**
     * T has no bound, so the caller decides which item class a group holds, for example from
     * getType.
     */
    public static class ListBean<T> {
        private int type;
        private ArrayList<T> list;

        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public ArrayList<T> getList() { return list; }
        public void setList(ArrayList<T> list) { this.list = list; }
    }
}
