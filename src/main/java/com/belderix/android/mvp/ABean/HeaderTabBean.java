/*
 * Plain public-field holder pairing week and date text with an int imageId.
 */
package com.belderix.android.mvp.ABean;

public class HeaderTabBean {
    public String week;
    public String date;
    public int imageId;
}
