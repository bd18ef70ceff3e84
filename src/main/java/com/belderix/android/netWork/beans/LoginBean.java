/*
 * Flat Serializable login response of public fields: profile, token values, stage and cycle data,
 * and status. Most are Strings, including numeric-looking ones such as total_score and
 * task_amount.
 */
package com.belderix.android.netWork.beans;

import java.io.Serializable;

public class LoginBean implements Serializable {

    public String nick_name;
    public String image_url;
    public String weixin_nick_name;
    public String bind_phone;
    public String login_code;
    public String is_set;
    public String token;
    public String has_password;
    public String total_score;//用户总积分
    public String new_message_amount;
    public String finished_amount;
    public String task_amount;

    public String life_stage;
    public String stage_id;
    public String mall_mobile;
    public String mall_password;
    public String due_date;//预产期
    public String pregnancy_duration;//孕周
    /**
     * menstruation_duration_days, menstruation_circle_days, baby_gender and available_times are
     * ints, so a missing key reads as 0, while a missing String field reads as null.
     */
    public int menstruation_duration_days;
    public int menstruation_circle_days;
    public String baby_birthday;
    public String baby_birth_duration;
    public String baby_nick_name;
    public int baby_gender;
    public String menstruation_start_date;
    public String chunyu_token;
    public int available_times;
    public String scan_hint;
    public String duiba_token;
    public String message;
    public String status;

}
