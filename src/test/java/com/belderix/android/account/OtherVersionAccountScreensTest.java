/*
 * Opens several account screens directly with screen(...), since no flow in the app reaches them,
 * and checks that each one works. The screens covered are quick-login navigation, a new-password
 * form, the user agreement web page, and binding a registered phone by SMS. All server traffic
 * goes to the test BackendServer through server.
 */
package com.belderix.android.account;

import static com.belderix.android.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.activity.AlterPwdAActivity;
import com.belderix.android.activity.CommunityCircleActivity;
import com.belderix.android.activity.ForgetPasswordActivity;
import com.belderix.android.activity.LoginActivity;
import com.belderix.android.activity.PersonalizedSettingsPickViewActivity;
import com.belderix.android.activity.QuickLoginActivity;
import com.belderix.android.activity.RegisterActivity;
import com.belderix.android.activity.SaltTestActivity;
import com.belderix.android.activity.UserAgreeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The other version's account screens: nothing starts them, but each works when opened. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionAccountScreensTest extends AppTestBase {

    @Test
    public void quickLoginLeadsToRegisterLoginOrALookAround() throws Exception {
        // started(quick) takes the next started intent each time, so each of the three taps is
        // checked against the one screen it launches.
        QuickLoginActivity quick = screen(QuickLoginActivity.class);
        click(quick.findViewById(R.id.tv_quick_register));
        assertEquals(RegisterActivity.class.getName(), started(quick).getComponent().getClassName());
        click(quick.findViewById(R.id.tv_quick_login_immediately));
        assertEquals(LoginActivity.class.getName(), started(quick).getComponent().getClassName());
        click(quick.findViewById(R.id.tv_look_around));
        Intent look = started(quick);
        assertEquals(CommunityCircleActivity.class.getName(), look.getComponent().getClassName());
        // The look-around link marks its CommunityCircleActivity intent with the string extra
        // look_around set to "1".
        assertEquals("1", look.getStringExtra("look_around"));
    }

    @Test
    public void newPasswordScreenChecksBothEntriesThenRestartsTheSaltTest() throws Exception {
        AlterPwdAActivity alter = screen(AlterPwdAActivity.class);
        // Unequal entries show the mismatch toast and start nothing. Only equal entries go on to
        // SaltTestActivity.
        type(alter, R.id.edt_input_new_pwd, "pass5021");
        type(alter, R.id.edt_input_new_pwd_again, "pass5022");
        click(alter.findViewById(R.id.tv_input_new_pwd_submit));
        assertTrue(toast("请确认两次密码是否一致，密码只允许包含数字、下划线、大小写字母"));
        type(alter, R.id.edt_input_new_pwd, "pass5021");
        type(alter, R.id.edt_input_new_pwd_again, "pass5021");
        click(alter.findViewById(R.id.tv_input_new_pwd_submit));
        Intent next = started(alter);
        assertEquals(SaltTestActivity.class.getName(), next.getComponent().getClassName());
        // The restarted SaltTestActivity receives the int extra person equal to 2. The default of
        // 0 makes a missing extra fail.
        assertEquals(2, next.getIntExtra("person", 0));
    }

    @Test
    public void userAgreementPageLoadsFromTheStandIn() throws Exception {
        UserAgreeActivity agree = screen(UserAgreeActivity.class);
        // The agreement URL is built on server.baseUrl(), so the page loads from the test server
        // rather than the network.
        assertEquals(server.baseUrl() + "/www.app-host.example/about_agreement.php",
                shadowOf((WebView) agree.findViewById(R.id.user_agree_wv)).getLastLoadedUrl());
    }

    @Test
    public void bindPhoneScreenBindsARegisteredPhoneBySmsThenAsksForThePersonalSettings() throws Exception {
        // The phone must already be registered for the bind flow to accept it.
        server.register("13850009001", "pass9001");
        ForgetPasswordActivity bind = screen(ForgetPasswordActivity.class);
        // Tapping bind with every field empty shows the phone_null string resource.
        click(bind.findViewById(R.id.bind_button));
        assertTrue(toast(bind.getString(R.string.phone_null)));
        // This screen uses its own phone field and get-code button ids, so the four-argument
        // requestCode is used.
        String code = requestCode(bind, R.id.phone_edit, "13850009001", R.id.get_code_button);
        assertTrue(waitFor(() -> bind.findViewById(R.id.count_down_text).getVisibility() == android.view.View.VISIBLE));
        type(bind, R.id.code_edit, code);
        click(bind.findViewById(R.id.bind_button));
        assertEquals(PersonalizedSettingsPickViewActivity.class.getName(), started(bind).getComponent().getClassName());
        // After binding, the token saved in shared preferences must resolve on the server to the
        // same account.
        assertEquals(server.account("13850009001"),
                server.accountByToken(new com.belderix.android.util.SharedPreferencesHelper(bind).getString("token")));
    }
}
