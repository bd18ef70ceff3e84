/*
 * Sends a login request and, on success, caches the returned account, score, mall and token data
 * in SharedPreferences before handing a LifeStageBean to the LoginView. login passes caller-built
 * headers, form params and URL to VolleyLoginRequestSender with two new listeners. Both listeners
 * read the shared flags GlobalVariableUtil.isRegisterFlag and GlobalVariableUtil.automaticLogin to
 * decide whether a failure becomes a message, is routed to entonLogin, or produces no view call.
 * These flags must therefore already be set when the reply arrives.
 */
package com.belderix.android.mvp.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belderix.android.mvp.login.request.LoginRequestSender;
import com.belderix.android.mvp.login.request.VolleyLoginRequestSender;
import com.belderix.android.mvp.login.view.LoginView;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class LoginPresenter {
    private LoginView view;
    private LoginRequestSender requestSender;
    private SharedPreferencesHelper preferences;
    /**
     * The preferences helper is created once from the given context and reused by every response
     * this presenter handles.
     */
    public LoginPresenter(Context context, LoginView loginView) {
        view=loginView;
        requestSender=new VolleyLoginRequestSender();
        preferences=new SharedPreferencesHelper(context);
    }
    /**
     * Each call builds new listeners, so overlapping logins are handled separately but write to
     * the same preference keys.
     */
    public void login(Activity context,Map<String, String> headers,Map<String, String> params,
                      String url){
        requestSender.send(context,headers,params,url,createResponseListener(),createErrorListener());
    }
    private Response.Listener<String> createResponseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String status=jsonObject.optString("status");
                    // Read before branching because both the success path and the -7 path use it.
                    String available_times=jsonObject.optString("available_times");
                    // Only status "0" counts as success; the string comparison also handles a
                    // missing status, which optString returns as empty.
                    if("0".equals(status)){
                        String is_set=jsonObject.optString("is_set");
                        String token=jsonObject.optString("token");
                        String mobile=jsonObject.optString("bind_phone");
                        String nick_name=jsonObject.optString("nick_name");
                        String image_url=jsonObject.optString("image_url");
                        String weixin_nick_name=jsonObject.optString("weixin_nick_name");
                        String total_score=jsonObject.optString("total_score");
                        String totaltask=jsonObject.optString("task_amount");//任务数
                        String finishedtask=jsonObject.optString("finished_amount");//已完成任务数
                        String newsnums=jsonObject.optString("new_message_amount");//消息未读数

                        String dinnerMobile=jsonObject.optString("mall_mobile"); //绑定电话号码
                        String dinnerPassword=jsonObject.optString("mall_password");//密码
                        String dinnerValue=jsonObject.optString("duiba_token");//兑吧的token
                        String chunyuToken=jsonObject.optString("chunyu_token");

                        String lifeStage=jsonObject.optString("life_stage");//阶段
                        String stageID=jsonObject.optString("stage_id");//阶段ID
                        String menstruationStartDate=jsonObject.optString("menstruation_start_date");//姨妈-开始时间
                        // optInt gives 0 when the key is missing or not numeric, so absent cycle
                        // values reach the bean as 0.
                        int menstruationDurationDays=jsonObject.optInt("menstruation_duration_days");//姨妈持续多少天
                        int menstruationCircleDays=jsonObject.optInt("menstruation_circle_days");//姨妈第二次开始相隔多少天
                        String dueDate=jsonObject.optString("due_date");//预产日
                        String pregnancyDuration=jsonObject.optString("pregnancy_duration");//怀孕多少周
                        String babyBirthDuration=jsonObject.optString("baby_birth_duration");//宝宝多长时间了
                        String babyNickname=jsonObject.optString("baby_nick_name");//宝宝-昵称
                        String babyBirthday=jsonObject.optString("baby_birthday");//宝宝生日
                        int babyGender=jsonObject.optInt("baby_gender");//宝宝性别

                        String scanHint=jsonObject.optString("scan_hint");
                        String login_code=jsonObject.optString("login_code");


                        // These two are written even when empty, so an empty value in the reply
                        // replaces any earlier one.
                        preferences.putString("scan_hint",scanHint);
                        preferences.putString("login_code",login_code);
                        // Life-stage fields are copied into the bean exactly as read, with no
                        // check for empty values.
                        LifeStageBean lifeStageBean=new LifeStageBean();
                        lifeStageBean.life_stage=lifeStage;
                        lifeStageBean.stage_id=stageID;
                        lifeStageBean.menstruation_start_date=menstruationStartDate;
                        lifeStageBean.menstruation_duration_days=menstruationDurationDays;
                        lifeStageBean.menstruation_circle_days=menstruationCircleDays;
                        lifeStageBean.due_date=dueDate;
                        lifeStageBean.pregnancy_duration=pregnancyDuration;
                        lifeStageBean.baby_birth_duration=babyBirthDuration;
                        lifeStageBean.baby_nick_name=babyNickname;
                        lifeStageBean.baby_birthday=babyBirthday;
                        lifeStageBean.baby_gender=babyGender;
                        try {
                            // Mall credentials are stored URL-encoded, so "a b+c" becomes
                            // "a+b%2Bc"; when a value is empty, its key is not written at all.
                            if (!TextUtils.isEmpty(dinnerMobile)) {
                                dinnerMobile = URLEncoder.encode(dinnerMobile, "utf-8");
                                preferences.putString("mall_mobile", dinnerMobile);
                            }
                            if (!TextUtils.isEmpty(dinnerPassword)) {
                                dinnerPassword = URLEncoder.encode(dinnerPassword, "utf-8");
                                preferences.putString("mall_password", dinnerPassword);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        // Unlike the mall keys, these two are always written, so a missing value
                        // sets the cached one to an empty string.
                        if(!StringUtil.isNullorEmpty(dinnerValue)){
                            preferences.putString("dinnerValue", dinnerValue);
                        }else{
                            preferences.putString("dinnerValue", "");
                        }
                        if(!StringUtil.isNullorEmpty(chunyuToken)){
                            preferences.putString("chunyu_token", chunyuToken);
                        }else{
                            preferences.putString("chunyu_token", "");
                        }
                        //所有参数
                        preferences.putString("nick_name", nick_name);
                        preferences.putString("token", token);
                        preferences.putString("weixin_nick_name", weixin_nick_name);
                        preferences.putString("total_score",total_score);
                        preferences.putString("image_url", image_url);
                        preferences.putString("bind_phone",mobile);
                        preferences.putString("available_times",available_times);
                        preferences.putString("task_amount",totaltask);
                        preferences.putString("finished_amount",finishedtask);
                        preferences.putString("new_message_amount",newsnums);
                        preferences.putString("is_set", is_set);
                        // Reached only after every preferences write above has been issued.
                        view.successcheckLogin(lifeStageBean);
                    }else if("-7".equals(status)){
                        // isRegisterFlag is checked first. A manual login shows the
                        // forget-password dialog with available_times, an automatic login falls
                        // back to entonLogin, and with neither flag nothing is shown.
                        if("loginImmediately".equals(GlobalVariableUtil.isRegisterFlag)){//登录时候才提示
                            view.showForgetPasswordDiaLog(available_times);
                        }else if("automaticLoginerror".equals(GlobalVariableUtil.automaticLogin)){
                            view.entonLogin();
                        }
                    } else if(!StringUtil.isNullorEmpty(status) && Integer.valueOf(status)<=-30) {
                        String message=jsonObject.optString("message");
                        view.showMessage(message);
                    }else {
                        // Any other status is reported as a wrong account or password, but only
                        // for a manual login.
                        if("loginImmediately".equals(GlobalVariableUtil.isRegisterFlag)){//登录时候才提示
                            view.showMessage("账号或密码有误，请重新输入");
                        }else if("automaticLoginerror".equals(GlobalVariableUtil.automaticLogin)){
                            view.entonLogin();
                        }

                    }
                } catch (Exception e) {
                    // Malformed JSON and non-numeric statuses end here and get the same flag-based
                    // handling as the other failures.
                    if("loginImmediately".equals(GlobalVariableUtil.isRegisterFlag)){//登录时候才提示
                        view.showMessage("小二刚才走神了，您再试试");
                    }else if("automaticLoginerror".equals(GlobalVariableUtil.automaticLogin)){
                        view.entonLogin();
                    }
                    e.printStackTrace();
                }
                // the raw response carries tokens and passwords, so it is not logged
                LogUtils.e("LoginPresenter");

            }
        };
    }
    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Here automaticLogin is checked before isRegisterFlag, the reverse of the
                // response listener. With both flags set, a network error therefore goes to
                // entonLogin rather than to a message.
                if("automaticLoginerror".equals(GlobalVariableUtil.automaticLogin)){
                    view.entonLogin();
                }else if("loginImmediately".equals(GlobalVariableUtil.isRegisterFlag)){//登录时候才提示
                    view.showMessage("小二刚才走神了，您再试试");
                }
                LogUtils.e("++++++++++++++++++++++++++++++"+error);
            }
        };


    }

}
