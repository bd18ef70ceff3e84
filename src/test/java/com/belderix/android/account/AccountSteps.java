package com.belderix.android.account;

import static com.belderix.android.AppTestBase.click;
import static com.belderix.android.AppTestBase.nextStarted;
import static com.belderix.android.AppTestBase.open;
import static com.belderix.android.AppTestBase.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.activity.ChooseStateActivity;
import com.belderix.android.activity.LoginActivity;
import com.belderix.android.activity.RegisterActivity;
import com.belderix.android.activity.StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Objects;

import backend.BackendServer;

/** The account screens' steps as a user takes them. */
final class AccountSteps {
    private AccountSteps() {
    }

    /** From the app's start, logged out: ChooseStateActivity's "log in" link opens LoginActivity. */
    static LoginActivity openLogin() throws Exception {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent first = nextStarted(start);
        ChooseStateActivity choose = open(first);
        click(choose.findViewById(R.id.logintext));
        return open(nextStarted(choose));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the view and opens the screen it starts. */
    static <T extends Activity> T tapThrough(Activity a, int id) throws Exception {
        click(a.findViewById(id));
        return open(started(a));
    }

    /** The screen the activity started; fails with the latest toast when it started none. */
    static Intent started(Activity a) {
        Intent next = nextStarted(a);
        if (next == null) throw new AssertionError("nothing started; toast: " + ShadowToast.getTextOfLatestToast());
        return next;
    }

    static void passCaptcha(Activity a) {
        passCaptcha(a, R.id.iv_verification_code, R.id.etwd_verification_code, R.id.iv_captcha_pass);
    }

    /** Waits for the picture captcha, reads it off the stand-in and types it; the screen checks it by itself. */
    static void passCaptcha(Activity a, int pictureId, int inputId, int passId) {
        ImageView picture = a.findViewById(pictureId);
        if (!waitFor(() -> picture.getDrawable() != null)) throw new AssertionError("no captcha shown");
        type(a, inputId, BackendServer.lastPictureCode());
        if (!waitFor(() -> a.findViewById(passId).getVisibility() == View.VISIBLE)) {
            throw new AssertionError("captcha not passed; toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Types the phone (unless phoneField is 0), taps "get code" and returns the SMS code the stand-in sent. */
    static String requestCode(Activity a, int phoneField, String phone) {
        return requestCode(a, phoneField, phone, R.id.tv_verification_code);
    }

    static String requestCode(Activity a, int phoneField, String phone, int button) {
        String before = BackendServer.lastCode(phone);
        if (phoneField != 0) type(a, phoneField, phone);
        tapGetCode(a, button);
        String[] code = new String[1];
        if (!waitFor(() -> (code[0] = BackendServer.lastCode(phone)) != null && !Objects.equals(code[0], before))) {
            throw new AssertionError("no SMS code sent; toast: " + ShadowToast.getTextOfLatestToast());
        }
        return code[0];
    }

    /** Taps "get code"; RegisterActivity drops a tap within 1.5 s (real time) of the one before, as a user waits. */
    static void tapGetCode(Activity a, int button) {
        if (a instanceof RegisterActivity) {
            try {
                Thread.sleep(1600);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        click(a.findViewById(button));
    }

    /** Types the new password and its repeat on SetPasswordActivity and taps save. */
    static void savePassword(Activity set, String password, String again) {
        type(set, R.id.etwd_set_password, password);
        type(set, R.id.etwd_set_password_again, again);
        click(set.findViewById(R.id.tv_save_new_password));
    }

    /** Waits for the app's NewDialog with this text and taps its OK button. */
    static void confirm(String text) {
        TextView[] content = new TextView[1];
        if (!waitFor(() -> ShadowDialog.getLatestDialog() != null
                && (content[0] = ShadowDialog.getLatestDialog().findViewById(R.id.text_content)) != null
                && text.equals(content[0].getText().toString()))) {
            throw new AssertionError("no dialog \"" + text + "\"; toast: " + ShadowToast.getTextOfLatestToast());
        }
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_text));
    }

    /** Waits for a dialog that shows this text anywhere in its views. */
    static boolean dialogShows(String text) {
        return waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && holds(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    private static boolean holds(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (holds(g.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Waits for a toast with this text. */
    static boolean toast(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
