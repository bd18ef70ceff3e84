/*
 * Serializable holder for a login response: token and status, profile and life stage fields,
 * menstruation and baby details, mall credentials, third party tokens and several count strings.
 */
package com.belderix.android.netWork.beans;

import java.io.Serializable;

public class ThirdLoginBean implements Serializable {
    public String status;
    public String message;
    public String token;
    public String nick_name;
    public String is_set;
    public String image_url;
    public String login_code;
    public String life_stage;
    public String stage_id;
    public String due_date;
    public String pregnancy_duration;
    /**
     * These day counts are ints, unlike most other fields here, which are strings.
     */
    public int menstruation_duration_days;
    public int menstruation_circle_days;
    public String menstruation_start_date;
    public String baby_birth_duration;
    public String baby_nick_name;
    public String baby_birthday;
    public int baby_gender;
    public String bind_phone;
    public String scan_hint;
    public String available_times;
    public String mall_mobile;
    public String mall_password;
    public String has_password;
    public String weixin_nick_name;

    /**
     * These four counts are kept as strings, not ints.
     */
    public String total_score;
    public String finished_amount;
    public String task_amount;
    public String new_message_amount;

    public String chunyu_token;
    public String duiba_token;
}
