/*
 * Holds the string status, message and is_legal flag of a nickname check.
 */
package com.belderix.android.netWork.beans;

public class CheckNickNameBean {
    public String status;
    public String message;
    public String is_legal;
}
