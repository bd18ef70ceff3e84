/*
 * Holds one list of after-childbirth tip strings; the getter returns the stored list itself, which
 * is null until set.
 */
package com.belderix.android.mvp.ABean;

import java.util.List;

public class AfterChildBirthTipsBean {

    private List<String> after_childbirths;

    public List<String> getAfter_childbirths() {
        return after_childbirths;
    }

    public void setAfter_childbirths(List<String> after_childbirths) {
        this.after_childbirths = after_childbirths;
    }
}
