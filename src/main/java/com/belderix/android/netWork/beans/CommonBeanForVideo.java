/*
 * Int status, message, votes and share_count of a video action answer.
 */
package com.belderix.android.netWork.beans;

public class CommonBeanForVideo {
    public int status;
    public String message;
    public int votes;
    public int share_count;
}
