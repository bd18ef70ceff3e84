/*
 * Lets the user type feedback against a 140-character counter, send it encrypted with their stored
 * token, and then close the screen. ButterKnife binds the views in initContentView. After that,
 * initViews attaches the text watcher and creates the preferences helper and presenters that the
 * later calls use. Tapping the send view checks the text and the network, then hands the request
 * to SubmitPresenter, whose callbacks come back here. A success stores the returned scores and
 * task flags in shared preferences and finishes; a failure just finishes.
 */
package com.belderix.android.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.addscore.presenter.AddScorePresenter;
import com.belderix.android.mvp.addscore.view.AddScoreView;
import com.belderix.android.mvp.submit.presenter.SubmitPresenter;
import com.belderix.android.mvp.submit.view.SubmitView;
import com.belderix.android.net.EncryptUtils;
import com.belderix.android.net.NetworkUtils;
import com.belderix.android.util.OneButtonDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdviceActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AddScoreView, SubmitView {
    /**
     * These fields are filled by ButterKnife.bind in initContentView and are null before that
     * call.
     */
    @BindView(R.id.tv_advice_long)
    TextView tv_adviceLong;
    @BindView(R.id.et_advice_text)
    EditText et_advice;
    @BindView(R.id.tv_put)
    TextView tv_put;
    @BindView(R.id.tv_title_back_btn)
    Button backBtn;
    @BindView(R.id.tv_title_title_text)
    TextView titleText;
    AddScorePresenter advicePresenter;
    private SubmitPresenter submitPresenter;
    SharedPreferencesHelper preferencesHelper;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_advice);
        ButterKnife.bind(this);
    }

    @Override
    public void showAddScoreMsg(String s) {
        ToastUtils.showShort(this, s);
    }

    /**
     * Both score strings are read before anything is stored. If either key is missing, the
     * JSONException skips all four writes and only the stack trace is printed. The screen finishes
     * either way.
     */
    @Override
    public void onSubmitSuccess(JSONObject data) {
        try {
            String score = data.getString("total_score");
            String magicC = data.getString("today_score");
            preferencesHelper.putInt("taskId", 7);
            preferencesHelper.putBoolean("isFinsh", true);
            preferencesHelper.putString("today_score", magicC);
            preferencesHelper.putString("total_score", score);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finish();
    }


    /**
     * Routes the add-score callback into the same storage path, so both presenters leave the same
     * preference values behind.
     */
    @Override
    public void successAddScore(JSONObject data) {
        onSubmitSuccess(data);
    }

    /**
     * The failure text is ignored and the screen simply closes.
     */
    @Override
    public void onSubmitFailure(String s) {
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Recomputes the counter from the whole text on every edit: 25 characters shows 140 - 25 = 115
     * remaining.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int temp = s.toString().length();
        tv_adviceLong.setText("您还可以输入" + (140 - temp) + "字");
    }

    /**
     * Needs et_advice already bound by initContentView. preferencesHelper and submitPresenter
     * created here are read by tv_put, so this must run before any send tap.
     */
    @Override
    public void initViews() {
        super.initViews();
        UiUtils.getSystemBarColor(UiUtils.SystemBarColor_1, this);
        et_advice.addTextChangedListener(this);
        preferencesHelper = new SharedPreferencesHelper(this);
        submitPresenter = new SubmitPresenter(this);
        advicePresenter = new AddScorePresenter(this);
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showProcessBar() {
    }

    @Override
    public void hideProcessBar() {
    }

    /**
     * Pause and resume pass the same page name and tag, so the statistics calls pair up.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatisticalTools.fragmentOnPause("AdviceActivity");
        StatisticalTools.onPause(this, "advice");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticalTools.fragmentOnResume("AdviceActivity");
        StatisticalTools.onResume(this, "advice");
    }

    @Override
    public void initData() {
        super.initData();
        titleText.setText("意见反馈");
        backBtn.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_put)
    void tv_put() {
        // The text is trimmed first, so input made only of spaces counts as empty and shows the
        // please-input toast instead of sending.
        String advice_content = et_advice.getText().toString().trim();
        if (!TextUtils.isEmpty(advice_content)) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                Map<String, String> netEntity = new HashMap<>();
                Map<String, String> paramsEntity = new HashMap<>();
                // The header map carries the network service's header value. The body carries the
                // saved token and the content after it passes through EncryptUtils, not the raw
                // typed text.
                netEntity.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
                paramsEntity.put("token", preferencesHelper.getString("token"));
                paramsEntity.put("content", EncryptUtils.encrypt(advice_content));
                submitPresenter.request(this, netEntity, paramsEntity, "http://www.app-service.example/submit_advice.php");
                Log.e("advice", EncryptUtils.encrypt(advice_content));

            } else {
                ToastUtils.show(this, R.string.no_net, 1000);
            }
        } else {
            ToastUtils.showShort(this, R.string.please_input);
        }
    }

    @OnClick(R.id.tv_title_back_btn)
    void backBtn() {
        finish();
    }

    @Override
    public void showThanksDialog() {
        new OneButtonDialog(this).setBackgroundDialog(R.mipmap.bg_advice)
                .setContent("感谢您对小二的支持！")
                .setOnMyClickListener(new AdviceDialogListener(this))
                .show();
    }

    /** Closes the screen once the thanks are read. */
    static class AdviceDialogListener implements OneButtonDialog.OnMyClickListener {
        private final AdviceActivity activity;

        AdviceDialogListener(AdviceActivity activity) {
            this.activity = activity;
        }

        /**
         * The ok flag is ignored, so either answer from the dialog finishes the activity.
         */
        @Override
        public void onClick(boolean ok) {
            activity.finish();
        }
    }
}
