/*
 * Edits either the user's nickname or the baby's nickname, chosen by the intent's "type" extra.
 * Saving requires a non-empty name that differs from the one passed in; the presenter then checks
 * it against the server. Only a "1" status in successCheck leads to a commit call to the user or
 * baby endpoint. successCommit stores the name locally, returns it to the caller under result code
 * CODE_ALTER_RESULT and closes. Input is capped at 16 characters, and the keyboard is opened after
 * a delay and hidden on pause.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.altername.presenter.AlterNamePresenter;
import com.belderix.android.mvp.altername.view.AlterNameView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.SignUtils;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.EditTextWithDelete;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改昵称
 */
public class AlterNameActivity extends BaseActivity implements View.OnClickListener,AlterNameView{
    /**
     * Passed to setResult, with the new name in the "etwdName" extra.
     */
    public static final int CODE_ALTER_RESULT = 160; //修改后的最新昵称结果

    private AlterNamePresenter presenter;
    private TextView saveText;
    private TextView titleText;
    private SharedPreferencesHelper prefs;
    private EditTextWithDelete nameEdit;//修改界面的昵称输入框
    private Button backButton;
    /**
     * Refreshed from the trimmed text on every widget click; the commit methods and successCommit
     * read it later, so it holds the name that was checked.
     */
    private String inputName;//目前输入框中的昵称
    /**
     * Read from the "type" extra, default 0; any other value makes a successful check do nothing.
     */
    private int alterType;// 0为修改用户昵称 1为修改宝宝昵称
    private Timer keyboardTimer;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_alter_name);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        nameEdit = (EditTextWithDelete) findViewById(R.id.etwd_name);
        saveText = (TextView) findViewById(R.id.tv_save);
        backButton = (Button) findViewById(R.id.backBtn);
        titleText = (TextView) findViewById(R.id.titleText);
        backButton.setOnClickListener(this);
        saveText.setOnClickListener(this);

        presenter = new AlterNamePresenter(this);
        prefs = new SharedPreferencesHelper(this);

        nameEdit.setFocusableInTouchMode(true);
        nameEdit.requestFocus();
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Longer input is cut to its first 16 characters, so a pasted 20-character name
                // keeps only 16. The setText call fires this watcher again, but the length is then
                // 16, so it does not loop. The cursor is moved back to the end.
                if (s.toString().length() > 16) {
                    nameEdit.setText(s.subSequence(0, 16));
                    nameEdit.setSelection(nameEdit.getText().length());
                    ToastUtils.showShort(getApplicationContext(),getString(R.string.longest_newname_num));
                }
            }
        });
        // The timer runs its task once, after 998 ms on a background thread, asking the input
        // method to show the keyboard for the name field; onDestroy cancels it.
        keyboardTimer = new Timer ();
        keyboardTimer.schedule (new TimerTask () {
            @Override
            public void run () {
                InputMethodManager inputManager = (InputMethodManager)nameEdit.getContext()
                        .getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(nameEdit, 0);
            }
        }, 998);
    }

    public void setEditTextCursorLocation(EditText editText) {
        CharSequence text = editText.getText();
        // Moves the cursor to the end only when the text supports a selection.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    @Override
    public void initData() {
        super.initData();
        saveText.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        saveText.setText("保存");
        saveText.setTextColor(getResources().getColor(R.color.red_FF3063));
        titleText.setText("修改昵称");
        Intent intent = getIntent();
        nameEdit.setText(intent.getStringExtra("name"));
        alterType = intent.getIntExtra("type", 0);
        // The cursor is moved only when the prefilled name has non-blank text.
        if (!TextUtils.isEmpty(nameEdit.getText().toString().trim())){
            setEditTextCursorLocation(nameEdit);
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        inputName = nameEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.tv_save:
                // The trimmed input is compared with the untrimmed original, so an original "Ann "
                // and input "Ann" count as changed.
                String orgName = getIntent().getStringExtra("name");
                if(TextUtils.isEmpty(inputName)){//输入不能为空
                    ToastUtils.show(this,"昵称不能为空",1000);
                }else{
                    if (!orgName.equals(inputName)) {
                        if ( DeviceInfo.isNetworkConnected (this)) {
                            Map<String, String> headContent = new HashMap<>();
                            Map<String, String> bodyContent = new HashMap<>();
                            // Both the check and the commit requests carry the network header and
                            // send the nickname Base64-encoded through SignUtils.
                            headContent.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
                            bodyContent.put("nick_name", SignUtils.encodeBase64String(inputName));
                            presenter.checkAlterName(this,headContent,bodyContent,"https://www.app.example/check_nick_name.php");
                        }else {
                            ToastUtils.show(this,R.string.network_failure,1000);
                        }
                    }else{
                        ToastUtils.show(this,"亲，您还没有修改昵称哦",1000);
                    }
                }
                break;

        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showCenter(this,msg,1000);
    }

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
    public void successCheck(String status) {
        // Status "1" means the name was accepted; any other status shows the sensitive-words
        // message and nothing is committed.
        if ("1".equals(status)) {
            if(alterType == 0){
                onEnd();
            }else if(alterType == 1){
                changeBabyNickName();
            }
        }else{
            ToastUtils.showCenter(this, "昵称不可用，请勿使用敏感词汇", 1000);
        }
    }

    /**
     * 修改用户昵称
     */
    private void onEnd() {
        // The user and baby commits differ only in the body key and the endpoint; both send the
        // stored token, and both end in successCommit.
        if (DeviceInfo.isNetworkConnected(this)) {
            Map<String, String> headContent = new HashMap<>();
            Map<String, String> bodyContent = new HashMap<>();
            headContent.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
            bodyContent.put("token", prefs.getString("token"));
            bodyContent.put("nick_name", SignUtils.encodeBase64String(inputName));
            presenter.commitAlterName(this, headContent, bodyContent, "https://www.app.example/change_nick_name.php");
        } else {
            ToastUtils.show(this, R.string.network_failure, 1000);
        }
    }

    /**
     * 修改宝宝昵称
     */
    private void changeBabyNickName() {
        if (DeviceInfo.isNetworkConnected(this)) {
            Map<String, String> headContent = new HashMap<>();
            Map<String, String> bodyContent = new HashMap<>();
            headContent.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
            bodyContent.put("token", prefs.getString("token"));
            bodyContent.put("baby_nick_name", SignUtils.encodeBase64String(inputName));
            presenter.commitAlterName(this, headContent, bodyContent, "https://www.app.example/change_baby_nick_name.php");
        } else {
            ToastUtils.show(this, R.string.network_failure, 1000);
        }
    }
    @Override
    public void successCommit() {
        Intent intent = new Intent();
        intent.putExtra("etwdName",inputName);
        // The baby case also writes the new name into the stored life stage bean, reading it back,
        // changing only baby_nick_name and saving it again.
        if (0 == alterType) {
            prefs.putString("nick_name", inputName);
        } else if (1 == alterType) {
            prefs.putString("baby_nick_name", inputName);
            //update to the lifestage
            DefaultLifeStageSharedpreferenceUtil lifeStageSharedpreferenceUtil = new DefaultLifeStageSharedpreferenceUtil(this);
            LifeStageBean lifeStageBeanResult = lifeStageSharedpreferenceUtil.getFromSp();
            lifeStageBeanResult.baby_nick_name = inputName;
            lifeStageSharedpreferenceUtil.saveToSp(lifeStageBeanResult);
        }
        setResult(CODE_ALTER_RESULT, intent);
        ToastUtils.showCenter(this, "修改成功", 1000);
        finish();
    }

    @Override
    protected void onResume() {
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        // The keyboard is hidden whenever the screen pauses, using the decor view's window token,
        // so it does not stay open over the next screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//修改结束一定要隐藏键盘
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer discards the keyboard task if it has not yet run.
        if (keyboardTimer != null) {
            keyboardTimer.cancel();
        }
        super.onDestroy();
    }

}
