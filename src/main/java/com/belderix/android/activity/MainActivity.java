/*
 * Hosts the app's two main tabs and a bottom pop-up of shortcuts. Checking a button in tab_group
 * creates or shows the home or mine fragment inside layout_main_content and hides the other in the
 * same transaction. The menu button opens a full-screen PopupWindow whose options require login
 * and lead to image picking, image editing or posting. Image picking first checks the storage read
 * permission, and the answer comes back through onRequestPermissionsResult with request code 101
 * to retry pickImages. Leaving by the back key takes two presses within two seconds, tracked in
 * exitPending and reset from a Timer thread.
 */
package com.belderix.android.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belderix.android.R;
import com.belderix.android.base.AppManager;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.camera.multi_image_selector.MultiImageSelector;
import com.belderix.android.fragment.HomeFragmentTwo;
import com.belderix.android.fragment.MineFragment;
import com.belderix.android.util.Constants;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup radioGroup;
    private RadioButton personRadio, homeRadio;
    private FragmentManager fragmentManager;
    /**
     * Created the first time its tab is chosen and then kept; null means the fragment has not yet
     * been added to the fragment manager.
     */
    private HomeFragmentTwo homeFragment;
    private MineFragment mineFragment;
    private Button menuButton;
    private RelativeLayout fragmentContainer;
    /**
     * Created by showPopup when null and set back to null by dismissPopup, so the next showPopup
     * inflates a fresh popupView.
     */
    private PopupWindow popupWindow;
    private View popupView;
    private LinearLayout optionLayout1;
    private LinearLayout optionLayout2;
    private LinearLayout optionLayout3;
    private LinearLayout optionLayout4;
    /**
     * Holds the value last read from preferences under Constants.TEXT when the retouch option is
     * tapped.
     */
    String savedText;
    //判断是否退出
    volatile boolean exitPending;
    SharedPreferencesHelper preferencesHelper;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_main);

    }

    @Override
    public void initViews() {
        super.initViews();
        UiUtils.getSystemBarColor(UiUtils.SystemBarColor_1, this);
        preferencesHelper = new SharedPreferencesHelper(getApplicationContext());
        radioGroup = (RadioGroup) findViewById(R.id.tab_group);
        // The listener is attached here, before initData calls check, so that first check already
        // drives switchFragment.
        radioGroup.setOnCheckedChangeListener(this);
        homeRadio = (RadioButton) findViewById(R.id.rb_tab_home);
        personRadio = (RadioButton) findViewById(R.id.rb_tab_person);
        menuButton = (Button) findViewById(R.id.btn_menu);
        menuButton.setOnClickListener(this);
        fragmentContainer = (RelativeLayout) findViewById(R.id.layout_main_content);

    }

    @Override
    public void initData() {
        super.initData();
        // Must be set before the check calls below, because each check fires onCheckedChanged and
        // switchFragment begins a transaction on this manager.
        fragmentManager = getSupportFragmentManager();
        // An extra "person" equal to 2 opens the mine tab; a missing extra reads as -1 and, like
        // any other value, opens home.
        if (2 == getIntent().getIntExtra("person", -1)) {
            radioGroup.check(R.id.rb_tab_person);
        } else {
            radioGroup.check(R.id.rb_tab_home);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps tab ids to the indexes switchFragment handles; index 1 is not used, and any other
        // id does nothing.
        switch (checkedId) {
            case R.id.rb_tab_home:
                switchFragment(0);
                break;
            case R.id.rb_tab_person:
                switchFragment(2);
                break;
        }

    }


    /**
     * Shows one tab's fragment in a single committed transaction: every existing fragment is
     * hidden first, then the chosen one is added on first use or shown again, so its state
     * survives tab switches. An index other than 0 or 2 leaves all fragments hidden.
     */
    private void switchFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragmentTwo();
                    transaction.add(R.id.layout_main_content, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;

//             我的页

            case 2:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.layout_main_content, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * The null checks are needed because each fragment field stays null until its tab is first
     * chosen.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_menu:
                onMenuClicked(v);
                break;
        }
    }

    /**
     * 菜单按钮点击
     */

    private void onMenuClicked(View view) {
        showPopup();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is never called and every key returns false, so back presses go to handleBackPress
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
        }

        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause under both the activity name and the "main" page tag, matching the two
        // calls in onResume.
        StatisticalTools.fragmentOnPause("MainActivity");
        StatisticalTools.onPause(this, "main");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 101 is the request code pickImages passes for the storage permission; on a grant
        // pickImages runs again, now past its permission check, and opens the picker. An empty
        // result array, as when the request is cancelled, is treated as a denial.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImages();
            } else {
                ToastUtils.showShort(this, "您已经禁止相机权限，您可以在应用管理中开启相机权限");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            ToastUtils.showShort(this, "您已经禁止相机权限，您可以在应用管理中开启相机权限");

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        StatisticalTools.fragmentOnResume("MainActivity");

        StatisticalTools.onResume(this, "main");
    }

    /**
     * Shows the shortcut pop-up at the bottom of the screen. The window and its view are reused
     * until dismissPopup drops them; the entrance animations restart and the click listeners are
     * attached again on every call.
     */
    private void showPopup() {
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.layout_center_bottom_add_popuwindow, null);
            // MATCH_PARENT in both directions makes the pop-up cover the whole window.
            popupWindow = new PopupWindow(popupView,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popupAnimation);


        //背景
        AnimationSet bgAnim = new AnimationSet(false);
        //缩放动画
        ScaleAnimation scaleAnim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // bgAnim was built with shareInterpolator false, so each child keeps its own timing: the
        // scale grows from 0 to full size about the view's centre over 500 ms while the fade goes
        // from 0 to 1 over 1000 ms, so the option reaches full size half a second before it is
        // fully opaque. setFillAfter keeps the end state once each animation ends.
        scaleAnim.setDuration(500);
        scaleAnim.setFillAfter(true);
        //透明动画
        AlphaAnimation alphaAnim = new AlphaAnimation(0f, 1f);
        alphaAnim.setDuration(1000);
        alphaAnim.setFillAfter(true);
        bgAnim.addAnimation(scaleAnim);
        bgAnim.addAnimation(alphaAnim);
        optionLayout1 = (LinearLayout) popupView.findViewById(R.id.ll_popup_record);
        optionLayout1.startAnimation(bgAnim);
        // Only the first option gets the scale and fade; the other three each load their own
        // instance of pop_anim_bottom_in and start it.
        optionLayout2 = (LinearLayout) popupView.findViewById(R.id.ll_popup_local_photos);
        //平移动画
        Animation childAnim1 = AnimationUtils.loadAnimation(this, R.anim.pop_anim_bottom_in);
        optionLayout2.startAnimation(childAnim1);
        optionLayout3 = (LinearLayout) popupView.findViewById(R.id.ll_popup_image_retouch);
        Animation childAnim2 = AnimationUtils.loadAnimation(this, R.anim.pop_anim_bottom_in);
        optionLayout3.startAnimation(childAnim2);
        optionLayout4 = (LinearLayout) popupView.findViewById(R.id.ll_popup_look_post);
        Animation childAnim3 = AnimationUtils.loadAnimation(this, R.anim.pop_anim_bottom_in);
        optionLayout4.startAnimation(childAnim3);

        // The pop-up accepts the input method, and the soft keyboard resizes it instead of
        // covering it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);


        // Each of these three options sends a user who is not logged in to the login page and
        // stops there; the close icon below dismisses without that check.
        popupView.findViewById(R.id.ll_popup_local_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!GlobalVariableUtil.getHaveLoggedIn()) {
                    UiUtils.intoLoginPage(MainActivity.this);
                    return;
                }
                pickImages();
            }
        });
        popupView.findViewById(R.id.ll_popup_image_retouch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!GlobalVariableUtil.getHaveLoggedIn()) {
                    UiUtils.intoLoginPage(MainActivity.this);
                    return;
                }
                // Retouching needs text saved under Constants.TEXT; when it is null or empty, a
                // prompt to take or choose a photo first is shown and no editor opens.
                savedText = preferencesHelper.getString(Constants.TEXT);
                if (TextUtils.isEmpty(savedText)) {
                    ToastUtils.showShort(MainActivity.this, "请先拍照或选择本地照片");
                    return;
                }
                //跳转修图
                EditImageActivity.start(MainActivity.this, savedText, Constants.EDIT_PHOTO_REQUEST_CODE);

            }
        });
        popupView.findViewById(R.id.ll_popup_look_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!GlobalVariableUtil.getHaveLoggedIn()) {
                    UiUtils.intoLoginPage(MainActivity.this);
                    return;
                }
                UiUtils.intoPostPage(MainActivity.this);
            }
        });
        popupView.findViewById(R.id.iv_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });

    }

    /**
     * 关闭
     */

    final void dismissPopup() {
        // Only a window that is showing is dismissed and dropped; the null reset makes the next
        // showPopup inflate a new layout and window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 选择本地照片
     */
    final void pickImages() {
        // The permission check runs only on API 16 and above, and below that the picker opens
        // directly. A missing permission leads to a request with code 101, answered in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 16 && ActivityCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissionWithRationale(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.permission_rationale_write_storage), 101);
        } else {
            // The picker shows a camera entry, allows one image and starts with request code 2;
            // the pop-up closes once it is launched.
            MultiImageSelector selector = MultiImageSelector.create(MainActivity.this);
            selector.showCamera(true);
            selector.count(1);
            selector.a();
            selector.start(this, 2);
            dismissPopup();
        }


    }

    /**
     * The first back press sets exitPending and shows a hint, and a Timer clears the flag 2000 ms
     * later, then cancels itself so its thread ends. A second press while the flag is set resets
     * global state and exits the app. For example, presses at 0 s and 1.5 s exit, while presses at
     * 0 s and 2.5 s show the hint twice.
     */
    private void handleBackPress() {
        if (!exitPending) {
            this.exitPending = true;
            Toast.makeText(MainActivity.this, "再次点击返回退出", Toast.LENGTH_SHORT).show();
            final Timer exitTimer = new Timer();
            exitTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                    exitTimer.cancel();
                }
            }, 2000);
        } else {
            GlobalVariableUtil.resetAllGlobalVariable();
            AppManager.getInstance().exitApp(aty);

        }
    }

    /**
     * Asks for one permission under the given request code. When the system says a rationale
     * should be shown, a dialog explains why and only its positive button makes the request; the
     * negative button closes the dialog with no request, so onRequestPermissionsResult is not
     * called. Otherwise the request goes out at once.
     */
    private void requestPermissionWithRationale(final String permissionName, String rationaleMessage,
                                                final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, permissionName)) {
            new AlertDialog.Builder(this).setTitle(R.string.permission_rationale_title).setMessage(rationaleMessage)
                    .setPositiveButton(R.string.permission_rationale_ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(MainActivity.this,
                                            new String[]{permissionName}, requestCode);
                                }
                            })
                    .setNegativeButton(R.string.permission_rationale_no, null)
                    .create()
                    .show();
        } else {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{permissionName}, requestCode);
        }
    }
}
