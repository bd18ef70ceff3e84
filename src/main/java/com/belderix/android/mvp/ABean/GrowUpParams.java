/*
 * Gathers the values for one baby or pregnancy growth entry: baby name, icon and gender, a stage
 * description, weight and length, exam details and birth period. A flag records whether the entry
 * is expanded. The getters and setters only store and return values, so formatting and checking
 * are left to the caller.
 */
package com.belderix.android.mvp.ABean;

public class GrowUpParams {

    private String baby_icon;
    private String baby_nick_name;
    /**
     * baby_gender is an int and reads 0 until set, so 0 also stands for an unset gender.
     */
    private int baby_gender;//--性别
    private String pregnancyDes;//--所处状态的描述
    private String weight;//--体重
    private String crown_lump_length;//--头、坐高
    /**
     * exam_day is the only array field; the getter and setter pass the same array object, so edits
     * by a caller change this object too.
     */
    private String[] exam_day;
    private String exam_num;
    private String exam_week;
    private String exam_project;
    private String exam_time;
    /**
     * unfold starts as false, so a new entry is collapsed until setUnfold(true) is called.
     */
    private boolean unfold;//是否伸展opened
    private String birth_day;//婴儿出生周期


    public String getBaby_icon() {
        return baby_icon;
    }

    public void setBaby_icon(String baby_icon) {
        this.baby_icon = baby_icon;
    }

    public String getBaby_nick_name() {
        return baby_nick_name;
    }

    public void setBaby_nick_name(String baby_nick_name) {
        this.baby_nick_name = baby_nick_name;
    }

    public int getBaby_gender() {
        return baby_gender;
    }

    public void setBaby_gender(int baby_gender) {
        this.baby_gender = baby_gender;
    }

    public String getPregnancyDes() {
        return pregnancyDes;
    }

    public void setPregnancyDes(String pregnancyDes) {
        this.pregnancyDes = pregnancyDes;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getCrown_lump_length() {
        return crown_lump_length;
    }

    public void setCrown_lump_length(String crown_lump_length) {
        this.crown_lump_length = crown_lump_length;
    }

    public String getBirth_day() {
        return birth_day;
    }

    public void setBirth_day(String birth_day) {
        this.birth_day = birth_day;
    }

    public boolean isUnfold() {
        return unfold;
    }

    public void setUnfold(boolean unfold) {
        this.unfold = unfold;
    }

    public String[] getExam_day() {
        return exam_day;
    }

    /**
     * Stores the caller's array without copying it.
     */
    public void setExam_day(String[] exam_day) {
        this.exam_day = exam_day;
    }

    public String getExam_num() {
        return exam_num;
    }

    public void setExam_num(String exam_num) {
        this.exam_num = exam_num;
    }

    public String getExam_week() {
        return exam_week;
    }

    public void setExam_week(String exam_week) {
        this.exam_week = exam_week;
    }

    public String getExam_project() {
        return exam_project;
    }

    public void setExam_project(String exam_project) {
        this.exam_project = exam_project;
    }

    public String getExam_time() {
        return exam_time;
    }

    public void setExam_time(String exam_time) {
        this.exam_time = exam_time;
    }
}
