/*
 * Handles a tapped push notification through UmengNotifyClickActivity's onMessage by parsing the
 * JSON body into a UMessage. When its extras carry a non-empty jumpType_UM, it stores the jump
 * target in the static DocApplication.sUmengMessageBean and opens StartActivity. Early exits
 * finish the activity directly, and the finally block finishes it after every other path.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.belderix.android.R;
import com.belderix.android.net.DocApplication;
import com.belderix.android.pojo.UmengMessageBean;
import com.belderix.android.util.StringUtil;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MipushActivity extends UmengNotifyClickActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush_test);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        Log.e("umengcustom", "mipushactivity_onmessage");
        if (null == intent) {
            finish();
            return;
        }
        String body = intent.getStringExtra("body");
        if (StringUtil.isNullorEmpty(body)) {
            finish();
            return;
        }

        try {
            UMessage msg = new UMessage(new JSONObject(body));

            Map<String, String> extra = msg.extra;
            if (null == extra) {
                finish();
                return;
            }
            Log.e("umengtuitest", extra.toString());
            // If jumpType_UM is missing or empty, nothing is stored or opened and the activity
            // just closes.
            if (extra.keySet().contains("jumpType_UM")) {
                String jumpType = extra.get("jumpType_UM");
                Log.i("umengtuitest", jumpType);
                if (!StringUtil.isNullorEmpty(jumpType)) {
                    String urlString = extra.get("urlString_UM");
                    String urlTitle = extra.get("urlTitle_UM");
                    String communityFlag = extra.get("communityFlag_UM");
                    String communityArticleId = extra.get("communityArticleId_UM");
                    Log.i("umengtuitest", "urlString:" + urlString + ",urlTitle:" + urlTitle + ",communityFlag:" + communityFlag + ",communityArticleId:" + communityArticleId);
                    // The other four values are read without checks, so any of them may be null
                    // inside the new bean.
                    DocApplication.sUmengMessageBean = null;
                    DocApplication.sUmengMessageBean = new UmengMessageBean(jumpType, urlString, urlTitle, communityFlag, communityArticleId);
                    startActivity(new Intent(MipushActivity.this, StartActivity.class));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DocApplication.sUmengMessageBean = null;
            finish();
        } finally {
            // Runs after every path, including the early returns inside the try. The checks stop a
            // second finish on an activity that is already finishing.
            if (!isFinishing() && !isDestroyed()) {
                finish();
            }
        }
    }
}
