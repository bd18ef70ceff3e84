/*
 * Public-field model with int status, score, total_score, today_score and continuous_days, plus a
 * message.
 */
package com.belderix.android.netWork.beans;

public class AddScroeBean {
    public int status;
    public String message;
    public int score;
    public int total_score;
    public int today_score;
    public int continuous_days;
}
