/*
 * Category menu response: a status and a list of CatBean entries, each pairing a numeric id with a
 * display name.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class KnowledgeCategoryBean {
    private int status;
    private List<CatBean> menu;

    public int getStatus() { return status; }
    public List<CatBean> getMenu() { return menu; }

    public static class CatBean {
        private int catId;
        private String catName;

        public int getCatId() { return catId; }
        public String getCatName() { return catName; }
    }
}
