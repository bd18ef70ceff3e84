/*
 * Wraps one list of mouth-care strings; the getter returns the stored list itself, null until set.
 */
package com.belderix.android.mvp.ABean;

import java.util.List;

public class ChildBirthMouthCaresBean {

    private List<String> mouth_cares;

    public List<String> getMouth_cares() {
        return mouth_cares;
    }

    public void setMouth_cares(List<String> mouth_cares) {
        this.mouth_cares = mouth_cares;
    }
}
