/*
 * Holds process-wide singletons set in onCreate: the application instance and context, a
 * main-looper Handler and the main thread id. Static getters expose them and return null or 0
 * before onCreate runs. The class also owns one progress dialog, tied to one activity at a time,
 * and an OSS client created on first use.
 */
package com.belderix.android.net;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.belderix.android.pojo.UmengMessageBean;
import com.belderix.android.util.IOSProgressDialog;

/**
 * The app: keeps the application context, the main thread's handler and the shared process dialog.
 */
public class DocApplication extends Application {
    private static DocApplication app;
    public static Context applicationContext;
    public static UmengMessageBean sUmengMessageBean;
    private static Handler handler;
    private static int mainTid;
    private IOSProgressDialog processDialog;
    /**
     * The activity the current dialog was built for. A show request from any other activity
     * replaces the dialog.
     */
    private Activity processDialogOwner;
    private OSSClient ossClient;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        applicationContext = getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        mainTid = Process.myTid();
    }

    public static DocApplication getApp() {
        return app;
    }

    public static DocApplication getInstance() {
        return app;
    }

    public static Context getContext() {
        return applicationContext;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static int getMainTid() {
        return mainTid;
    }

    // 显示或关闭当前页面的加载框
    public void showOrDismissProcessDialog(Activity activity, boolean show) {
        if (show) {
            // A dialog belongs to the activity it was created with, so a new owner gets a fresh
            // dialog only after the old one is dismissed and dropped.
            if (processDialog == null || processDialogOwner != activity) {
                finishProcessDialog();
                processDialog = new IOSProgressDialog(activity, 0);
                processDialogOwner = activity;
            }
            // A finishing activity does not get the dialog shown, though it stays recorded as the
            // owner.
            if (!activity.isFinishing()) {
                processDialog.show();
            }
        } else if (processDialog != null && processDialogOwner == activity && processDialog.isShowing()) {
            processDialog.dismiss();
        }
    }

    public void finishProcessDialog() {
        if (processDialog != null && processDialog.isShowing()) {
            processDialog.dismiss();
        }
        processDialog = null;
        processDialogOwner = null;
    }

    public int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5, which truncates to 28px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public OSSClient getOssInstance() {
        // Built on first call and reused afterwards. Its endpoint goes through
        // DeviceInfo.backendUrl, like the Volley requests.
        if (ossClient == null) {
            ossClient = new OSSClient(this, DeviceInfo.backendUrl("http://oss-cn-beijing.aliyuncs.example"),
                    // the app's own access key is not in the tree; the SDK refuses to sign with an empty one
                    new OSSPlainTextAKSKCredentialProvider("app-community", "app-community"));
        }
        return ossClient;
    }
}
