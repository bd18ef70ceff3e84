/*
 * Plain holder for a status message and code plus four integer count fields.
 */
package com.belderix.android.netWork.beans;

public class MessageBean {
    public String message;
    public int status;
    public int notice_amount;
    public int favorite_amount;
    public int approval_amount;
    public int comment_amount;
}
