/*
 * Shows the app's about screen: the version name from the package manager, plus three contact
 * lines fetched from the server. initWidget binds the views and immediately starts the request
 * through AboutPresenter, which reports back through the AboutView callbacks, chiefly
 * successAbout. The back button and agreement row register this activity as their click listener,
 * and widgetClick handles their ids. onResume and onPause report page start and end to
 * StatisticalTools.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.about.presenter.AboutPresenter;
import com.belderix.android.mvp.about.view.AboutView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 关于界面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener,
        AboutView {
    private TextView titleView;
    private Button backButton;
    private RelativeLayout agreeLayout;
    private TextView versionText;
    private TextView webText;
    private TextView weiboText;
    private TextView weChatText;
    private AboutPresenter presenter;
    private SharedPreferencesHelper prefsHelper;

    public AboutActivity() {
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_about);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        titleView = (TextView) findViewById(R.id.titleText);
        backButton = (Button) findViewById(R.id.backBtn);
        agreeLayout = (RelativeLayout) findViewById(R.id.rl_agree);
        versionText = (TextView) findViewById(R.id.tv_version);
        webText = (TextView) findViewById(R.id.tv_web);
        weiboText = (TextView) findViewById(R.id.tv_weibo);
        weChatText = (TextView) findViewById(R.id.tv_weichat);

        backButton.setOnClickListener(this);
        agreeLayout.setOnClickListener(this);

        // The prefs helper and presenter must exist before onEnd runs, because it reads the token
        // and calls the presenter.
        prefsHelper = new SharedPreferencesHelper(this);
        presenter = new AboutPresenter(this);
        // The request starts only after every view is bound, so the TextViews that successAbout
        // writes to are already assigned.
        onEnd();
    }

    private void onEnd() {
        // When offline, a network-failure toast is shown and no request is sent, so the contact
        // lines are never filled.
        if (!DeviceInfo.isNetworkConnected(this)){
            ToastUtils.show(this,R.string.network_failure,1000);
            return;
        }
        Map<String, String> headers = new HashMap<String, String>();
        Map<String, String> params = new HashMap<String, String>();
        headers.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
        // The request carries the stored login token as its only parameter, with a network header
        // taken from the net service.
        params.put("token",prefsHelper.getString("token"));
        presenter.requestAbout(this, headers, params, "https://www.app-host.example/about_app.php");
    }

    @Override
    public void initData() {
        super.initData();
        backButton.setVisibility(View.VISIBLE);
        titleView.setText("关于“孕小二”");
        try {
            // The version comes from the installed package; for example, a versionName of 1.2 is
            // shown as “孕小二”V1.2. NameNotFoundException is only logged, and the version text is
            // left unchanged.
            String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            versionText.setText("“孕小二”V"+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        int id = v.getId();
        // Only the back button and agreement row are handled; any other id does nothing.
        switch (id){
            case R.id.backBtn:
                finish();
                break;
            case R.id.rl_agree:
                Intent agreeIntent = new Intent(this,AgreeActivity.class);
                startActivity(agreeIntent);
                // Applies custom enter and exit animations to the transition into AgreeActivity.
                overridePendingTransition(R.anim.anim_enter,R.anim.anim_exit);
                break;
        }
    }


    /**
     * The progress and network-error callbacks are empty, so no loading indicator or error view
     * ever appears.
     */
    @Override
    public void showProcessBar() {
    }

    @Override
    public void hideProcessBar() {
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.show(this,msg,1000);
    }

    /**
     * Expects at least three objects, each with "name" and "value", shown as "name：value" lines
     * for the web, Weibo and WeChat rows in that order. A missing index or key throws
     * JSONException, which shows a server-failure toast. Because every read happens before any
     * setText, such a failure leaves all three lines untouched.
     */
    @Override
    public void successAbout(JSONArray array) {
        try {
            JSONObject obj1 = array.getJSONObject(0);
            JSONObject obj2 = array.getJSONObject(1);
            JSONObject obj3 = array.getJSONObject(2);
            String web = obj1.getString("name");
            String webVal = obj1.getString("value");
            String weibo = obj2.getString("name");
            String weiboVal = obj2.getString("value");
            String weChat = obj3.getString("name");
            String weChatVal = obj3.getString("value");
            webText.setText(web+"："+webVal);
            weiboText.setText(weibo+"："+weiboVal);
            weChatText.setText(weChat+"："+weChatVal);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(this,R.string.server_failure,1000);
        }
    }

    @Override
    protected void onResume() {
        // Page start is recorded before super.onResume and page end before super.onPause, both
        // keyed by the full class name.
        StatisticalTools.onPageStart(this.getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(this.getComponentName().getClassName());
        super.onPause();
    }
}
