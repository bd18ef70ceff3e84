/*
 * Holds a score summary: task counts, today's and total score, a run of days, and a list of task
 * rows. It exposes setters for several fields, so the two scores, the day count, the row list and
 * each row's finish flag can be changed in place after reading.
 */
package com.belderix.android.mvp.ABean;

import java.util.List;

public class GetScroreBean {
    private int amount;
    private int finished_amount;
    private int today_score;
    private int total_score;
    private int continuous_days;
    private List<DetailBean> detail;

    /**
     * amount and finished_amount have no setters, so they keep the values first filled in.
     */
    public int getAmount() { return amount; }
    public int getFinished_amount() { return finished_amount; }
    public int getToday_score() { return today_score; }
    public void setToday_score(int today_score) { this.today_score = today_score; }
    public int getTotal_score() { return total_score; }
    public void setTotal_score(int total_score) { this.total_score = total_score; }
    public int getContinuous_days() { return continuous_days; }
    public void setContinuous_days(int continuous_days) { this.continuous_days = continuous_days; }
    public List<DetailBean> getDetail() { return detail; }
    public void setDetail(List<DetailBean> detail) { this.detail = detail; }

    public static class DetailBean {
        private int id;
        private String name;
        private String description;
        private int score;
        private int is_finish;
        public int getId() { return id; }
        public String getName() { return name; }
        public String getDescription() { return description; }
        public int getScore() { return score; }

        public int getIs_finish() { return is_finish; }
        /**
         * setIs_finish changes one row only; today_score and total_score are not recalculated from
         * it.
         */
        public void setIs_finish(int is_finish) { this.is_finish = is_finish; }
    }
}
