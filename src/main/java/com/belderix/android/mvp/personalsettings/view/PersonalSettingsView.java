/*
 * Callbacks the personalized-settings presenter drives: the fetched bean on status "0", a fixed
 * message on other statuses, or the VolleyError on network failure.
 */
package com.belderix.android.mvp.personalsettings.view;

import com.android.volley.VolleyError;
import com.belderix.android.mvp.ABean.PersonalizedSettingsBean;

public interface PersonalSettingsView {
    //获取基本信息成功
    public void successGetBasic(PersonalizedSettingsBean settingsBean);

    /**
     * 获取基本信息失败的提示信息
     *
     * @param msg
     */
    public void showMessageGetBasic(String msg);

    //volley 错误提示
    public void failError(VolleyError volleyError);

}
