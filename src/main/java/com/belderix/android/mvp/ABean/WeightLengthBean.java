/*
 * Holds four separate lists of growth values, length and weight for girls and for boys. Each
 * getter returns the stored list itself, null until set.
 */
package com.belderix.android.mvp.ABean;

import java.util.List;

public class WeightLengthBean {

    /**
     * Nothing here keeps the four lists the same length, so callers must check their sizes before
     * indexing them together.
     */
    private List<String> girl_length;
    private List<String> girl_weight;
    private List<String> boy_length;
    private List<String> boy_weight;

    public List<String> getGirl_length() {
        return girl_length;
    }

    public void setGirl_length(List<String> girl_length) {
        this.girl_length = girl_length;
    }

    public List<String> getGirl_weight() {
        return girl_weight;
    }

    public void setGirl_weight(List<String> girl_weight) {
        this.girl_weight = girl_weight;
    }

    public List<String> getBoy_length() {
        return boy_length;
    }

    public void setBoy_length(List<String> boy_length) {
        this.boy_length = boy_length;
    }

    public List<String> getBoy_weight() {
        return boy_weight;
    }

    public void setBoy_weight(List<String> boy_weight) {
        this.boy_weight = boy_weight;
    }
}
