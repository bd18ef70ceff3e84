/*
 * Opens a shop web page in ProductDetailsActivity and adds a login token to its URL when one is
 * cached or can be fetched. load reads the cached token and, if one is present, goes straight to
 * jumpToUrl. Otherwise getTokenFromShang requests a token from ApiClient using the stored mobile
 * and app token, caches it on success, then calls jumpToUrl with or without it. The static
 * mConnecting flag is shared by all calls and blocks a second fetch while one is pending; each
 * exit path of the fetch clears it.
 */
package com.belderix.android.actions;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belderix.android.activity.ProductDetailsActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.netWork.beans.ShangTokenBean;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.security.InvalidParameterException;

import rx.Observable;
import rx.functions.Action1;

public class ShangZhiYiAction {
    private static String mTag = "ShangZhiYiAction";
    /**
     * Set just before a token request and cleared on each outcome; while it is true, load only
     * shows a "too frequent" toast.
     */
    private static boolean mConnecting;

    public static void load(Context context,String url,ShangType type) {
        // A null context or an empty URL fails fast with InvalidParameterException.
        if (context == null || StringUtil.isNullorEmpty(url)) {
            throw new InvalidParameterException(mTag+"load method parameter can not be null or empty");
        }
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);//获取SharedPreferences类
        String token = sharedPreferencesHelper.getString("shangzhiyi_token");
        Log.i(mTag,"shangzhiyi_token stored: "+!StringUtil.isNullorEmpty(token));
        // A token is fetched only when none is cached; once stored, it is reused on every later
        // call without being checked again.
        if (StringUtil.isNullorEmpty(token)) {
            if (mConnecting) {
                ToastUtils.show(context,"网络请求过于频繁，稍后再试",0);
                return;
            }
            mConnecting = true;
            getTokenFromShang(context,url,type);
        }else {
            jumpToUrl(context,false,url,type);
        }
    }

    private static void getTokenFromShang(final Context context,final String url,final ShangType type) {
        String mobile = SharedPreferencesHelper.getEncryptedMobile();
        final SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);//获取SharedPreferences类
        String token = sharedPreferencesHelper.getString("token");
        // Without a stored mobile or app token no request can be built, so the page opens with no
        // login token.
        if (StringUtil.isNullorEmpty(mobile) || StringUtil.isNullorEmpty(token)) {
            mConnecting = false;
            jumpToUrl(context,false,url,type);
            return;
        }
        // When offline, the flag is cleared and only a toast is shown; no page opens.
        if (!DeviceInfo.isNetworkConnected(context)) {
            mConnecting = false;
            ToastUtils.showShort(context, "小二走神中，似乎您的网络不给力，与服务器已失联");
            return;
        }
        Observable<ShangTokenBean> observable = ApiClient.getInstance().getShangToken(mobile,token);
        Log.e(mTag,observable+"");
        observable.subscribe(
                new Action1<ShangTokenBean>() {
                    @Override
                    public void call(ShangTokenBean shangTokenBean) {
                        // The response counts as success only when status is the string "0" and
                        // mall_token is non-empty; in every other case the page opens without a
                        // token.
                        if (shangTokenBean == null ||
                                !"0".equals(shangTokenBean.status) ||
                                StringUtil.isNullorEmpty(shangTokenBean.mall_token)) {
                            jumpToUrl(context,false,url,type);
                        }else {
                            String shang_token = shangTokenBean.mall_token;
                            // The token is cached before jumpToUrl, because jumpToUrl reads it
                            // back from preferences rather than taking it as an argument.
                            sharedPreferencesHelper.putString("shangzhiyi_token",shang_token);
                            jumpToUrl(context,true,url,type);
                        }
                        mConnecting = false;
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the page still opens, without a token, followed by a failure
                        // toast.
                        jumpToUrl(context,false,url,type);
                        mConnecting = false;
                        ToastUtils.show(context,"获取token失败",0);
                        Log.e(mTag,throwable.toString());
                    }
                }
        );
    }

    private static void jumpToUrl(Context context,boolean shangToken,String url,ShangType type) {
        Boolean visibel = UiUtils.isContextActivityVisible(context);
        // Nothing opens unless UiUtils reports the context's activity as visible.
        if (!visibel) {
            return;
        }
        // The parameter is always appended: with a cached token abc, the url "shop" becomes
        // "shop?login_token=abc"; without a token it becomes "shop?login_token=" with an empty
        // value.
        url = url+"?login_token=";
        if (shangToken) {
            SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);//获取SharedPreferences类
            String token = sharedPreferencesHelper.getString("shangzhiyi_token");
            url = url+token;
        }
        Intent i_getvalue = new Intent(context,ProductDetailsActivity.class);
        // The title extra follows the type; a null type falls through to the empty title.
        if (type == ShangType.YOU_XUAN) {
            i_getvalue.putExtra("title","小二优选");
        }else if(type == ShangType.CREDITS){
            i_getvalue.putExtra("title","积分商城");
        }else {
            i_getvalue.putExtra("title","");
        }
        i_getvalue.putExtra("shop",true);
        i_getvalue.putExtra("url",url);
        context.startActivity(i_getvalue);
    }

    /**
     * Selects which page title jumpToUrl passes to ProductDetailsActivity.
     */
    public enum ShangType{
        YOU_XUAN,
        CREDITS
    }
}
