/*
 * Extends CommonBean with a list of CategoryArrBean entries, each an id and name pair.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class VideoCategoryBean extends CommonBean {
    public List<CategoryArrBean> category_arr;

    public static class CategoryArrBean {
        public String category_id;
        public String category_name;
    }
}
