package com.belderix.android.account;

import static com.belderix.android.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.activity.ChooseStateActivity;
import com.belderix.android.activity.LoginActivity;
import com.belderix.android.activity.Main2Activity;
import com.belderix.android.activity.PersonalInfoActivity;
import com.belderix.android.activity.RegisterActivity;
import com.belderix.android.net.SignUtils;
import com.belderix.android.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Account;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestBase {

    @Test
    public void newPhoneRegistersWithCaptchaAndSmsThenNicknameAndPassword() throws Exception {
        RegisterActivity register = tapThrough(openLogin(), R.id.register);
        passCaptcha(register);
        String code = requestCode(register, R.id.etwd_phone_forget, "13850000002");
        type(register, R.id.etwd_password_forget, code);
        PersonalInfoActivity info = tapThrough(register, R.id.tv_next_step);
        type(info, R.id.etwd_name, "五区新用户");
        type(info, R.id.etwd_pwd, "pass5002");
        type(info, R.id.etwd_coofirm_pwd, "pass5002");
        click(info.findViewById(R.id.tv_next));
        confirm("需要重新设置状态"); // a new user has no life stage yet
        Intent next = started(info);
        assertEquals(ChooseStateActivity.class.getName(), next.getComponent().getClassName());
        Account account = server.account("13850000002");
        assertEquals("五区新用户", account.nickName);
        assertEquals(SignUtils.sign("pass5002"), account.password);
        assertTrue(account.totalScore > 0);
    }

    @Test
    public void registeredUserLogsInWithPassword() throws Exception {
        storeLogin("13850000001", "pass5001");
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication()).clear();
        LoginActivity login = openLogin();
        type(login, R.id.etwd_phone, "13850000001");
        type(login, R.id.etwd_password, "pass5001");
        click(login.findViewById(R.id.tv_login_immediately));
        assertEquals(Main2Activity.class.getName(), nextStarted(login).getComponent().getClassName());
    }
}
