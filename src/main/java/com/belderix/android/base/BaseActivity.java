/*
 * The common base for app screens. In onCreate it makes the status bar white with dark icons,
 * registers the activity with AppManager, reports the app start to Umeng push, and shows the Umeng
 * "main" in-app card on every screen except StartActivity. It maps the older hook names onto
 * FrameActivity's setRootView/initWidget steps. It records resume and pause for statistics and
 * tidies the shared progress dialog on pause and destroy. It also adds helpers to start
 * activities, close dialogs and hit-test EditTexts, and it pins resources to the default
 * configuration.
 */
package com.belderix.android.base;

import android.app.Activity;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.belderix.android.R;
import com.belderix.android.net.DocApplication;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StatusBarUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.inapp.IUmengInAppMsgCloseCallback;
import com.umeng.message.inapp.InAppMessageManager;

public abstract class BaseActivity extends FrameActivity {
    public Activity aty;
    /** The older screens' name for this activity as a Context. */
    public Context context;
    public String statistical = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("baseactivity_", "oncreate");

        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white));
        StatusBarUtil.setStatusIconDarkMode(this, true);

        // These fields are set only after super.onCreate returns. FrameActivity calls setRootView,
        // initWidget and initData inside super.onCreate, so those hooks still see aty and context
        // as null.
        aty = this;
        context = this;

        // 添加Activity到堆栈
        synchronized (AppManager.getInstance()) {
            // This is a RootViewOwner because FrameActivity implements it; add and remove
            // lock the same AppManager instance.
            AppManager.getInstance().addActivity(this);
        }

        PushAgent.getInstance(getApplicationContext()).onAppStart();

        String activityName = getClass().getSimpleName();

        LogUtils.i("nameofactivity", activityName);

        // The check compares simple class names, so any class named StartActivity gets no in-app
        // card, whatever its package.
        if (!activityName.equals("StartActivity")) {
            onEnd();
        }
    }

    /**
     * Screens of the older API set their content view in initLayout, setLayout or
     * initContentView and find their views in initView or initViews; newer screens override
     * setRootView and initWidget.
     */
    @Override
    public void setRootView() {
        // All three hooks are empty here, so a subclass overrides the one it uses; if several set
        // content views, the last call wins.
        initLayout();
        setLayout();
        initContentView();
    }

    public void initContentView() {
    }

    public void initLayout() {
    }

    public void setLayout() {
    }

    @Override
    public void initWidget() {
        // FrameActivity calls initWidget after ButterKnife binding, so bound views are ready in
        // both initView and initViews.
        initView();
        initViews();
    }

    public void initView() {
    }

    public void initViews() {
    }

    @Override
    protected void onResume() {

        super.onResume();

        Log.i("baseactivity_", "onresume");

        StatisticalTools.onResume(this);
    }

    @Override
    protected void onPause() {

        super.onPause();
        StatisticalTools.onPause(this);
        // Passing false asks DocApplication to hide its progress dialog for this activity whenever
        // the screen pauses.
        DocApplication.getApp().showOrDismissProcessDialog(this, false);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // 从堆栈删除activity
        synchronized (AppManager.getInstance()) {
            // The removal takes the same AppManager lock as the addActivity call in onCreate.
            AppManager.getInstance().removeActivity(this);
        }
        DocApplication.getApp().finishProcessDialog();
    }

    private void onEnd() {
        IUmengInAppMsgCloseCallback messageCallBack = new IUmengInAppMsgCloseCallback() {
            @Override
            public void onClose() {
                LogUtils.i("devicetoken", "card message close");
            }
        };

        InAppMessageManager.getInstance(this).showCardMessage(this, "main", messageCallBack);
    }

    /**
     * 启动activity并结束当前activity
     */
    public void skipActivity(Activity aty, Class<?> obj) {
        // The skipActivity variants finish the activity passed in, which may differ from this one.
        showActivity(aty, obj);
        aty.finish();
    }

    public void skipActivity(Activity act, Intent intent) {
        showActivity(act, intent);
        act.finish();
    }

    /**
     * 启动activity并结束当前activity
     */
    public void skipActivity(Activity aty, Class<?> obj, Bundle bundle) {
        showActivity(aty, obj, bundle);
        aty.finish();
    }

    /**
     * 启动activity
     */
    public void showActivity(Activity aty, Class<?> obj) {
        Intent intent = new Intent();
        intent.setClass(aty, obj);
        aty.startActivity(intent);
    }

    /**
     * 启动activity (根据intent)
     */
    public void showActivity(Activity aty, Intent intent) {
        aty.startActivity(intent);
    }

    /**
     * 启动activity
     */
    public void showActivity(Activity aty, Class<?> obj, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(aty, obj);
        aty.startActivity(intent);
    }

    /**
     * 安全的关闭对话框
     */
    protected void dismissDialog(Dialog dialog) {
        try {
            // A null dialog or a finishing activity skips the dismiss, and any exception from
            // dismiss is printed, not thrown.
            if (dialog != null && !aty.isFinishing())
                dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否需要隐藏软键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Example: an EditText at left 100, top 200, width 300 and height 50. A touch at (150,
        // 220) is inside, so this returns false and keeps the keyboard; (50, 220) is outside, so
        // it returns true. A touch exactly on an edge such as x = 100 counts as outside because
        // the comparisons are strict. Views that are not EditTexts always return false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * desc:解决Android APP内的字体大小不随系统字体大小改变
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // setToDefaults gives a fontScale of 1, and this runs on every getResources call, so text
        // size ignores the system font setting.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }


    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        Log.i("baseactivity_", "onattachfragment");
        Log.i("baseactivity_", fragment.getClass().getSimpleName());
    }
}
