/*
 * Drives the account screens with bad input and checks that each one is refused. Field checks on
 * the screen show toasts. Refusals that need the test BackendServer (unknown phone, wrong
 * password, registered phone, wrong or expired SMS code, blocked nickname, unsent code, phone
 * bound to another WeChat id) show toasts or dialogs. Each test seeds its own phone number through
 * storeLogin or opens the screen with extras, then uses AccountSteps to type, tap and wait for the
 * message. Most tests end by asserting that nothing was started or that server state is unchanged,
 * which proves the refusal stopped the flow.
 */
package com.belderix.android.account;

import static com.belderix.android.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.activity.BindPhoneNumberActivity;
import com.belderix.android.activity.IdentifyCodeActivity;
import com.belderix.android.activity.LoginActivity;
import com.belderix.android.activity.NewForgetPasswordActivity;
import com.belderix.android.activity.PersonalInfoActivity;
import com.belderix.android.activity.RegisterActivity;
import com.belderix.android.activity.SetPasswordActivity;
import com.belderix.android.net.SignUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Empty and wrong fields show the app's own messages; the stand-in refuses what its rules forbid. */
@RunWith(RobolectricTestRunner.class)
public class AccountRefusalsTest extends AppTestBase {

    /**
     * Overwrites both fields before every tap, so each call is checked on its own and no text
     * carries over from the previous attempt.
     */
    private static void tapLogin(LoginActivity login, String phone, String password) {
        type(login, R.id.etwd_phone, phone);
        type(login, R.id.etwd_password, password);
        click(login.findViewById(R.id.tv_login_immediately));
    }

    @Test
    public void loginRefusesEmptyOrWrongFieldsAnUnknownPhoneAndAWrongPassword() throws Exception {
        // Seeds a known account so that the wrong-password cases reach the server, while
        // 13850000019 below stays unknown to it.
        storeLogin("13850000011", "pass5011");
        LoginActivity login = screen(LoginActivity.class);
        // The first four cases fail the screen's own checks in order: empty phone, a 7-digit
        // phone, empty password, then a 5-character password below the 6 to 20 range.
        tapLogin(login, "", "pass5011");
        assertTrue(toast("请输入手机号"));
        tapLogin(login, "1385000", "pass5011");
        assertTrue(toast("手机号输入有误"));
        tapLogin(login, "13850000011", "");
        assertTrue(toast("请输入密码"));
        tapLogin(login, "13850000011", "12345");
        assertTrue(toast("密码长度在6-20之间"));
        tapLogin(login, "13850000019", "pass5019");
        assertTrue(dialogShows("小二发现您还没有注册哦，马上去注册"));
        // This is the first of three wrong passwords in a row. The first shows a toast, and the
        // dialog offering password recovery is expected after the third.
        tapLogin(login, "13850000011", "wrong5011");
        assertTrue(toast("账号或密码有误，请重新输入"));
        tapLogin(login, "13850000011", "wrong5011");
        tapLogin(login, "13850000011", "wrong5011");
        assertTrue(dialogShows("您已多次输入错误密码，忘记密码了吗？\n小二带您去找回密码"));
        // None of the refusals, dialogs included, may have started another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerRefusesAWrongCaptchaARegisteredPhoneAndAWrongCode() throws Exception {
        storeLogin("13850000012", "pass5012");
        RegisterActivity register = screen(RegisterActivity.class);
        // The captcha image loads asynchronously, and its drawable appearing means lastPictureCode
        // now holds this screen's code.
        waitFor(() -> ((android.widget.ImageView) register.findViewById(R.id.iv_verification_code)).getDrawable() != null);
        // Picks whichever of two codes differs from the real one, so the guess is wrong even if
        // the server happened to draw ZZZZ.
        type(register, R.id.etwd_verification_code, "ZZZZ".equals(backend.BackendServer.lastPictureCode()) ? "YYYY" : "ZZZZ");
        assertTrue(toast("图形验证码有误"));
        passCaptcha(register);
        type(register, R.id.etwd_phone_forget, "13850000012");
        // tapGetCode sleeps 1.6 s first, because RegisterActivity ignores a tap that comes too
        // soon after the previous one.
        tapGetCode(register, R.id.tv_verification_code);
        // dialogShows needs a TextView whose whole text equals this string, so the dialog must put
        // this sentence in its own view.
        assertTrue(dialogShows("此号码已被注册，您可以"));

        // Requests a real code for a fresh phone, so the next refusals come from the code check
        // and not from a registered phone.
        requestCode(register, R.id.etwd_phone_forget, "13850000013");
        // On this screen the etwd_password_forget field takes the SMS code, and leaving it empty
        // is caught before any request.
        type(register, R.id.etwd_password_forget, "");
        click(register.findViewById(R.id.tv_next_step));
        assertTrue(toast("请输入验证码"));
        // Types a code guaranteed to differ from the one the server sent to this phone.
        type(register, R.id.etwd_password_forget, "000000".equals(backend.BackendServer.lastCode("13850000013")) ? "111111" : "000000");
        click(register.findViewById(R.id.tv_next_step));
        assertTrue(toast("验证码有误，请重新输入"));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void anSmsCodeExpires() throws Exception {
        storeLogin("13850000014", "pass5014");
        IdentifyCodeActivity sms = screen(IdentifyCodeActivity.class);
        passCaptcha(sms);
        String code = requestCode(sms, R.id.etwd_phone_forget, "13850000014");
        // Setting the lifetime to 0 makes the code already expired when it is checked. The finally
        // block restores the old value even if the assertion fails.
        long lifetime = server.smsCodeLifetimeMillis;
        server.smsCodeLifetimeMillis = 0; // the code's time is up
        try {
            type(sms, R.id.etwd_password_forget, code);
            click(sms.findViewById(R.id.tv_login_code));
            assertTrue(toast("验证码有误，请重新输入或重新申请"));
        } finally {
            server.smsCodeLifetimeMillis = lifetime;
        }
        assertNull(shadowOf(sms).getNextStartedActivity());
    }

    @Test
    public void accountDetailsRefuseMissingFieldsUnequalPasswordsAndABlockedNickname() throws Exception {
        // Opens the details step directly, as registration would, with the phone, the channel and
        // a scrambled code passed as extras.
        PersonalInfoActivity info = screen(PersonalInfoActivity.class,
                "user_name", "13850000015", "jifen", "register", "validate_code", SignUtils.scramble("123456"));
        // The confirm-password field is still empty here, so this tap is refused as incomplete
        // before the passwords are compared.
        type(info, R.id.etwd_name, "五区小明");
        type(info, R.id.etwd_pwd, "pass5015");
        click(info.findViewById(R.id.tv_next));
        assertTrue(toast("信息未完善"));
        type(info, R.id.etwd_coofirm_pwd, "pass5016");
        click(info.findViewById(R.id.tv_next));
        assertTrue(toast("请确认两次密码是否一致，密码只允许包含数字、大小写字母"));
        // The passwords now match, so the only thing left to refuse is the nickname.
        type(info, R.id.etwd_name, "五区管理员");
        type(info, R.id.etwd_pwd, "pass5015");
        type(info, R.id.etwd_coofirm_pwd, "pass5015");
        click(info.findViewById(R.id.tv_next));
        assertTrue(toast("昵称不可用，请勿使用敏感词汇！"));
        // The server must not have created the account after any of the three refusals.
        assertNull(server.account("13850000015"));
    }

    @Test
    public void newPasswordRefusesUnequalOrBadInputAndACodeNotSent() throws Exception {
        storeLogin("13850000016", "pass5016");
        // The validate_code extra is not scrambled and no code was ever requested for this phone,
        // so the server has nothing to match it against.
        SetPasswordActivity set = screen(SetPasswordActivity.class, "user_name", "13850000016", "validate_code", "123456");
        // The underscore breaks the rule of 6 to 20 digits and letters, so this is refused
        // locally.
        savePassword(set, "new_5016", "new_5016");
        assertTrue(toast("请正确输入密码，密码由6-20位的数字、大小写字母组成"));
        savePassword(set, "new5016", "new5017");
        assertTrue(toast("请确认两次密码是否相同"));
        // Both entries are valid and equal, so this request reaches the server, which refuses the
        // unsent code.
        savePassword(set, "new5016", "new5016");
        assertTrue(toast("其实你开心就好，但验证码已经不能用了"));
        // The stored password is still the signed form of the original one.
        assertEquals(SignUtils.sign("pass5016"), server.account("13850000016").password);
    }

    @Test
    public void forgottenPasswordOfAnUnknownPhoneOffersToRegister() throws Exception {
        // 13850000017 is never seeded, so asking for a code triggers the offer to register.
        // Confirming that offer must start RegisterActivity.
        NewForgetPasswordActivity forget = screen(NewForgetPasswordActivity.class);
        passCaptcha(forget);
        type(forget, R.id.etwd_phone_forget, "13850000017");
        click(forget.findViewById(R.id.tv_verification_code));
        confirm("小二发现您还没有注册哦，马上去注册");
        assertEquals(RegisterActivity.class.getName(), started(forget).getComponent().getClassName());
    }

    @Test
    public void aPhoneBoundToAnotherWeChatIsRefused() throws Exception {
        // Marks the seeded phone as bound to a different scrambled openid, so the binding screen
        // must refuse it.
        storeLogin("13850000018", "pass5018").authenId = SignUtils.scramble("another-openid");
        BindPhoneNumberActivity bind = screen(BindPhoneNumberActivity.class, "login_channel", "0");
        // This screen uses its own view ids for the captcha image, input and pass mark.
        passCaptcha(bind, R.id.captcha_iv, R.id.captcha_et, R.id.captchapass_iv);
        type(bind, R.id.etwd_phone_forget, "13850000018");
        click(bind.findViewById(R.id.tv_verification_code2));
        assertTrue(toast("该手机号已绑定其他微信号"));
        // The refusal happens before any SMS is sent, so the server holds no code for the phone.
        assertNull(backend.BackendServer.lastCode("13850000018"));
    }
}
