/*
 * Caches dinner-list and buy-advice beans as JSON in shared preferences so that a later read can
 * rebuild them without a new request. Each of the three put/get pairs builds its key from a fixed
 * prefix plus the string DateUtil.timeMillsToDate returns for the current time. A get finds the
 * entry only when that string matches the one computed at put time; otherwise it returns null.
 * Today and future dinner lists share one bean type but use different prefixes, so neither
 * overwrites the other.
 */
package com.belderix.android.util;

import com.google.gson.Gson;
import com.belderix.android.mvp.ABean.GetBuyAdviceBean;
import com.belderix.android.mvp.ABean.GetDinnerListBean;
import com.belderix.android.net.DocApplication;

public class SPCacheUtils {

    /**
     * Serializes the bean with Gson and stores it under the today prefix; a second put with the
     * same suffix replaces the first.
     */
    public static void putTodaySpCache(GetDinnerListBean getDinnerListBean) {
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(DocApplication.getContext());
        Gson gson = new Gson();
        String spString = gson.toJson(getDinnerListBean);
        sharedPreferencesHelper.putString("todayDinnerCache" + DateUtil.timeMillsToDate(System.currentTimeMillis()), spString);
    }

    /**
     * Reads the entry for the current suffix and rebuilds it with Gson; an empty stored string
     * gives null, so callers must handle a missing cache.
     */
    public static GetDinnerListBean getTodaySpCache() {
        GetDinnerListBean mBean = null;
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(DocApplication.getContext());
        String spString = sharedPreferencesHelper.getString("todayDinnerCache" + DateUtil.timeMillsToDate(System.currentTimeMillis()));
        Gson gson = new Gson();
        if (!spString.equals("") && spString != null) {
            mBean = gson.fromJson(spString, GetDinnerListBean.class);
        }
        return mBean;
    }

    /**
     * Same steps as putTodaySpCache, but the futureCache prefix keeps these lists apart from
     * today's.
     */
    public static void putFutureSpCache(GetDinnerListBean getDinnerListBean) {
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(DocApplication.getContext());
        Gson gson = new Gson();
        String spString = gson.toJson(getDinnerListBean);
        sharedPreferencesHelper.putString("futureCache" + DateUtil.timeMillsToDate(System.currentTimeMillis()), spString);
    }

    /**
     * Returns null when the lookup yields an empty string, and the Gson-built bean otherwise.
     */
    public static GetDinnerListBean getFutureSpCache() {
        GetDinnerListBean mBean = null;
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(DocApplication.getContext());
        String spString = sharedPreferencesHelper.getString("futureCache" + DateUtil.timeMillsToDate(System.currentTimeMillis()));
        Gson gson = new Gson();
        if (!spString.equals("") && spString != null) {
            mBean = gson.fromJson(spString, GetDinnerListBean.class);
        }
        return mBean;
    }

    /**
     * The only pair here that stores a different bean type, under its own buyAdviceCache prefix.
     */
    public static void putShoppingSpCache(GetBuyAdviceBean getBuyAdviceBean) {
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(DocApplication.getContext());
        Gson gson = new Gson();
        String spString = gson.toJson(getBuyAdviceBean);
        sharedPreferencesHelper.putString("buyAdviceCache" + DateUtil.timeMillsToDate(System.currentTimeMillis()), spString);
    }

    /**
     * The suffix is recomputed at read time, so the entry is found only while it still matches the
     * suffix used by putShoppingSpCache.
     */
    public static GetBuyAdviceBean getShoppingSpCache() {
        GetBuyAdviceBean mBean = null;
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(DocApplication.getContext());
        String spString = sharedPreferencesHelper.getString("buyAdviceCache" + DateUtil.timeMillsToDate(System.currentTimeMillis()));
        Gson gson = new Gson();
        if (!spString.equals("") && spString != null) {
            mBean = gson.fromJson(spString, GetBuyAdviceBean.class);
        }
        return mBean;
    }


}
