/*
 * Carries a dinner-list reply as one Serializable tree. The top level holds user state, day and
 * week counters, weight and nutrition text, task counts and dates. Below that are data_list
 * entries, each holding nutrition weights, a share link and dinners. Each dinner has a match
 * count, a menu string and match details with food materials and steps. Every nested class is
 * Serializable too, so the whole reply can be serialized in one piece.
 */
package com.belderix.android.mvp.ABean;

import java.io.Serializable;
import java.util.List;

public class GetDinnerListBean implements Serializable {
    /**
     * status is an int here, unlike the String status in FeedPlanBean or HotSearchBean, so callers
     * compare it as a number.
     */
    private int status;
    private String message;
    private String user_state;
    private String qa_is_available;
    private int current_day;
    private int current_week;
    /**
     * current_timestamp is a long so values beyond the int range fit; this class does not fix its
     * unit.
     */
    private long current_timestamp;
    private int days_for_birth;
    private String pregnancied_weeks;
    private String pregnancy_check_days;
    /**
     * weight is the only double; the weight fields in the nested classes stay strings.
     */
    private double weight;
    private String weight_hint;
    private String weight_tips;
    private String overweight_flag;
    private String nutrition_tips;
    private String nutrition_supplement;
    private String mouth_care_knowledge;
    private String mouth_care_url;
    private String buy_tips_url;
    private String ad_url;
    /**
     * task_amount and finished_amount are independent ints; nothing here relates them, and both
     * are 0 when absent.
     */
    private int task_amount;
    private int finished_amount;
    private String register_date;
    private String last_date;
    /**
     * absent_date holds dates as plain strings with no parsing or ordering here, and stays null
     * when missing.
     */
    private List<String> absent_date;
    private int share_amount;
    private List<DataListBean> data_list;

    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public String getUser_state() { return user_state; }
    public String getQa_is_available() { return qa_is_available; }
    public int getCurrent_day() { return current_day; }
    public int getCurrent_week() { return current_week; }
    public long getCurrent_timestamp() { return current_timestamp; }
    public int getDays_for_birth() { return days_for_birth; }
    public String getPregnancied_weeks() { return pregnancied_weeks; }
    public String getPregnancy_check_days() { return pregnancy_check_days; }
    public double getWeight() { return weight; }
    public String getWeight_hint() { return weight_hint; }
    public String getWeight_tips() { return weight_tips; }
    public String getOverweight_flag() { return overweight_flag; }
    public String getNutrition_tips() { return nutrition_tips; }
    public String getNutrition_supplement() { return nutrition_supplement; }
    public String getMouth_care_knowledge() { return mouth_care_knowledge; }
    public String getMouth_care_url() { return mouth_care_url; }
    public String getBuy_tips_url() { return buy_tips_url; }
    public String getAd_url() { return ad_url; }
    public int getTask_amount() { return task_amount; }
    public int getFinished_amount() { return finished_amount; }
    public String getRegister_date() { return register_date; }
    public String getLast_date() { return last_date; }
    public List<String> getAbsent_date() { return absent_date; }
    public int getShare_amount() { return share_amount; }
    /**
     * share_amount is the only settable field, so it can be changed after the reply is read.
     */
    public void setShare_amount(int share_amount) { this.share_amount = share_amount; }
    public List<DataListBean> getData_list() { return data_list; }

    /**
     * One data_list entry; all_nutrition and dinner are separate lists, so their lengths need not
     * match.
     */
    public static class DataListBean implements Serializable {
        private List<AllNutritionBean> all_nutrition;
        private String share_url;
        private List<DinnerBean> dinner;

        public List<AllNutritionBean> getAll_nutrition() { return all_nutrition; }
        public String getShare_url() { return share_url; }
        public List<DinnerBean> getDinner() { return dinner; }

        public static class AllNutritionBean implements Serializable {
            private String weight;

            public String getWeight() { return weight; }
        }

        public static class DinnerBean implements Serializable {
            private int matches_num;
            /**
             * menu_list is a single String, while matches_detail beside it is a list.
             */
            private String menu_list;
            private List<MatchesDetailBean> matches_detail;

            public int getMatches_num() { return matches_num; }
            public String getMenu_list() { return menu_list; }
            public List<MatchesDetailBean> getMatches_detail() { return matches_detail; }

            public static class MatchesDetailBean implements Serializable {
                private String name;
                private String weight;
                private String unit;
                private String iconv_amount;
                private String iconv_scale;
                /**
                 * is_best is an int flag, so it is compared as a number.
                 */
                private int is_best;
                /**
                 * food_material_num is text kept apart from food_material; nothing here ties it to
                 * that list's size.
                 */
                private String food_material_num;
                private List<FoodMaterialEntiy> food_material;
                private String step_amount;
                private String url;
                /**
                 * step is an ordered list of strings, and step_amount beside it is text not
                 * derived from the list.
                 */
                private List<String> step;

                public String getName() { return name; }
                public String getWeight() { return weight; }
                public String getUnit() { return unit; }
                public String getIconv_amount() { return iconv_amount; }
                public String getIconv_scale() { return iconv_scale; }
                public int getIs_best() { return is_best; }
                public String getFood_material_num() { return food_material_num; }
                public List<FoodMaterialEntiy> getFood_material() { return food_material; }
                public String getStep_amount() { return step_amount; }
                public String getUrl() { return url; }
                public List<String> getStep() { return step; }

                /**
                 * FoodMaterialEntiy holds a name and a url string for each food_material entry.
                 */
                public static class FoodMaterialEntiy implements Serializable {
                    private String name;
                    private String url;

                    public String getName() { return name; }
                    public String getUrl() { return url; }
                }
            }
        }
    }
}
