/*
 * Response shape holding an amount and a list of tip entries, each pairing a banner_tips text with
 * a feedback_tips text; the class itself never sets the fields, which are only read through
 * getters.
 */
package com.belderix.android.netWork.beans;

import java.io.Serializable;
import java.util.List;

public class DiscovertipBean {
    private int amount;
    private List<ContentBean> content;

    public int getAmount() { return amount; }
    public List<ContentBean> getContent() { return content; }

    public static class ContentBean implements Serializable {
        private String banner_tips;
        private String feedback_tips;

        public String getBanner_tips() { return banner_tips; }
        public String getFeedback_tips() { return feedback_tips; }
    }
}
