/*
 * Plain holder for a life stage update response: status, message, default stage and id, pregnancy
 * dates, menstruation day counts and baby details.
 */
package com.belderix.android.netWork.beans;

public class UpdateLifeStageBean {

    public String status;
    public String default_life_stage;
    public String default_stage_id;
    public String due_date;
    public String pregnancy_duration;
    public String message;

    public int menstruation_duration_days;
    public int menstruation_circle_days;
    public String baby_birth_duration;

    public String menstruation_start_date;

    public String baby_nick_name;
    public String baby_birthday;
    public int baby_gender;

}
