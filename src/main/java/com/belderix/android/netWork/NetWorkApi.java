/*
 * Eager singleton facade over ApiClient's circle calls. Each method passes the phone, password and
 * id straight through and returns ApiClient's Observable unchanged. Subscribing, threading and
 * error handling are therefore left to ApiClient and the caller.
 */
package com.belderix.android.netWork;

import com.belderix.android.netWork.beans.CommonBean;

import rx.Observable;

public class NetWorkApi {
    /**
     * Created when the class loads, so getInstance needs no lock.
     */
    private static final NetWorkApi instance = new NetWorkApi();

    public static NetWorkApi getInstance() {
        return instance;
    }

    public Observable<CommonBean> joinCircle(String mobile, String password, String classId) {
        return ApiClient.getInstance().joinCircle(mobile, password, classId);
    }

    public Observable<CommonBean> leaveCircle(String mobile, String password, String classId) {
        return ApiClient.getInstance().leaveCircle(mobile, password, classId);
    }

    public Observable<CommonBean> updateCircleSetting(String mobile, String password, String userId) {
        return ApiClient.getInstance().updateCircleSetting(mobile, password, userId);
    }

    public Observable<CommonBean> deleteCircleItem(String mobile, String password, String userId) {
        return ApiClient.getInstance().deleteCircleItem(mobile, password, userId);
    }
}
