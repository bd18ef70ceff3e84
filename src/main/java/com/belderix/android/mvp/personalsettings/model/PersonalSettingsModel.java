package com.belderix.android.mvp.personalsettings.model;

import android.app.Activity;

import com.android.volley.Response;
import com.belderix.android.mvp.ABean.PersonalizedSettingsBean;

import java.util.Map;

public interface PersonalSettingsModel {
    /**
     * 请求个性化设置
     * @param map  请求头
     * @param request  请求参数
     * @param strUrl  接口
     * @param successListener 成功回调
     * @param errorListener 失败回调
     */
    void requestPersonalizedSettings(Activity activity, Map<String, String> map, Map<String, String> request, String
            strUrl, Response.Listener<PersonalizedSettingsBean> successListener, Response.ErrorListener errorListener);

    void cancelRequests();

}
