package com.belderix.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.robolectric.RuntimeEnvironment;

import com.belderix.android.util.GlobalVariableUtil;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Account;
import backend.BackendServer;

import com.belderix.android.activity.StartActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.SignUtils;
import com.belderix.android.util.SharedPreferencesHelper;

/** Shared by the tests: one backend stand-in on a free port, and helpers to drive the main looper. */
public abstract class AppTestBase {
    protected static BackendServer server;

    @Before
    public void startBackend() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        System.setProperty("belderix.backend", server.baseUrl());
        GlobalVariableUtil.hasLogin = false; // a new process starts logged out
        // ... with no recent tap: each test's clock starts over, and the fast-tap guard compares with it
        reset(com.belderix.android.util.UiUtils.class, "lastClickTime", 0L);
        // ... with no EventBus subscribers: activities of earlier tests are never destroyed
        reset(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        // ... and with a new Volley queue: a reply an earlier test never took holds back later requests to its URL,
        // and one still on its way would reach that test's screens, now gone; cancelled requests deliver nothing
        Object queue = reset(com.belderix.android.net.VolleyHelper.class, "queue", null);
        if (queue != null) {
            ((com.android.volley.RequestQueue) queue).cancelAll(request -> true);
            ((com.android.volley.RequestQueue) queue).stop();
        }
        // the host's part: Robolectric does not install the manifest's content providers by itself
        Robolectric.setupContentProvider(PicassoProvider.class);
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Sets a static field of the app to its value in a new process; returns the value it had. */
    private static Object reset(Class<?> type, String name, Object value) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            Object old = field.get(null);
            field.set(null, value);
            return old;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Activities opened by open(): destroyed after each test, so none of them acts in the next one. */
    private static final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    @org.junit.After
    public void destroyOpened() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished or destroyed
            }
        }
        opened.clear();
    }

    /** Leaves a screen opened by open() as the system does (pause, stop, destroy); a crash there fails the test. */
    public static void leave(Activity activity) {
        for (ActivityController<?> c : opened) {
            if (c.get() == activity) {
                c.pause().stop().destroy();
            }
        }
    }

    /**
     * Registers a pregnant user (due in 150 days) on the stand-in and stores the login as the app keeps it
     * after logging in: the scrambled phone and the signed password.
     */
    public static Account storeLogin(String phone, String password) {
        Account.Stage stage = new Account.Stage();
        stage.stageId = "1";
        stage.lifeStage = "1";
        stage.dueDate = java.time.LocalDate.now().plusDays(150).toString();
        Account account = server.register(phone, password);
        account.stages.add(stage);
        account.defaultStageId = "1";
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
        prefs.putString("token", "stored");
        prefs.putString("user_name", SignUtils.scramble(phone));
        prefs.putString(SharedPreferencesHelper.user_password, SignUtils.sign(password));
        return account;
    }

    /** storeLogin, then the app's start: StartActivity logs in again with it and opens the next screen. */
    public static Account loginAs(String phone, String password) {
        Account account = storeLogin(phone, password);
        nextStarted(Robolectric.buildActivity(StartActivity.class).setup().get());
        return account;
    }

    /** Runs the main looper (and waits for background requests) until the condition holds, at most 10 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** A user's tap: the click, then the main looper runs (butterknife re-arms its click listeners there). */
    public static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a shown dialog with an OK button, then taps it: a tab's progress dialog may come up late. */
    public static void confirmLatestDialog() {
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ok_text) != null));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_text));
    }

    /** The next activity the given one started, once the main looper has run up to it; null if none. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** A screen opened as the app opens it, with these string extras (name, value, name, value...). */
    public static <T extends Activity> T screen(Class<T> type, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(intent);
    }

    /** The text of the TextView with this id on the screen; null if the screen has none. */
    public static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** The text of the TextView with this id under the view (a list row, a fragment's view); null if there is none. */
    public static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** A user's pause before the next tap: the app drops taps that follow another within 1.5 s (by the wall clock). */
    public static void pause() throws InterruptedException {
        Thread.sleep(1600);
    }

    /** A tap after the app's double-tap guards (UiUtils.isFast1000Click, 1.5 s; isFastClick, 800 ms) have passed. */
    public static void tap(View view) {
        try {
            pause();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        click(view);
    }

    /** The stand-in's reply to a plain GET of this URL (an app URL is sent to the stand-in, as the app sends it). */
    public static String read(String url) throws Exception {
        try (InputStream in = new URL(DeviceInfo.backendUrl(url)).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** In the option picker that is showing, turns the wheels to these rows and taps 确定. */
    public static void choose(int... rows) {
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = views(dialog.getWindow().getDecorView(), NumberPicker.class);
        for (int i = 0; i < rows.length; i++) {
            wheels.get(i).setValue(rows[i]);
        }
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Every view of this type under root, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Picks a date in the date picker the screen has just shown and confirms it. */
    public static void pick(LocalDate date) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The first fragment of this type anywhere under the activity, or null. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T child = fragment(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }
}
