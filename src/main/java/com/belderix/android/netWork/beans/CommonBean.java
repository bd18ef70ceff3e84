/*
 * Shared answer model with only a string status and message, returned by NetWorkApi's circle
 * calls.
 */
package com.belderix.android.netWork.beans;

public class CommonBean {
    public String status;
    public String message;
}
