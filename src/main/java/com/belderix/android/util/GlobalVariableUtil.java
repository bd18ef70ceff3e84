/*
 * Process-wide mutable state, held in public static fields that any class can read and write:
 * flags, identifiers, a shared Bitmap, login status and shop settings. resetAllGlobalVariable
 * restores only a subset of these to defaults. All other values survive until they are overwritten
 * or the process ends.
 */
package com.belderix.android.util;

import android.graphics.Bitmap;

public class GlobalVariableUtil {
    public static int videoAvaliable = -1;//播放器是否可用,-1为没有加载，1为可以加载，0为不可以加载
    public static boolean askUnvalued = false;//控制ask页面跳转
    public static boolean isDefend = false;//控制精分市场首次点击列表跳转
    public static boolean startApp =false;//控制首次启动程序
    public static String activityFlag ="activityFlag";//账户管理，是否成功绑定注销。true可以跳到底部
    public static String isRegisterFlag="isRegisterFlag";//注册返回，true返回注册，false返回我的
    public static String openWeixin="openWeixin";//是否打开了微信
    public static String newVersion ="newVersion";//是否有新版本跟新
    public static boolean checkedDisposalSuggestion=false;//跳转处置建议界面，设置为false ,返回上级继续保持true
    public static String automaticLogin ="automaticLogin";//是否自动登陆
    public static String alterPwd ="alterPwd";
    public static String bangding ="buangdingnick";//是否绑定微信，true 已绑定，false没绑定
    /**
     * These four start as null and become non-null only when resetAllGlobalVariable assigns each
     * its own name as a string.
     */
    public static String isAddScoreSlowDisease;//是否是加分项
    public static String GuideStartHome;//广告跳转首页
    public static String getTutorial;//广告跳转教程
    public static String successBack;//是否成功支付,跳转对话页面success是支付成功
    public static String cancleNetBack ="cancleNetBack";//跳转网页发帖页面，设置为false，不取消网络监听
    public static String hideShop ="hideShop";//是否显示商城，true隐藏
    public static String doctorId="";//端对端聊天医生ID
    public static String doctorHxId="";//端对端聊天医生环信ID
    public static Bitmap bitmap;
    /**
     * Read through getHaveLoggedIn; resetAllGlobalVariable does not clear it.
     */
    public static boolean hasLogin=false;

    public static boolean getHaveLoggedIn() {
        return hasLogin;
    }
    public static String caseId="";
    public static String circleWebView_type;//传递的不同界面H5库标示，标识后期跳转后期执行请求类型
    public static String circleWevView_title;//传递的不同界面标题

    public static String creditsUrlSZY ="http://m.shop.example/integralmall.html";//积分商城url
    public static String goodsUrlSZY ="http://m.shop.example";//商城url
    public static String supermarketversion_code ="2000";//默认为旧版本商城


    /**
     * Restores askUnvalued, startApp and checkedDisposalSuggestion to false and sets each string
     * flag to its own name. videoAvaliable, isDefend, hasLogin, bitmap, the doctor and case ids,
     * the webview fields and the shop settings keep their current values.
     */
    public static void resetAllGlobalVariable(){
        askUnvalued = false;
        startApp =false;
        checkedDisposalSuggestion=false;
        activityFlag ="activityFlag";
        isRegisterFlag="isRegisterFlag";
        openWeixin="openWeixin";
        newVersion ="newVersion";
        automaticLogin ="automaticLogin";
        alterPwd ="alterPwd";
        bangding ="buangdingnick";
        isAddScoreSlowDisease ="isAddScoreSlowDisease";
        GuideStartHome ="GuideStartHome";
        getTutorial ="getTutorial";
        successBack ="successBack";
        cancleNetBack ="cancleNetBack";
        hideShop ="hideShop";
    }

}
