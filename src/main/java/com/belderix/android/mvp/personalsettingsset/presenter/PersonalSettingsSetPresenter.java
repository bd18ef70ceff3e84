/*
 * Submits personalized settings through PersonalSettingsSetModelImpl and turns the JSON reply into
 * success or fail calls on a PersonalSettingsSetView. Status "0" is success, "-3" gets the
 * due-date range prompt, and other statuses, unparsable bodies and network errors get the fixed
 * retry text.
 */
package com.belderix.android.mvp.personalsettingsset.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belderix.android.mvp.personalsettingsset.model.PersonalSettingsSetModel;
import com.belderix.android.mvp.personalsettingsset.model.PersonalSettingsSetModelImpl;
import com.belderix.android.mvp.personalsettingsset.view.PersonalSettingsSetView;
import com.belderix.android.util.LogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalSettingsSetPresenter {

    private PersonalSettingsSetView view;
    private PersonalSettingsSetModel model;

    public PersonalSettingsSetPresenter(PersonalSettingsSetView view) {
        this.view = view;
        this.model = new PersonalSettingsSetModelImpl();
    }

    /**
     * 设置个性化的基本信息
     *
     * @param activity
     * @param request
     * @param map
     * @param strUrl
     */
    public void submitSettings(Activity activity, Map<String, String> request, Map<String, String> map,
                               String strUrl) {
        // As in the model signature, the first map here (request) fills the header slot and the
        // second (map) the form parameters.
        model.requestSetPersonalizedSettings(activity, request, map, strUrl, createSuccessListener(),
                createErrorListener());
    }

    private Response.Listener<String> createSuccessListener() {
        return new Response.Listener<String>() {
            public void onResponse(String s) {
                handleResponse(s);
            }

            public void handleResponse(String s) {
                try {
                    // optString returns an empty string for a missing key, so a body without
                    // status falls to the generic branch rather than throwing; only malformed JSON
                    // reaches the catch.
                    JSONObject jsonObject = new JSONObject(s);
                    String mStatus = jsonObject.optString("status");
                    String message = jsonObject.optString("message");
                    if ("0".equals(mStatus)) {
                        view.success();
                    } else if ("-3".equals(mStatus)) {
                        view.fail("请在今天至未来280天以内的时间范围里选择预产期");
                    } else {
                        view.fail("小二刚才走神了，您再试试");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    view.fail("小二刚才走神了，您再试试");
                }
                // The raw response is logged whether or not parsing succeeded.
                LogUtils.e("======================个性化设置之设置基本信息：" + s);
            }
        };
    }

    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure triggers two view callbacks, fail with the retry text and then
                // failError with the VolleyError, so the view sees both for one failure.
                view.fail("小二刚才走神了，您再试试");
                view.failError(volleyError);
                LogUtils.e("+++++++++++++++++++++++++++个性化设置之设置基本信息：" + volleyError);
            }
        };
    }
}
