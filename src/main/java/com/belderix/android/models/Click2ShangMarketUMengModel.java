/*
 * Carries a URL from a Bundle to a page-opening action: passDatas must first accept a non-empty
 * "urlString_UM" value, then operate loads that URL through ShangZhiYiAction and posts an
 * EventBusBean keyed "eventBusKey" on the default EventBus.
 */
package com.belderix.android.models;

import android.content.Context;
import android.os.Bundle;

import com.belderix.android.actions.ShangZhiYiAction;
import com.belderix.android.netWork.beans.EventBusBean;
import com.belderix.android.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class Click2ShangMarketUMengModel implements I_UMengModel{
    private Context mContext;
    private boolean okClicked = false;
    private String urlString;


    public Click2ShangMarketUMengModel(Context context) {
        this.mContext = context;
    }

    @Override
    public void operate() {
        ShangZhiYiAction.load(mContext, urlString, null);
        EventBus.getDefault().post(new EventBusBean("eventBusKey"));
    }

    /**
     * Returns false and leaves the stored URL unchanged when StringUtil.isNullorEmpty reports the
     * value as null or empty.
     */
    @Override
    public boolean passDatas(Bundle bundle) {
        String mUrlString = bundle.getString("urlString_UM");
        if(StringUtil.isNullorEmpty(mUrlString))
            return false;
        else {
            urlString = mUrlString;
            return true;

        }
    }






}
