/*
 * Wraps one list of baby state strings; the getter returns the stored list itself, null until set.
 */
package com.belderix.android.mvp.ABean;

import java.util.List;

public class BabyStateBean {

    private List<String> baby_states;

    public  void setBaby_states(List<String> baby_states) {
        this.baby_states = baby_states;

    }

    public List<String> getBaby_states() {
        return baby_states;
    }
}
