/*
 * Holds a list of entries with an int is_chosen flag each. That flag has a setter, so a choice can
 * be changed on the object in place.
 */
package com.belderix.android.mvp.ABean;

import java.util.List;

public class SupplementaryTypeBean {
    private String status;
    private List<ContentBean> content;

    public String getStatus() { return status; }
    public List<ContentBean> getContent() { return content; }

    public static class ContentBean {
        private int id;
        private String name;
        private String deficient_symptom;
        private int is_chosen;

        public int getId() { return id; }
        public String getName() { return name; }
        public String getDeficient_symptom() { return deficient_symptom; }
        public int getIs_chosen() { return is_chosen; }
        /**
         * setIs_chosen stores any int; no range is enforced.
         */
        public void setIs_chosen(int is_chosen) { this.is_chosen = is_chosen; }
    }
}
