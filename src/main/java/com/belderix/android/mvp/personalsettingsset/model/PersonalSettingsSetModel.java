package com.belderix.android.mvp.personalsettingsset.model;

import android.app.Activity;

import com.android.volley.Response;

import java.util.Map;

public interface PersonalSettingsSetModel {
    /**
     * 设置用户的基本信息Model
     *
     * @param mActivity         Activity
     * @param strUrl            服务器 接口
     * @param request           请求的参数
     * @param map               请求头
     * @param successListener   成功的监听
     * @param errorListener     失败的监听
     */
    void requestSetPersonalizedSettings(Activity mActivity, Map<String, String> map, Map<String, String> request,
                                        String strUrl, Response.Listener<String> successListener, Response
                                                .ErrorListener errorListener);
}
