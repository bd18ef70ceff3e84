/*
 * Minimal answer model with only a string status and message.
 */
package com.belderix.android.netWork.beans;

public class BaseCommonBean {
    public String status;
    public String message;
}
