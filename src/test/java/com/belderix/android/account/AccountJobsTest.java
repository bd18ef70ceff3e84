/*
 * Drives the account screens end to end against the shared test backend. Each test opens a screen,
 * types and taps through the flow with the AccountSteps helpers, then checks two things: the
 * account the backend holds, and the token and password the app kept in its preferences. Each test
 * uses its own phone number, so accounts left on the shared server by one test don't clash with
 * another. The two third-party-login tests reset its one fixed user before and after, because that
 * user's binding lives on the server across tests.
 */
package com.belderix.android.account;

import static com.belderix.android.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.activity.AgreeActivity;
import com.belderix.android.activity.AlterPwdActivity;
import com.belderix.android.activity.BindPhoneNumberActivity;
import com.belderix.android.activity.ChooseStateActivity;
import com.belderix.android.activity.GetCodeActivity;
import com.belderix.android.activity.IdentifyCodeActivity;
import com.belderix.android.activity.LoginActivity;
import com.belderix.android.activity.Main2Activity;
import com.belderix.android.activity.NewForgetPasswordActivity;
import com.belderix.android.activity.PersonalCeterActivity;
import com.belderix.android.activity.PersonalInfoActivity;
import com.belderix.android.activity.RegisterActivity;
import com.belderix.android.activity.SetPasswordActivity;
import com.belderix.android.activity.SettingActivity;
import com.belderix.android.net.SignUtils;
import com.belderix.android.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Account;
import backend.WeChatUser;

import java.util.Map;

/**
 * Robolectric runs the activities on the JVM; the helpers run the main looper by hand between
 * steps.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestBase {

    /**
     * Types the phone and password into the login screen and taps log in, then returns whatever
     * started reports as the next screen, so callers can assert where the login led.
     */
    private static Intent logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.etwd_phone, phone);
        type(login, R.id.etwd_password, password);
        click(login.findViewById(R.id.tv_login_immediately));
        return started(login);
    }

    /**
     * The token as the app stored it; tests compare it with the backend account's token, or with
     * empty after logging out.
     */
    private static String token() {
        return new SharedPreferencesHelper(RuntimeEnvironment.getApplication()).getString("token");
    }

    /** The typed password is kept only signed, never as typed. */
    private static void assertKeptSigned(String password) {
        // Reads the raw preference file under the name SharedPreferencesHelper, so the check sees
        // every stored key, not only one.
        Map<String, ?> kept = RuntimeEnvironment.getApplication().getSharedPreferences("SharedPreferencesHelper", 0).getAll();
        assertEquals(SignUtils.sign(password), kept.get(SharedPreferencesHelper.user_password));
        // containsValue over all keys would also catch the typed password stored under some other
        // key.
        assertFalse(kept.containsValue(password));
    }

    @Test
    public void newPhoneRegistersWithCaptchaAndSmsThenNicknameAndPassword() throws Exception {
        // Registration starts from the login screen's register link, and the captcha must be
        // passed before an SMS code can be requested.
        RegisterActivity register = tapThrough(openLogin(), R.id.register);
        passCaptcha(register);
        String code = requestCode(register, R.id.etwd_phone_forget, "13850000002");
        // The code requestCode returns goes into etwd_password_forget, the field these SMS screens
        // all use for it.
        type(register, R.id.etwd_password_forget, code);
        PersonalInfoActivity info = tapThrough(register, R.id.tv_next_step);
        type(info, R.id.etwd_name, "五区新用户");
        type(info, R.id.etwd_pwd, "pass5002");
        type(info, R.id.etwd_coofirm_pwd, "pass5002");
        click(info.findViewById(R.id.tv_next));
        // After the profile is saved the app asks for a life stage, and only then opens
        // ChooseStateActivity.
        confirm("需要重新设置状态"); // a new user has no life stage yet
        assertEquals(ChooseStateActivity.class.getName(), started(info).getComponent().getClassName());
        Account account = server.account("13850000002");
        assertEquals("五区新用户", account.nickName);
        assertEquals(SignUtils.sign("pass5002"), account.password);
        // The app must keep exactly the token the backend issued to this account.
        assertEquals(account.token, token());
        assertKeptSigned("pass5002");
        // A new account starts with a positive score.
        assertTrue(account.totalScore > 0);
    }

    @Test
    public void userLogsOutAndLogsInAgainWithPassword() throws Exception {
        loginAs("13850000001", "pass5001");
        SettingActivity settings = screen(SettingActivity.class);
        click(settings.findViewById(R.id.tuichu_linear));
        confirm("您确定退出吗?");
        // Logging out opens Main2Activity with the token emptied; the profile tab then asks the
        // user to log in.
        Main2Activity main = open(started(settings));
        assertEquals("", token());
        click(main.findViewById(R.id.rbtn_me));
        confirm("小二发现您还没有登录，马上去登录吧");
        LoginActivity login = open(started(main));
        // Logging in from that prompt leads back to Main2Activity, and the token kept is the one
        // the backend now holds.
        assertEquals(Main2Activity.class.getName(), logIn(login, "13850000001", "pass5001").getComponent().getClassName());
        assertEquals(server.account("13850000001").token, token());
        assertKeptSigned("pass5001");
    }

    @Test
    public void registeredUserLogsInWithSmsCode() throws Exception {
        // storeLogin creates the account on the backend; clearing the preferences then drops the
        // stored login, so the app starts logged out while the account exists.
        storeLogin("13850000003", "pass5003");
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication()).clear();
        IdentifyCodeActivity sms = tapThrough(openLogin(), R.id.tv_quick_login);
        passCaptcha(sms);
        type(sms, R.id.etwd_password_forget, requestCode(sms, R.id.etwd_phone_forget, "13850000003"));
        click(sms.findViewById(R.id.tv_login_code));
        assertEquals(Main2Activity.class.getName(), started(sms).getComponent().getClassName());
        assertEquals(server.account("13850000003").token, token());
    }

    @Test
    public void forgottenPasswordIsResetBySmsAndTheNewOneLogsIn() throws Exception {
        // The backend updates this same object in place, so its password field shows the result of
        // the reset.
        Account account = storeLogin("13850000004", "pass5004");
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication()).clear();
        NewForgetPasswordActivity forget = tapThrough(openLogin(), R.id.tv_forget_password);
        passCaptcha(forget);
        type(forget, R.id.etwd_password_forget, requestCode(forget, R.id.etwd_phone_forget, "13850000004"));
        SetPasswordActivity set = tapThrough(forget, R.id.tv_next_step);
        savePassword(set, "newpass5004", "newpass5004");
        assertEquals(Main2Activity.class.getName(), started(set).getComponent().getClassName());
        assertEquals(SignUtils.sign("newpass5004"), account.password);
        assertKeptSigned("newpass5004");

        // A new login screen shows that the new password works for a fresh login, not only for the
        // session the reset opened.
        LoginActivity login = screen(LoginActivity.class);
        assertEquals(Main2Activity.class.getName(), logIn(login, "13850000004", "newpass5004").getComponent().getClassName());
    }

    @Test
    public void passwordIsChangedFromTheProfile() throws Exception {
        Account account = storeLogin("13850000005", "pass5005");
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication()).clear();
        logIn(openLogin(), "13850000005", "pass5005");
        PersonalCeterActivity profile = screen(PersonalCeterActivity.class);
        AlterPwdActivity alter = tapThrough(profile, R.id.rl_alterPwd);
        // This screen and the binding screen use captcha_iv, captcha_et and captchapass_iv for
        // their captcha views, so the ids are passed explicitly.
        passCaptcha(alter, R.id.captcha_iv, R.id.captcha_et, R.id.captchapass_iv);
        // The phone is filled in from the logged-in account rather than typed.
        assertEquals("13850000005", ((TextView) alter.findViewById(R.id.etwd_phone)).getText().toString());
        // The phone field id is 0 because the phone is already on screen; only this screen's code
        // button, tv_verification_code2, is given.
        type(alter, R.id.etwd_code, requestCode(alter, 0, "13850000005", R.id.tv_verification_code2));
        SetPasswordActivity set = tapThrough(alter, R.id.tv_next);
        savePassword(set, "changed5005", "changed5005");
        assertEquals(Main2Activity.class.getName(), started(set).getComponent().getClassName());
        assertEquals(SignUtils.sign("changed5005"), account.password);
    }

    @Test
    public void weChatUserBindsANewPhoneAndFinishesTheAccount() throws Exception {
        // Forgetting the fixed third-party user first makes it start unbound; the finally block
        // does the same even when the test fails, so the next test also finds it unbound.
        WeChatUser.forget(server);
        try {
            LoginActivity login = openLogin();
            click(login.findViewById(R.id.wechat_login_btn));
            confirm("“孕小二”想要打开“微信”");
            BindPhoneNumberActivity bind = open(started(login));
            passCaptcha(bind, R.id.captcha_iv, R.id.captcha_et, R.id.captchapass_iv);
            type(bind, R.id.etwd_password_forget,
                    requestCode(bind, R.id.etwd_phone_forget, "13850000006", R.id.tv_verification_code2));
            PersonalInfoActivity info = tapThrough(bind, R.id.tv_next_step);
            type(info, R.id.etwd_name, "五区微信用户");
            type(info, R.id.etwd_pwd, "pass5006");
            type(info, R.id.etwd_coofirm_pwd, "pass5006");
            click(info.findViewById(R.id.tv_next));
            confirm("需要重新设置状态");
            Account account = server.account("13850000006");
            // A non-empty authenId shows the third-party identity was bound to the new phone
            // account.
            assertFalse(account.authenId.isEmpty());
            // The nickname from the third-party sign-in is kept separately from the nickname typed
            // on the profile screen.
            assertEquals("Wechat用户", account.weixinNickName);
            assertEquals(SignUtils.sign("pass5006"), account.password);
            assertEquals(account.token, token());
        } finally {
            WeChatUser.forget(server);
        }
    }

    @Test
    public void weChatUserBindsARegisteredPhoneAndIsLoggedIntoIt() throws Exception {
        Account account = storeLogin("13850000007", "pass5007");
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication()).clear();
        WeChatUser.forget(server);
        try {
            LoginActivity login = openLogin();
            click(login.findViewById(R.id.wechat_login_btn));
            confirm("“孕小二”想要打开“微信”");
            BindPhoneNumberActivity bind = open(started(login));
            passCaptcha(bind, R.id.captcha_iv, R.id.captcha_et, R.id.captchapass_iv);
            type(bind, R.id.etwd_password_forget,
                    requestCode(bind, R.id.etwd_phone_forget, "13850000007", R.id.tv_verification_code2));
            // For a phone that is already registered no profile screen follows: the next step logs
            // straight into the existing account.
            click(bind.findViewById(R.id.tv_next_step));
            assertEquals(Main2Activity.class.getName(), started(bind).getComponent().getClassName());
            assertFalse(account.authenId.isEmpty());
            assertEquals(account.token, token());
        } finally {
            WeChatUser.forget(server);
        }
    }

    @Test
    public void accountWithoutPasswordSetsOneBySmsFromTheLoginScreen() throws Exception {
        Account account = storeLogin("13850000008", "pass5008");
        // With no password on the backend, the login attempt asks the user to set one instead of
        // logging in.
        account.password = ""; // made without one
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication()).clear();
        LoginActivity login = openLogin();
        type(login, R.id.etwd_phone, "13850000008");
        type(login, R.id.etwd_password, "pass5008");
        click(login.findViewById(R.id.tv_login_immediately));
        confirm("小二发现您还没有设置密码，马上去设置");
        GetCodeActivity getCode = open(started(login));
        passCaptcha(getCode);
        type(getCode, R.id.etwd_password_forget, requestCode(getCode, R.id.etwd_phone_forget, "13850000008"));
        SetPasswordActivity set = tapThrough(getCode, R.id.tv_next);
        savePassword(set, "pass5008", "pass5008");
        assertEquals(Main2Activity.class.getName(), started(set).getComponent().getClassName());
        // The backend account now holds the signed form of the password that was set.
        assertEquals(SignUtils.sign("pass5008"), account.password);
    }

    @Test
    public void agreementOpensFromTheLoginScreen() throws Exception {
        AgreeActivity agree = tapThrough(openLogin(), R.id.user_policy);
        // The URL the WebView last loaded is read from its shadow, then fetched with read to check
        // that the test backend serves the agreement text there.
        String url = shadowOf((WebView) agree.findViewById(R.id.wv)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/www.app.example/about_agreement.php", url);
        assertTrue(read(url).contains("用户协议"));
    }
}
