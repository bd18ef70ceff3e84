/*
 * A string status plus an int available_times count.
 */
package com.belderix.android.netWork.beans;

public class CheckValidateCodeBean {
    public String status;
    public int available_times;
}
