/*
 * Walks the app from its start screen without any taps. start builds StartActivity, then for at
 * most 8 screens lets each one settle, records it through show, and opens the activity it started
 * next. collectTexts gathers text only from views that are shown. The walk ends when a screen
 * starts nothing; a dialog still showing at that point is printed as well.
 */
package com.belderix.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belderix.android.activity.StartActivity;
import com.belderix.android.net.SignUtils;
import com.belderix.android.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.Account;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): Robolectric is the host here. Starts the backend stand-in, opens StartActivity
 * with DocApplication, follows the screens it opens, prints each screen's class and visible texts and saves a
 * PNG of each under target/screens. -Dstart.phone and -Dstart.password register a pregnant user on the stand-in
 * and store the login as the app does after logging in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + server.baseUrl());
        // An empty phone skips storing a login; start.password is read only when a phone is given.
        String phone = System.getProperty("start.phone", "");
        if (!phone.isEmpty()) {
            Account.Stage stage = storeLogin(phone, System.getProperty("start.password", "")).defaultStage();
            System.out.println("stored login: " + phone + ", pregnant, due " + stage.dueDate);
        }
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The limit of 8 ends the test even if screens keep opening new ones; activity becomes
        // null once a screen starts nothing.
        for (int screen = 1; activity != null && screen <= 8; screen++) {
            show(activity, screen);
            Intent next = nextStarted(activity);
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // Checked only when nothing was started: the walk stops here, and the dialog's texts
            // show what the last screen left on top.
            if (next == null && dialog != null && dialog.isShowing()) {
                List<String> texts = new ArrayList<>();
                collectTexts(dialog.getWindow().getDecorView(), texts);
                System.out.println("  dialog: " + texts);
            }
            activity = next == null ? null : open(next);
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        long settle = System.currentTimeMillis() + 6000; // let the screen load what it asks for, past a launch ad
        // The condition stays false until the 6 s are over, so waitFor keeps running the main
        // looper for the whole time instead of returning early.
        waitFor(() -> System.currentTimeMillis() > settle);
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("screen " + screen + ": " + activity.getClass().getName());
        System.out.println("  texts: " + texts);
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        // Math.max keeps the bitmap at least 1 by 1 pixel, because a view that was never laid out
        // has width or height 0, and createBitmap rejects sizes of 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  png: " + png.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not shown, because it or an ancestor is hidden, is skipped together with
        // its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
