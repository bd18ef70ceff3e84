/*
 * Collects a new password twice, checks it, and on success restarts the app task at
 * SaltTestActivity. Every click and focus callback first re-reads both inputs through readInputs,
 * so the checks see the current trimmed text. The first field shows an ok or error icon when it
 * loses focus. The submit view requires both entries to match and to pass FormatUtil.isPwd.
 * dispatchTouchEvent hides the soft keyboard when a touch lands outside the focused EditText.
 */
package com.belderix.android.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.util.EditTextWithDelete;
import com.belderix.android.util.FormatUtil;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

public class AlterPwdAActivity extends BaseActivity implements View.OnFocusChangeListener {

    private Button saveButton;
    private TextView titleText;
    private EditTextWithDelete newPwdEdit, confirmPwdEdit;
    private TextView submitText;
    private ImageView pwdOkIcon,
            pwdErrorIcon;
    /**
     * Trimmed copies of the two fields, current only right after readInputs runs.
     */
    private String newPwd, confirmPwd;

    /**
     * 获取输入框中的数据
     */
    private void readInputs() {
        newPwd = newPwdEdit.getText().toString().trim();
        confirmPwd = confirmPwdEdit.getText().toString().trim();
    }

    /**
     * 跳转到重启的Activity
     */
    private Intent[] buildRestartIntents() {
        // makeRestartActivityTask clears the existing task and makes SaltTestActivity its root;
        // the person extra of 2 travels with that intent.
        Intent[] intents = new Intent[]{Intent.makeRestartActivityTask(new ComponentName(context, SaltTestActivity.class))};
        intents[0].putExtra("person", 2);
        return intents;
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_input_new_pwd);
    }


    /**
     * Returns true only for a non-null EditText whose on-screen rectangle does not contain the
     * touch; a null or non-EditText view gives false. The bounds are strict: with left 20 and
     * width 300, right is 320, so a touch at x 320 counts as outside.
     */
    public boolean isOutsideEditText(View v, MotionEvent event) {
        boolean result = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0],
                    top = leftTop[1],
                    buttom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right &&
                    event.getY() > top && event.getY() < buttom) {
                result = false;//点击的是输入框区域，则不需要隐藏键盘
            } else {
                result = true;//点击其他区域，隐藏键盘
            }
        }
        return result;
    }


    @Override
    public void initViews() {
        super.initViews();
        UiUtils.getSystemBarColor(UiUtils.SystemBarColor_1, this);
        saveButton = (Button) findViewById(R.id.tv_title_back_btn);
        titleText = (TextView) findViewById(R.id.tv_title_title_text);
        newPwdEdit = (EditTextWithDelete) findViewById(R.id.edt_input_new_pwd);
        confirmPwdEdit = (EditTextWithDelete) findViewById(R.id.edt_input_new_pwd_again);
        submitText = (TextView) findViewById(R.id.tv_input_new_pwd_submit);
        pwdErrorIcon = (ImageView) findViewById(R.id.iv_input_new_pwd_error);
        pwdOkIcon = (ImageView) findViewById(R.id.iv_input_new_pwd_ok);

        saveButton.setOnClickListener(this);
        submitText.setOnClickListener(this);
        newPwdEdit.setOnFocusChangeListener(this);
        confirmPwdEdit.setOnFocusChangeListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        saveButton.setVisibility(View.VISIBLE);
        titleText.setText("修改密码");
        submitText.setText("保存新密码");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN can hide the keyboard. v is non-null whenever isOutsideEditText returns
        // true, so the token lookup below has a view to use.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions follow the same route Activity's own dispatch takes after its down-event
        // step: the window gets the event first, then onTouchEvent runs if nothing consumed it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Refreshed before the switch so the comparison below uses what is on screen right now.
        readInputs();
        switch (v.getId()) {
            case R.id.tv_input_new_pwd_submit:
                // Both values are trimmed, so "abc123 " and "abc123" match. isPwd only runs when
                // the two are equal, so checking the first entry covers both.
                if (newPwd.equals(confirmPwd) && FormatUtil.isPwd(newPwd)) {
                    ToastUtils.show(this, "恭喜您，密码修改成功！", 1000);
                    startActivities(buildRestartIntents());
                    finish();
                } else {
                    ToastUtils.show(this, "请确认两次密码是否一致，密码只允许包含数字、下划线、大小写字母", 1000);
                    // Clearing both fields on any failure makes the user enter the pair again from
                    // scratch.
                    newPwdEdit.setText("");
                    confirmPwdEdit.setText("");
                }
                break;
            case R.id.tv_title_back_btn:
                finish();
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        readInputs();
        switch (v.getId()) {
            case R.id.edt_input_new_pwd:
                // Only losing focus judges the field; gaining focus leaves the icons as they are.
                // The confirmation field also reaches this listener but has no case here, so for
                // it only the cached values are refreshed.
                if (!hasFocus && !FormatUtil.isPwd(newPwd)) {
                    pwdErrorIcon.setVisibility(View.VISIBLE);
                    pwdOkIcon.setVisibility(View.GONE);
                } else if (!hasFocus && FormatUtil.isPwd(newPwd)) {
                    pwdErrorIcon.setVisibility(View.GONE);
                    pwdOkIcon.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        StatisticalTools.fragmentOnPause("AlterPwdAActivity");
        StatisticalTools.onPause(this, "alterPwdA");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticalTools.fragmentOnResume("AlterPwdAActivity");
        StatisticalTools.onResume(this, "alterPwdA");
    }
}
