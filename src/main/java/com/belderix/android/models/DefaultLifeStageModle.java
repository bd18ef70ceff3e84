/*
 * Decides where the app goes once the user's life stage is known. A usable stage from the server
 * is saved locally and the main screen opens. Otherwise noRemoteStage falls back to the locally
 * stored stage, uploads it when online, or sends the user to ChooseStateActivity to pick one. Most
 * routes end by starting another Activity and finishing the current one.
 */
package com.belderix.android.models;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belderix.android.activity.ChooseStateActivity;
import com.belderix.android.activity.Main2Activity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.SignUtils;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.UpdateLifeStageBean;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import rx.functions.Action1;

/**
 * The context passed in must be an Activity, because every route casts it to Activity to finish it
 * or to anchor the progress dialog.
 */
public class DefaultLifeStageModle<T> {
    private Context mContext;
    private LifeStageBean remoteLifeStage;



    /**
     * remoteLifeStage may be null; that case is handled the same as a server stage of "-1".
     */
    public DefaultLifeStageModle(Context context, LifeStageBean remoteLifeStage) {
        this.mContext = context;
        this.remoteLifeStage = remoteLifeStage;
    }

    /**
     * comefromStartActivity only reaches ChooseStateActivity, as the boolean extra "comefrom"; the
     * main-screen routes ignore it.
     */
    public void checkDefalutLifeStage(boolean comefromStartActivity) {
        DefaultLifeStageSharedpreferenceUtil defaultLifeStageSharedpreferenceUtil = new DefaultLifeStageSharedpreferenceUtil(mContext);
        if (remoteLifeStage == null) {
            noRemoteStage(defaultLifeStageSharedpreferenceUtil,comefromStartActivity);
            return;

        }
        // A server life_stage of "-1" counts as no remote stage, so the local copy decides what
        // happens next.
        if ("-1".equals(remoteLifeStage.life_stage)) {
            noRemoteStage(defaultLifeStageSharedpreferenceUtil,comefromStartActivity);

        }else {
            // The server stage overwrites the local copy before the main screen starts, so the
            // local store matches the server from here on.
            defaultLifeStageSharedpreferenceUtil.saveToSp(remoteLifeStage);
            Intent intent=new Intent(mContext, Main2Activity.class);
            // CLEAR_TOP removes any activities above an existing Main2Activity in the task, so the
            // back stack does not keep growing.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
            ((Activity)mContext).finish();

        }

    }

    /**
     * Runs when the server has no usable stage and handles three cases. With no local stage, a
     * dialog prompts the user. A broken local stage is reset and the user chooses again. A good
     * local stage is uploaded, or the main screen opens when offline.
     */
    private void noRemoteStage(DefaultLifeStageSharedpreferenceUtil defaultLifeStageSharedpreferenceUtil,boolean comefromStartActivity) {
        if (defaultLifeStageSharedpreferenceUtil.hasDefaultLifeStage()) {//本地有
            LifeStageBean localLifeStage = defaultLifeStageSharedpreferenceUtil.getFromSp();
            if (localLifeStage == null||"-1".equals(localLifeStage.life_stage)) {//有问题的状态  重置本地状态
                // Passing null to saveToSp is how this code resets the stored stage before the
                // user picks a new one.
                defaultLifeStageSharedpreferenceUtil.saveToSp(null);
                ToastUtils.showShort(mContext, "本地状态有误请重新登录");
                Intent intent=new Intent(mContext,ChooseStateActivity.class);
                // The extra is added only when the flag is true, so a false flag sends no
                // "comefrom" extra at all.
                if (comefromStartActivity)
                   intent.putExtra("comefrom",comefromStartActivity);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();

            } else {//本地有,远程没有，提交本地状态到远程
                if (DeviceInfo.isNetworkConnected(mContext)) {
                    // A progress dialog covers the request. Both the success and the error
                    // callback dismiss it first, so any new exit path must do the same.
                    DocApplication.getApp().showOrDismissProcessDialog((Activity) mContext,true);
                    String token = new SharedPreferencesHelper(mContext).getString("token");

                    // Sends the local stage with the saved token. Only the baby nick name is
                    // Base64-encoded, through SignUtils, before sending.
                    ApiClient.getInstance().updateLifeStage(token, localLifeStage.life_stage, "0",
                            "-1","-1",localLifeStage.menstruation_start_date,
                            localLifeStage.menstruation_duration_days,
                            localLifeStage.menstruation_circle_days, localLifeStage.due_date, SignUtils.encodeBase64String(localLifeStage.baby_nick_name), localLifeStage.baby_birthday, localLifeStage.baby_gender)
                            .subscribe(new Action1<UpdateLifeStageBean>(){

                                @Override
                                public void call(UpdateLifeStageBean updateLifeStageBean) {
                                    DocApplication.getApp().showOrDismissProcessDialog((Activity) mContext,false);
                                    // A null response only shows a toast and returns, leaving the
                                    // user on the current screen with the dialog already
                                    // dismissed.
                                    if (updateLifeStageBean == null) {
                                        ToastUtils.showShort(mContext, "小二走神中，似乎您的网络不给力，与服务器已失联");
                                        return;
                                    }
                                    // Status "0" means success. The stage is rebuilt from the
                                    // response fields, including default_life_stage and
                                    // default_stage_id, and saved, so the local copy holds what
                                    // the server returned rather than what was sent.
                                    if ("0".equals(updateLifeStageBean.status)){
                                        //状态更新成功
                                        LifeStageBean temp = new LifeStageBean();
                                        temp.life_stage = updateLifeStageBean.default_life_stage;
                                        temp.stage_id = updateLifeStageBean.default_stage_id;
                                        temp.menstruation_start_date = updateLifeStageBean.menstruation_start_date;
                                        temp.menstruation_duration_days = updateLifeStageBean.menstruation_duration_days;
                                        temp.menstruation_circle_days = updateLifeStageBean.menstruation_circle_days;
                                        temp.due_date = updateLifeStageBean.due_date;
                                        temp.pregnancy_duration = updateLifeStageBean.pregnancy_duration;
                                        temp.baby_birth_duration = updateLifeStageBean.baby_birth_duration;
                                        temp.baby_nick_name = updateLifeStageBean.baby_nick_name;
                                        temp.baby_birthday = updateLifeStageBean.baby_birthday;
                                        temp.baby_gender = updateLifeStageBean.baby_gender;
                                        defaultLifeStageSharedpreferenceUtil.saveToSp(temp);

                                        Intent intent = new Intent(mContext, Main2Activity.class);
                                        mContext.startActivity(intent);
                                        ((Activity) mContext).finish();

                                    }else {
                                        // Any other status shows the server message, or a fixed
                                        // fallback when it is null or empty, then sends the user
                                        // to choose a stage again.
                                        String msg = updateLifeStageBean.message;
                                        if (StringUtil.isNullorEmpty(msg)) {
                                            msg = "本地状态提交失败";
                                        }
                                        ToastUtils.showShort(mContext, msg);
                                        Intent intent=new Intent(mContext,ChooseStateActivity.class);
                                        if (comefromStartActivity)
                                            intent.putExtra("comefrom",comefromStartActivity);
                                        mContext.startActivity(intent);
                                        ((Activity) mContext).finish();
                                    }
                                }
                            },new Action1<Throwable>(){
                                // A failed request is logged, the dialog dismissed and a toast
                                // shown. Login data is then cleared and the main screen opened,
                                // while the local stage itself is not reset here.
                                @Override
                                public void call(Throwable throwable) {
                                    Log.e("DefaultLifeStageModle",throwable.toString());
                                    DocApplication.getApp().showOrDismissProcessDialog((Activity) mContext,false);
                                    ToastUtils.showShort(mContext, "本地状态提交异常");

                                    if(localLifeStage == null || "-1".equals(localLifeStage.life_stage)){
                                        return;
                                    }else {
                                        //跳转到主页
                                        UiUtils.clearLoginData(mContext);
                                        Intent intent = new Intent(mContext, Main2Activity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        mContext.startActivity(intent);
                                        ((Activity)mContext).finish();
                                    }



                                }
                            });

                }else {
                    // When offline no upload is tried; after a toast, the same main-screen route
                    // as the error callback runs.
                    ToastUtils.showShort(mContext, "小二走神中，似乎您的网络不给力，与服务器已失联");

                    if(localLifeStage == null || "-1".equals(localLifeStage.life_stage)){
                        return;
                    }else {
                        //跳转到主页
                        UiUtils.clearLoginData(mContext);
                        Intent intent = new Intent(mContext, Main2Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                        ((Activity)mContext).finish();
                    }


                }

            }
        } else {//本地远程都没有，引导设置状态
            // Neither side has a stage, so a one-button dialog asks the user to set one. Only
            // pressing OK opens ChooseStateActivity and finishes this Activity.
            NewDialog.Builder builder = new NewDialog.Builder(mContext, NewDialog.ButtonMode.OK, NewDialog.ContentType.TEXT).setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                @Override
                public void onOkClick() {
                    Intent intent = new Intent(mContext, ChooseStateActivity.class);
                    if (comefromStartActivity)
                        intent.putExtra("comefrom",comefromStartActivity);
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();
                }
            }).setOkText("去设置").setTextContent("需要重新设置状态");
            // The dialog is skipped when the Activity is already finishing, because it would have
            // no live window; the user then gets no prompt.
            if (!((Activity) mContext).isFinishing())
                builder.show();
        }
    }
}
