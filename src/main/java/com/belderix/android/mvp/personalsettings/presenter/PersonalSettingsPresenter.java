/*
 * Fetches the user's personalized settings through PersonalSettingsModelImpl and routes the
 * outcome to a PersonalSettingsView. A status of "0" counts as success: a non-empty user_state is
 * saved to SharedPreferences before successGetBasic, and any other status shows a fixed retry
 * message. Network failures go to failError, and cancelRequests stops requests still queued under
 * the model's tag.
 */
package com.belderix.android.mvp.personalsettings.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belderix.android.mvp.ABean.PersonalizedSettingsBean;
import com.belderix.android.mvp.personalsettings.model.PersonalSettingsModel;
import com.belderix.android.mvp.personalsettings.model.PersonalSettingsModelImpl;
import com.belderix.android.mvp.personalsettings.view.PersonalSettingsView;
import com.belderix.android.net.DocApplication;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;

import java.util.Map;

public class PersonalSettingsPresenter {

    private PersonalSettingsView view;
    private PersonalSettingsModel model;

    public PersonalSettingsPresenter(PersonalSettingsView view) {
        this.view = view;
        this.model = new PersonalSettingsModelImpl();
    }

    /**
     * 获取个性化的基本信息
     *
     * @param activity
     * @param request
     * @param map
     * @param strUrl
     */
    public void loadPersonalizedSettings(Activity activity, Map<String, String> request, Map<String, String> map,
                                         String strUrl) {
        // Arguments are passed in the model's order (headers, then params), so the first map given
        // here, named request, is sent as headers and the second, map, as form parameters.
        model.requestPersonalizedSettings(activity, request, map, strUrl, createSuccessListener(),
                createErrorListener());
    }

    private Response.Listener<PersonalizedSettingsBean> createSuccessListener() {
        return new Response.Listener<PersonalizedSettingsBean>() {
            public void onResponse(PersonalizedSettingsBean settingsBean) {
                handleResponse(settingsBean);
            }

            public void handleResponse(PersonalizedSettingsBean settingsBean) {
                String mStatus = settingsBean.getStatus();
                String mMessage = settingsBean.getMessage();

                // Example: status "0" with user_state "2" stores "2" and calls successGetBasic;
                // status "1" stores nothing and shows the retry text. Calling equals on the
                // literal also handles a null status.
                if ("0".equals(mStatus)) {
                    if (!StringUtil.isNullorEmpty(settingsBean.getUser_state())) {
                        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(DocApplication
                                .getContext());
                        sharedPreferencesHelper.putString("user_state", settingsBean.getUser_state());
                    }
                    view.successGetBasic(settingsBean);
                } else {
                    view.showMessageGetBasic("小二刚才走神了，您再试试");
                }
                // Logging runs after either branch and serializes the whole bean with Gson.
                Gson gson = new Gson();
                String settingsBeanData = gson.toJson(settingsBean);
                LogUtils.e(settingsBean.getUser_state() + "====个性化设置之获取基本信息SettingsBeanData:" + settingsBeanData);
                LogUtils.e("===================================个性化设置之获取基本信息：" + settingsBean);
            }

        };
    }

    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                // The view receives the raw VolleyError; nothing is written to SharedPreferences
                // on this path.
                view.failError(volleyError);
                LogUtils.e("+++++++++++++++++++++++++个性化设置之获取基本信息：" + volleyError);
            }
        };
    }

    public void cancelRequests() {
        model.cancelRequests();

    }

}
