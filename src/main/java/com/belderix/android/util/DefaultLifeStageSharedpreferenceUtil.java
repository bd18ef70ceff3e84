/*
 * Keeps one LifeStageBean as Gson JSON under a single key in a private SharedPreferences file, and
 * reads it back the same way. The constructor opens the file and keeps one Editor, which saveToSp
 * and clear both reuse and commit synchronously. An empty stored string stands for "nothing saved"
 * in both getFromSp and hasDefaultLifeStage. The two converter methods copy the same eleven fields
 * in opposite directions between the network StageBean and LifeStageBean, so a field added to one
 * should be added to the other.
 */
package com.belderix.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.belderix.android.netWork.beans.GetDynamicInfoBean;
import com.belderix.android.pojo.LifeStageBean;

/**
 * 默认个人信息方面的SharedpreferenceUtil
 */
public class DefaultLifeStageSharedpreferenceUtil {
    /**
     * Both the file name and the key below are the text "default_life_stage"; they play separate
     * roles.
     */
    private final String SPNAME = "default_life_stage";
    private SharedPreferences sharedPreferences;
    /**
     * Created once per instance. Changes a caller makes through getEditor stay pending until the
     * next commit in saveToSp or clear.
     */
    private SharedPreferences.Editor editor;
    private final String DEFAULT_LIFE_STAGE = "default_life_stage";

    public DefaultLifeStageSharedpreferenceUtil(Context context) {
        sharedPreferences = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public SharedPreferences.Editor getEditor() {
        return editor;
    }

    /**
     * 存入SP
     */
    public String saveToSp(LifeStageBean info) {
        Gson gson = new Gson();
        String result;
        if (info == null) {
            result = "";
        } else {
            result = gson.toJson(info);
        }
        if (StringUtil.isNullorEmpty(result)) {
            result = "";
        }
        editor.putString(DEFAULT_LIFE_STAGE, result);
        editor.commit();
        return result;
    }

    /**
     * 从SP中读取InfoBean来构建InfoBean
     */
    public LifeStageBean getFromSp() {
        // Missing or empty text gives null; malformed JSON makes Gson throw instead.
        String bean = sharedPreferences.getString(DEFAULT_LIFE_STAGE, "");
        if (StringUtil.isNullorEmpty(bean)) {
            return null;
        } else {
            Gson gson = new Gson();
            LifeStageBean user = gson
                    .fromJson(bean, LifeStageBean.class);
            return user;
        }
    }

    /**
     * 是否存在关于用户的信息
     */
    public boolean hasDefaultLifeStage() {
        String info = sharedPreferences.getString(DEFAULT_LIFE_STAGE, "");
        return !StringUtil.isNullorEmpty(info);
    }

    /**
     * 清空所有sharedpreferences里面的东西
     */
    public void clear() {
        // Removes every key in this preferences file, not only the life-stage entry.
        editor.clear();
        editor.commit();
    }

    /**
     * Overwrites the eleven fields of the target given by the caller; a null argument throws
     * NullPointerException.
     */
    public void stageBean2LifeStageBean(GetDynamicInfoBean.StageBean stageBean, LifeStageBean lifeStageBean) {
        lifeStageBean.life_stage = stageBean.getLifeStage();
        lifeStageBean.stage_id = stageBean.getStageId();
        lifeStageBean.menstruation_start_date = stageBean.getMenstruationStartDate();
        lifeStageBean.menstruation_duration_days = stageBean.getMenstruationDurationDays();
        lifeStageBean.menstruation_circle_days = stageBean.getMenstruationCircleDays();
        lifeStageBean.due_date = stageBean.getDueDate();
        lifeStageBean.pregnancy_duration = stageBean.getPregnancyDuration();
        lifeStageBean.baby_nick_name = stageBean.getBabyNickName();
        lifeStageBean.baby_birthday = stageBean.getBabyBirthday();
        lifeStageBean.baby_birth_duration = stageBean.getBabyBirthDuration();
        lifeStageBean.baby_gender = stageBean.getBabyGender();
    }

    public void lifeStageBean2StageBean(LifeStageBean lifeStageBean, GetDynamicInfoBean.StageBean stageBean) {
        stageBean.setLifeStage(lifeStageBean.life_stage);
        stageBean.setStageId(lifeStageBean.stage_id);
        stageBean.setMenstruationStartDate(lifeStageBean.menstruation_start_date);
        stageBean.setMenstruationDurationDays(lifeStageBean.menstruation_duration_days);
        stageBean.setMenstruationCircleDays(lifeStageBean.menstruation_circle_days);
        stageBean.setDueDate(lifeStageBean.due_date);
        stageBean.setPregnancyDuration(lifeStageBean.pregnancy_duration);
        stageBean.setBabyNickName(lifeStageBean.baby_nick_name);
        stageBean.setBabyBirthday(lifeStageBean.baby_birthday);
        stageBean.setBabyBirthDuration(lifeStageBean.baby_birth_duration);
        stageBean.setBabyGender(lifeStageBean.baby_gender);
    }


}
