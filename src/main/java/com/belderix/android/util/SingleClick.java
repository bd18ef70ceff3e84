/*
 * Turns a tap into the start of a web page or online doctor screen, and drops any tap that comes
 * within a second of the last accepted one. The time of that tap is static, so the guard covers
 * every instance and view, not only the one tapped. A doctor tap needs a logged-in user; otherwise
 * a two-button dialog offers the login screen.
 */
package com.belderix.android.util;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.belderix.android.R;
import com.belderix.android.activity.LoginActivity;
import com.belderix.android.activity.ProductDetailsActivity;
import com.belderix.android.activity.SpringRainActivity;

// Opens a tool target once per tap: a second tap within a second is dropped.
// Types: "0" web page (url, title), "2" online doctor (login's chunyu token).
public class SingleClick {
    public static final String TYPE_DOCTOR = "2";
    private static final long INTERVAL = 1000;
    private static final String DOCTOR_URL = "http://www.host.example/chunyu_qa.php?chunyu_token=";

    /**
     * Elapsed-realtime of the last accepted tap, shared by all instances; it starts at 0.
     */
    private static long lastClick;
    private final Context context;
    private final View view;

    private SingleClick(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    // view, if given, is disabled for the guard interval
    public static SingleClick getSingleClick(Context context, View view) {
        return new SingleClick(context, view);
    }

    public void singleClick(String type, String url, String title) {
        long now = SystemClock.elapsedRealtime();
        // For example, a tap at 5000 ms after one at 4400 ms gives 600 < 1000 and is ignored,
        // while a tap at 5400 ms passes.
        if (now - lastClick < INTERVAL) {
            return;
        }
        lastClick = now;
        if (view != null) {
            view.setEnabled(false);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                }
            }, INTERVAL);
        }
        // Any type other than the doctor type opens the url in ProductDetailsActivity, and an
        // empty url does nothing.
        if (TYPE_DOCTOR.equals(type)) {
            openDoctor();
        } else if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, ProductDetailsActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            start(intent);
        }
    }

    private void openDoctor() {
        if (!GlobalVariableUtil.hasLogin) {
            showTwoButtonLoginDialog(context);
            return;
        }
        String token = new SharedPreferencesHelper(context).getString("chunyu_token");
        Intent intent = new Intent(context, SpringRainActivity.class);
        // A missing token leaves the query value empty rather than adding the text "null".
        intent.putExtra("ChunyuURL", DOCTOR_URL + (token == null ? "" : token));
        start(intent);
    }

    private void start(Intent intent) {
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showTwoButtonLoginDialog(final Context context) {
        if (context == null) {
            return;
        }
        new NewDialog.Builder(context, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                    @Override
                    public void onOkClick() {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                })
                .setOkText(context.getString(R.string.Dialog_login))
                .setCancelText(context.getString(R.string.Dialog_no))
                .setTextContent("小二发现您还没有登录，马上去登录吧")
                .setCancleable(true)
                .show();
    }
}
