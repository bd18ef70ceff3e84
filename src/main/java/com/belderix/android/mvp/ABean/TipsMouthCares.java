/*
 * Pairs one little-tip string with one mouth-care string, both null until set.
 */
package com.belderix.android.mvp.ABean;

public class TipsMouthCares {

    private String littleTip;
    private String mouthCare;

    public String getLittleTip() {
        return littleTip;
    }

    public void setLittleTip(String littleTip) {
        this.littleTip = littleTip;
    }

    public String getMouthCare() {
        return mouthCare;
    }

    public void setMouthCare(String mouthCare) {
        this.mouthCare = mouthCare;
    }

    /**
     * Prints both fields with their names, showing null for an unset field.
     */
    @Override
    public String toString() {
        return "TipsMouthCares{" +
                "littleTip='" + littleTip + '\'' +
                ", mouthCare='" + mouthCare + '\'' +
                '}';
    }
}
