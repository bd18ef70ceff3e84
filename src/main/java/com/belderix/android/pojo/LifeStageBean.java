/*
 * Serializable holder of a life stage and its stage-specific details, grouped into pre-pregnancy,
 * pregnancy and parenting fields. The stage strings default to "-1", the int day counts and gender
 * default to -1, the nickname starts empty and the remaining strings start null. toString joins
 * every field as name:value pairs, each ending in a semicolon.
 */
package com.belderix.android.pojo;

import java.io.Serializable;

public class LifeStageBean implements Serializable{

    public String life_stage = "-1";
    public String stage_id = "-1";

    //备孕期必备的变量
    //最近一次月经开始日期
    public String menstruation_start_date;
    //经期天数
    public int menstruation_duration_days = -1;
    //月经周期天数
    public int menstruation_circle_days = -1;

    //怀孕期必备
    //预产期
    public String due_date;
    //怀孕的周数
    public String pregnancy_duration;

    //育儿期必备
    //出生时长
    public String baby_birth_duration;

    //baby_nick_name	宝宝昵称
    //baby_birthday	宝宝生日
    //baby_gender	宝宝性别
    public String baby_nick_name = "";
    public int baby_gender = -1;
    public String baby_birthday;

    @Override
    public String toString() {
        // Null strings print as null, so an unset due date shows as due_date:null;.
        return "life_stage:"+life_stage+";"+
                "stage_id:"+stage_id+";"+
                "menstruation_start_date:"+menstruation_start_date+";"+
                "menstruation_duration_days:"+menstruation_duration_days+";"+
                "menstruation_circle_days:"+menstruation_circle_days+";"+
                "due_date:"+due_date+";"+
                "pregnancy_duration:"+pregnancy_duration+";"+
                "baby_birth_duration:"+baby_birth_duration+";"+
                "baby_nick_name:"+baby_nick_name+";"+
                "baby_birthday:"+baby_birthday+";"+
                "baby_gender:"+baby_gender+";";
    }
}
