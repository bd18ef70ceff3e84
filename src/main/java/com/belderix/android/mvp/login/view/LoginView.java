/*
 * Callbacks a login presenter uses to navigate, show dialogs or messages, and deliver a
 * LifeStageBean.
 */
package com.belderix.android.mvp.login.view;

import com.belderix.android.pojo.LifeStageBean;

public interface LoginView {
    //实现层跳转
    void entonLogin();
    //实现层提醒
    void showForgetPasswordDiaLog(String title);
    //显示message
    void showMessage(String message);

    void successcheckLogin(LifeStageBean lifeStageBean);


}
