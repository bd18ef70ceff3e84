/*
 * Logs in again in the background with the user name and password saved in shared preferences,
 * posting them to the check_login endpoint. onHandleIntent loads the credentials and calls
 * requestLogin. A JSON reply with status "0" has its profile values written back to preferences.
 * handleLoginResult then keeps them in fields, starts SaltTestActivity and stops the service. Any
 * other status, a parse error or a transport failure is only logged.
 */
package com.belderix.android.receiver;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belderix.android.R;
import com.belderix.android.activity.SaltTestActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AutomaticLoginService extends IntentService {
    private SharedPreferencesHelper preferencesHelper;
    private String userName;
    private String userPassword;
    private String token;
    private String bindPhone;
    private String nickName;
    private String imageUrl;
    private String weixinNickName;
    private String totalScore;
    private String availableTimes;
    private String isSet;

    public AutomaticLoginService() {
        super("AutomaticLoginService");
    }

    /**
     * START_STICKY asks the system to recreate the service after its process is killed;
     * onHandleIntent never reads its intent, so a restart that delivers a null intent still
     * repeats the login.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return Service.START_STICKY;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The helper is built from the service context on each intent, and the response callback
        // and handleLoginResult write through this same instance.
        preferencesHelper = new SharedPreferencesHelper(this);
        userName = preferencesHelper.getString("user_name");
        userPassword = preferencesHelper.getString(SharedPreferencesHelper.user_password);
        requestLogin();
    }

    private void requestLogin() {
        // When offline, no request is made and only the network_failure toast is shown; nothing is
        // retried.
        if (DeviceInfo.isNetworkConnected(UiUtils.getContext())) {
            RequestParams params = new RequestParams();
            params.a("912NetWork", UiUtils.getNetService().getNetworkHeader());
            params.b("user_name", userName);
            params.b("user_password", userPassword);
            HttpUtils httpUtils = new HttpUtils();
            // send is asynchronous, so onHandleIntent returns right after this call and the
            // outcome is handled only inside the callback.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.server.example/check_login.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    try {

                        JSONObject obj = new JSONObject(result);
                        String stateCode = obj.optString("status");
                        String msg = obj.optString("message");
                        String availableTimes = obj.optString("available_times");

                        // Only status "0" counts as a successful login; optString turns any
                        // missing key into an empty string, and that empty value is what gets
                        // stored.
                        if ("0".equals(stateCode)) {

                            String isSet = obj.optString("is_set");
                            String token = obj.optString("token");
                            String bindPhone = obj.optString("bind_phone");
                            String nickName = obj.optString("nick_name");
                            String imageUrl = obj.optString("image_url");
                            String weixinNickName = obj.optString("weixin_nick_name");
                            String totalScore = obj.optString("total_score");
                            preferencesHelper.putString("nick_name", nickName);
                            preferencesHelper.putString("token", token);
                            preferencesHelper.putString("weixin_nick_name", weixinNickName);
                            preferencesHelper.putString("total_score", totalScore);
                            preferencesHelper.putString("image_url", imageUrl);
                            preferencesHelper.putString("bind_phone", bindPhone);
                            preferencesHelper.putString("available_times", availableTimes);
                            // The preferences are written before this call, so an exception thrown
                            // inside handleLoginResult still leaves the new token and profile
                            // saved.
                            handleLoginResult(isSet, token, bindPhone, nickName, imageUrl, weixinNickName, totalScore, availableTimes);
                        } else if ("-7".equals(stateCode)) {

                        }

                        LogUtils.e("=========================" + result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Transport failures are only logged; no toast is shown and no retry is
                    // scheduled.
                    Log.e("exceptionCode", error.getExceptionCode() + "");
                    Log.e("getCode", "onFailure");
                    Log.e("onFailure", msg);
                    Log.e("onFailure", error + "");
                }
            });

        } else {
            ToastUtils.showShort(UiUtils.getContext(), R.string.network_failure);
        }

    }

    /**
     * availableTimes must be a decimal integer string: "3" parses to 3, while an empty or
     * non-numeric value throws NumberFormatException, which is not a JSONException.
     */
    private void handleLoginResult(String isSet, String token, String bindPhone, String nickName, String imageUrl, String weixinNickName, String totalScore, String availableTimes) {
        this.isSet = isSet;
        this.token = token;
        this.bindPhone = bindPhone;
        this.nickName = nickName;
        this.imageUrl = imageUrl;
        this.weixinNickName = weixinNickName;
        this.totalScore = totalScore;
        this.availableTimes = availableTimes;
        int failureTimes = Integer.parseInt(availableTimes);
        preferencesHelper.putString("user_name", preferencesHelper.getString("user_name"));
        preferencesHelper.putString(SharedPreferencesHelper.user_password, preferencesHelper.getString(SharedPreferencesHelper
                .user_password));
        Intent i = new Intent();
        i.setClass(this, SaltTestActivity.class);
        // a service has no task of its own, so the activity needs a new one
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        // Reached only on the success path; the other outcomes in requestLogin never call
        // stopSelf.
        stopSelf();
    }

}
