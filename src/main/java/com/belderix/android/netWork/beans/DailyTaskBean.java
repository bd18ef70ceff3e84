/*
 * Daily task page model: points totals, consecutive days, the server timestamp, the task list and
 * the mid-page ad fields, all read through getters.
 */
package com.belderix.android.netWork.beans;

import java.util.List;

public class DailyTaskBean {
    private int status;
    private int totalScore;
    private int todayScore;
    private int leftScore;
    private int continuousDays;
    /**
     * Held as a long so that values beyond the int range still fit.
     */
    private long currentTimestamp;
    private List<TaskBean> dailyTask;
    private int midAdsGif;
    private String midAdsLogo;
    private int midAdsFlag;
    private String midAdsUrl;

    public int getStatus() { return status; }
    public int getTotalScore() { return totalScore; }
    public int getTodayScore() { return todayScore; }
    public int getLeftScore() { return leftScore; }
    public int getContinuousDays() { return continuousDays; }
    public long getCurrentTimestamp() { return currentTimestamp; }
    public List<TaskBean> getDailyTask() { return dailyTask; }
    public int getMidAdsGif() { return midAdsGif; }
    public String getMidAdsLogo() { return midAdsLogo; }
    public int getMidAdsFlag() { return midAdsFlag; }
    public String getMidAdsUrl() { return midAdsUrl; }

    /**
     * One task, with a string id, name and isFinish flag and an int score.
     */
    public static class TaskBean {
        private String id;
        private String name;
        private int score;
        private String isFinish;

        public String getId() { return id; }
        public String getName() { return name; }
        public int getScore() { return score; }
        public String getIsFinish() { return isFinish; }
        /**
         * isFinish is the only field in the model with a setter, so callers can update a task's
         * finished state in place after loading.
         */
        public void setIsFinish(String isFinish) { this.isFinish = isFinish; }
    }
}
