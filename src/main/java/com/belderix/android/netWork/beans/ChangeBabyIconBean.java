/*
 * Answer model with an int status and the babyIcon string, read only through getters.
 */
package com.belderix.android.netWork.beans;

public class ChangeBabyIconBean {
    private int status;
    private String babyIcon;

    public int getStatus() { return status; }
    public String getBabyIcon() { return babyIcon; }
}
