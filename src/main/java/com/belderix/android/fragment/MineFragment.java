/*
 * Builds the profile ("mine") screen and keeps it current. The layout is inflated and bound only
 * once, and the header is padded for a translucent status bar. Each resume fetches the circle user
 * profile and the daily points total, while the life-stage badge is refreshed whenever the view is
 * created. A new avatar URL is shown in the avatar and also loaded as a bitmap, cached in
 * MemoryCacheUtils under "background", and blurred on a worker thread, first with RenderScript and
 * then with a native routine. Clicks open other activities, camera permission gates the scanner,
 * and the UrlCallback methods open a web circle page.
 */
package com.belderix.android.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belderix.android.R;
import com.belderix.android.actions.ShangZhiYiAction;
import com.belderix.android.activity.CommunityCircleActivity;
import com.belderix.android.activity.DailyBonusActivity;
import com.belderix.android.activity.GetCoinRecordActivity;
import com.belderix.android.activity.MineFunctionalActivity;
import com.belderix.android.activity.PersonalCeterActivity;
import com.belderix.android.activity.SettingActivity;
import com.belderix.android.activity.ShareActivity;
import com.belderix.android.activity.UpdateStateForBabyActivity;
import com.belderix.android.activity.UpdateStateForPrePregnantActivity;
import com.belderix.android.activity.UpdateStateForPregnantActivity;
import com.belderix.android.activity.ZXingShareActivity;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.manager.NDKmanager;
import com.belderix.android.mvp.url.callback.UrlCallback;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.netWork.beans.CirCleUserInfoBean;
import com.belderix.android.netWork.beans.DailyTaskBean;
import com.belderix.android.netWork.beans.GetDynamicInfoBean;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.MemoryCacheUtils;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StatusBarUtil;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

import zxing.activity.CaptureActivity;

/**
 * 我的
 */

public class MineFragment extends BaseFragment implements UrlCallback {
    /**
     * Kept across onCreateView calls so a recreated view reuses the same inflated and bound layout
     * instead of inflating again.
     */
    private View rootView;
    private SharedPreferencesHelper prefsHelper;
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.iv_mine_bg)
    ImageView mIvMineBg;
    /**
     * Radius passed to both blur paths; ScriptIntrinsicBlur accepts values greater than 0 and up
     * to 25, so 15 is inside its range.
     */
    private int blurRadius = 15;
    @BindView(R.id.tv_baby_state)
    TextView mTvBabyState;
    @BindView(R.id.tv_signature)
    TextView mTvSignature;
    @BindView(R.id.tv_point_num)
    TextView mTvPointNum;
    @BindView(R.id.tv_fans_num)
    TextView mTvFansNum;
    @BindView(R.id.tv_attention_num)
    TextView mTvAttentionNum;
    @BindView(R.id.iv_state)
    ImageView mIvState;
    @BindView(R.id.tv_life_state)
    TextView mTvLifeState;
    /**
     * Set in onAttach, which runs before onCreate, so the helpers built in onCreate and every
     * later call can use it as the Context.
     */
    private Activity activity;
    private DefaultLifeStageSharedpreferenceUtil lifeStageUtil;
    @BindView(R.id.container_header)
    View mContainerHeader;
    /**
     * Portrait URL last handed to Glide; showUserInfo compares against it so that resumes with an
     * unchanged avatar skip reloading and reblurring the background.
     */
    private String lastAvatarUrl = "";


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment must be attached to an Activity host, otherwise a
        // ClassCastException is thrown here.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers need a Context, so they are built here, after onAttach has stored the
        // activity.
        prefsHelper = new SharedPreferencesHelper(activity);
        lifeStageUtil = new DefaultLifeStageSharedpreferenceUtil(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Forces portrait every time the view is created, including when the cached rootView is
        // reused.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The status-bar adjustment sits inside this guard so the height and margin are increased
        // once; doing it on every onCreateView would keep adding the status bar height.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
            ButterKnife.bind(this, rootView);
            //androidl 以上，适配透明状态栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The background is made taller by the status bar height while the header is
                // pushed down by the same amount, so the image runs under the bar and the text
                // stays below it; for example a 600px background with a 72px bar becomes 672px.
                ViewGroup.LayoutParams layoutParams = mIvMineBg.getLayoutParams();
                layoutParams.height += StatusBarUtil.getStatusBarHeight(activity);
                mIvMineBg.setLayoutParams(layoutParams);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mContainerHeader.getLayoutParams();
                params.topMargin += StatusBarUtil.getStatusBarHeight(activity);
                mContainerHeader.setLayoutParams(params);
            }
        }
        // Runs outside the guard, so a stage changed elsewhere shows up whenever the view is
        // recreated; it needs the bean and its life_stage to be non-null, since switching on a
        // null String throws NullPointerException.
        showLifeStage(lifeStageUtil.getFromSp());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause; both network refreshes then run on every resume, not
        // only on the first display.
        StatisticalTools.onPageStart(getClass().getSimpleName());
        showInAppCard();
        loadDailyTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticalTools.onPageEnd(getClass().getSimpleName());
    }

    /**
     * 显示用户生命状态
     */
    private void showLifeStage(LifeStageBean lifeStageBean) {
        String life_stage = lifeStageBean.life_stage;
        int type;
        // Only "0", "1" and "2" map to a stage; any other value gives -1, which falls to default
        // and leaves the badge text, background and icon as they were.
        switch(life_stage){
            case "0":
                type=0;
                break;
            case "1":
                type=1;
                break;
            case "2":
                type=2;
                break;
                default:type=-1;
                break;
        }

        switch (type) {
            //备孕
            case 0:
                mTvLifeState.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_mine_pre_pregnancy_gradient));
                mTvLifeState.setText("备孕");
                mIvState.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_mine_for_pregnant));
                break;
            //孕期
            case 1:
                mTvLifeState.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_mine_pregnancy_gradient));
                mTvLifeState.setText("怀孕");
                mIvState.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_mine_pregnancy));
                break;
            //宝宝
            case 2:
                mTvLifeState.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_mine_baby_gradient));
                mTvLifeState.setText("宝宝");
                mIvState.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_mine_baby));
                break;
            default:
                break;
        }
    }

    /**
     * 更新界面信息
     */
    private void showUserInfo(CirCleUserInfoBean.ContentBean content) {
        // Calls equals on user_portrait, so the server must send a non-null portrait; an unchanged
        // URL skips both image requests below.
        if (!content.user_portrait.equals(lastAvatarUrl)) {
            RequestOptions headerOptions = new RequestOptions()
                    .placeholder(R.drawable.icon_people_default)
                    .error(R.drawable.icon_people_default);
            Glide.with(activity).load(content.user_portrait)
                    .apply(headerOptions)
                    .into(mIvAvatar);
            RequestOptions mineBgOptions = new RequestOptions()
                    .placeholder(R.drawable.big_zw_blur)
                    .error(R.drawable.big_zw_blur);

            // A second request for the same URL as a Bitmap: the placeholder goes into the
            // background at start and the error drawable on failure, while a successful bitmap is
            // not shown directly but cached and blurred first.
            Glide.with(activity).asBitmap().load(content.user_portrait)
                    .apply(mineBgOptions)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            mIvMineBg.setImageDrawable(errorDrawable);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // blurBackground reads the image back by this key; the share button
                            // also writes a screenshot under the same key.
                            MemoryCacheUtils.getInstance().setMemoryCache("background", resource);
                            blurBackground();
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            mIvMineBg.setImageDrawable(placeholder);
                        }
                    });
            // The URL is saved to preferences only when non-empty, yet lastAvatarUrl below is
            // updated in every case.
            if (!TextUtils.isEmpty(content.user_portrait)) {
                prefsHelper.putString("image_url", content.user_portrait);
            }
            lastAvatarUrl = content.user_portrait;
        }

        // Name and state only overwrite the views when non-empty, so earlier text stays otherwise;
        // fan and follow counts are always set through numFormat.
        if (!TextUtils.isEmpty(content.user_name)) {
            mTvSignature.setText(content.user_name);
            prefsHelper.putString("nick_name", content.user_name);
        }

        if (!TextUtils.isEmpty(content.current_state)) {
            mTvBabyState.setText(content.current_state);
        }
        mTvFansNum.setText(StringUtil.numFormat(content.fans_num));
        mTvAttentionNum.setText(StringUtil.numFormat(content.follow_num));
    }

    /**
     * 商城请求
     */
    private void showInAppCard() {
        // Offline, no request is made and the views keep their previous values.
        if (DeviceInfo.isNetworkConnected(activity)) {
            final String mall_mobile = prefsHelper.getString("mall_mobile");
            final String mall_password = prefsHelper.getString("mall_password");
            final String loginCode = prefsHelper.getString("login_code");
            // Mall mobile, password and login code from preferences identify the user; the first
            // action handles results and the second receives errors.
            ApiClient.create(UiUtils.getNetService().getNetworkHeader()).getCircleUserInfo(mall_mobile, mall_password, loginCode).subscribe(new Action1<CirCleUserInfoBean>() {
                @Override
                public void call(CirCleUserInfoBean cirCleUserInfoBean) {
                    handleUserInfo(cirCleUserInfoBean);
                }

                private void handleUserInfo(CirCleUserInfoBean cirCleUserInfoBean) {
                    if (cirCleUserInfoBean != null) {
                        // Only status "0" with non-null content updates the screen; any other
                        // status shows the server message as a toast, and a null bean does
                        // nothing.
                        if ("0".equals(cirCleUserInfoBean.status)) {
                            if (cirCleUserInfoBean.content != null) {
                                showUserInfo(cirCleUserInfoBean.content);
                            }
                        } else {
                            ToastUtils.showShort(activity.getApplicationContext(), cirCleUserInfoBean.message);
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    handleError(throwable);
                }

                private void handleError(Throwable throwable) {

                }
            });
        }

    }

    /**
     * 获取每日积分
     */
    private void loadDailyTask() {
        if (DeviceInfo.isNetworkConnected(activity)) {
            String user_key = prefsHelper.getString("token");
            // The stage is read from a new preferences helper at call time, so the points request
            // uses the currently saved stage.
            String lifeStage = new DefaultLifeStageSharedpreferenceUtil(activity).getFromSp().life_stage;
            ApiClient.getInstance().getDailyTasks(user_key, lifeStage).subscribe((dailyTaskBean) -> showDailyTask(dailyTaskBean), (throwable) -> showPointsError(throwable));
        } else {
            // Offline, the last saved total is shown instead of a fresh value.
            mTvPointNum.setText(prefsHelper.getString("total_score"));
        }
    }

    /**
     * 更新积分
     */
    private void showDailyTask(DailyTaskBean dailyTaskBean) {
        // A null result leaves the text unchanged; status 0 shows and saves the total (a total of
        // 120 is shown and stored as "120"), any other status falls back to the saved total.
        if (dailyTaskBean == null) return;
        if (dailyTaskBean.getStatus() == 0) {
            mTvPointNum.setText(String.valueOf(dailyTaskBean.getTotalScore()));
            prefsHelper.putString("total_score", String.valueOf(dailyTaskBean.getTotalScore()));
        } else {
            mTvPointNum.setText(prefsHelper.getString("total_score"));
        }
    }

    /**
     * 积分请求失败
     */
    private void showPointsError(Throwable throwable) {
        // A failed request shows the last saved total, the same fallback used offline.
        mTvPointNum.setText(prefsHelper.getString("total_score"));
    }


    /**
     * 背景图处理
     */

    private void blurBackground() {
        // The blur writes its result back into the bitmap it is given, so a mutable copy is made
        // here on the calling thread before the worker starts.
        Bitmap blurBitmap = MemoryCacheUtils.getInstance().getMemroyCache("background");
        Bitmap mutableBitmap = blurBitmap.copy(blurBitmap.getConfig(), true);
        // Each call starts its own thread so the blur stays off the main thread; the result is
        // posted back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap blurred = blurBitmap(mutableBitmap, blurRadius);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (activity != null) {
                                mIvMineBg.setImageBitmap(blurred);
                            }
                        }
                    });
                } catch (RSRuntimeException e) {
                    e.printStackTrace();
                    blurBitmapNative(mutableBitmap, blurRadius);
                }
            }
        }).start();
    }

    /**
     * 处理背景图
     */
    private Bitmap blurBitmap(Bitmap bitmap, int radius) {

        // Declared before try so the finally block can release whichever objects were created
        // before any failure.
        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            // Instantiate a new Renderscript
            rs = RenderScript.create(activity);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            // Create the input/output Allocations
            input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            output = Allocation.createTyped(rs, input.getType());
            // The intrinsic is created for four 8-bit channels per pixel, the element it must
            // share with the input and output allocations.
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // Set the input and the blur radius
            blur.setInput(input);
            blur.setRadius(radius);
            // forEach blurs input into output, then copyTo writes the result back into the
            // argument, so the returned bitmap is the same object that was passed in.
            blur.forEach(output);
            output.copyTo(bitmap);
        } finally {
            if (rs != null) {
                rs.destroy();
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
        }
        return bitmap;
    }

    /**
     * 处理背景图
     */
    private void blurBitmapNative(final Bitmap bitmap, int radius) {
        // Pixels are copied into an int array row by row with stride w; a 100x50 bitmap gives 5000
        // entries, which the native call changes in place.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        NDKmanager.getpixarrayFromJNI(pix, w, h, radius);

        // 再把存储区颜色数据覆盖到bit位图当中
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        // Called from the worker thread, so the view update is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIvMineBg.setImageBitmap(bitmap);
            }
        });
    }


    /**
     * Only the view IDs listed here are routed to onClick by ButterKnife.
     */
    @OnClick({R.id.btn_get_user, R.id.btn_task, R.id.btn_cut_state, R.id.btn_scan, R.id.btn_my_post, R.id.btn_collections, R.id.iv_avatar, R.id.btn_coins, R.id.btn_setting, R.id.group_points,
            R.id.group_attention, R.id.group_fans, R.id.btn_my_comment, R.id.btn_share_app
    })
    @Override
    public void onClick(View view) {
        // Built up front for the cases that open MineFunctionalActivity; those cases differ only
        // in the functionalCat extra value.
        Intent intent = new Intent(activity, MineFunctionalActivity.class);
        switch (view.getId()) {
            case R.id.iv_avatar:
                startActivity(new Intent(activity, PersonalCeterActivity.class));
                break;
            case R.id.btn_collections:
                StatisticalTools.eventCount(activity, "B050_0011");
                intent.putExtra("com.belderix.android.activity.functionalCat", "com.belderix.android.activity.collections");
                startActivity(intent);
                break;
            case R.id.btn_coins:
                ShangZhiYiAction.load(activity, GlobalVariableUtil.creditsUrlSZY, ShangZhiYiAction.ShangType.CREDITS);
                break;
            case R.id.btn_setting:
                StatisticalTools.eventCount(activity, "B050_0002");
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.group_points:
                StatisticalTools.eventCount(activity, "B050_0007");
                startActivity(new Intent(activity, GetCoinRecordActivity.class));
                break;
            case R.id.group_attention:
                StatisticalTools.eventCount(activity, "B050_0006");
                intent.putExtra("com.belderix.android.activity.functionalCat", "com.belderix.android.activity.following");
                startActivity(intent);
                break;
            case R.id.group_fans:
                StatisticalTools.eventCount(activity, "B050_0005");
                intent.putExtra("com.belderix.android.activity.functionalCat", "com.belderix.android.activity.fans");
                startActivity(intent);
                break;
            case R.id.btn_cut_state:
                // The stored stage is converted into a StageBean passed to the edit screen; a null
                // stage does nothing and logs no event.
                Map<String, String> map = new HashMap<>();
                LifeStageBean lifeStageBean = lifeStageUtil.getFromSp();
                GetDynamicInfoBean.StageBean stageBean = new GetDynamicInfoBean.StageBean();
                if (lifeStageBean != null) {
                    lifeStageUtil.lifeStageBean2StageBean(lifeStageBean, stageBean);
                    String life_stage = lifeStageBean.life_stage;
                    int type;
                    // Here "-1" maps to 3, which like any unknown value reaches the default branch
                    // and shows the error toast.
                    switch(life_stage){
                        case "0":
                            type=0;
                            break;
                        case "1":
                            type=1;
                            break;
                        case "2":
                            type=2;
                            break;
                        case "-1":
                            type=3;
                            break;
                        default:type=-1;
                            break;
                    }
                    switch (type) {
                        case 0:
                            map.put("user_stage", "备孕");
                            Intent intentFor = new Intent(activity, UpdateStateForPrePregnantActivity.class);
                            // The pre-pregnancy and pregnancy screens get hasdelete and canalert
                            // set to false; the baby screen below gets only hasdelete.
                            intentFor.putExtra("hasdelete", false);
                            intentFor.putExtra("beanforupdate", stageBean);
                            intentFor.putExtra("canalert", false);

                            startActivity(intentFor);
                            break;
                        case 1:
                            map.put("user_stage", "怀孕");
                            Intent intentPre = new Intent(activity, UpdateStateForPregnantActivity.class);
                            intentPre.putExtra("hasdelete",false);
                            intentPre.putExtra("canalert",false);
                            intentPre.putExtra("beanforupdate", stageBean);

                            startActivity(intentPre);
                            break;
                        case 2:
                            map.put("user_stage", "宝宝");
                            Intent intentBaby = new Intent(activity, UpdateStateForBabyActivity.class);
                            intentBaby.putExtra("hasdelete",false);
                            intentBaby.putExtra("beanforupdate", stageBean);

                            startActivity(intentBaby);
                            break;
                        default:
                            ToastUtils.showShort(activity.getApplicationContext(),"状态信息有误");
                            break;
                    }
                    // Logged for every stage, including the default branch, where the map stays
                    // empty.
                    StatisticalTools.eventCount(activity, "B050_0008", map);
                }
                break;
            case R.id.btn_my_post:
                StatisticalTools.eventCount(activity, "B050_0009");
                intent.putExtra("com.belderix.android.activity.functionalCat", "com.belderix.android.activity.posts");
                startActivity(intent);
                break;
            case R.id.btn_my_comment:
                StatisticalTools.eventCount(activity, "B050_0017");
                intent.putExtra("com.belderix.android.activity.functionalCat", "com.belderix.android.activity.mycomments");
                startActivity(intent);
                break;
            case R.id.btn_share_app:
                StatisticalTools.eventCount(activity, "B050_0015");
                Intent sintent = new Intent(activity, ShareActivity.class);
                // Enables the decor view's drawing cache and captures the current screen as a
                // bitmap, which replaces the avatar image under the "background" key before
                // ShareActivity starts.
                View decorView = activity.getWindow().getDecorView();
                decorView.setDrawingCacheEnabled(true);
                decorView.buildDrawingCache();
                Bitmap bitmap = decorView.getDrawingCache();
                MemoryCacheUtils.getInstance().setMemoryCache("background", bitmap);

                sintent.putExtra("share_url", "http://www.download-site.example/download");
                sintent.putExtra("share_title", "app");
                sintent.putExtra("id", "2009");
                startActivity(sintent);
                // Applies a custom transition right after starting ShareActivity.
                activity.overridePendingTransition(R.anim.fide_out, R.anim.fide_in);
                break;
            case R.id.btn_get_user:
                StatisticalTools.eventCount(activity, "B050_0014");
                Intent intent2 = new Intent(activity, ZXingShareActivity.class);
                startActivity(intent2);
                break;
            case R.id.btn_scan:
                StatisticalTools.eventCount(activity, "B050_0016");
                // From API 23 camera access is a runtime permission: if not granted, it is
                // requested with code 2000 and onClick returns, so the scanner opens later from
                // onRequestPermissionsResult; below 23 the scanner opens directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    int REQUEST_CODE_CONTACT = 2000;
                    String[] permissions = {Manifest.permission.CAMERA};
                    int permissionResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
                    if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(permissions, REQUEST_CODE_CONTACT);
                        return;
                    } else {
                        Intent intentS = new Intent(activity, CaptureActivity.class);
                        intentS.putExtra("scan_hint", prefsHelper.getString("scan_hint"));
                        startActivity(intentS);
                    }
                } else {
                    Intent intentS = new Intent(activity, CaptureActivity.class);
                    intentS.putExtra("scan_hint", prefsHelper.getString("scan_hint"));
                    startActivity(intentS);
                }

                break;
            case R.id.btn_task:
                StatisticalTools.eventCount(activity, "B050_0019");
                Intent bintent = new Intent(activity, DailyBonusActivity.class);
                bintent.putExtra("isCheckIn",1);
                startActivity(bintent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked; since only the camera is requested here, the first
        // result entry decides. An empty array, as when the request is interrupted, counts as
        // denied.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intentS = new Intent(activity, CaptureActivity.class);
            intentS.putExtra("scan_hint", prefsHelper.getString("scan_hint"));
            startActivity(intentS);
        } else {
            // On denial a two-button dialog offers to open this app's system details page so the
            // user can grant the camera there.
            new NewDialog.Builder(getContext(), NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                    .setOkButtonListener(new NewDialog.DialogOKButtonListener() {

                        @Override
                        public void onOkClick() {
                            try {
                                // The details URI is built from a fixed package name rather than
                                // from the Context.
                                Uri packageURI = Uri.parse("package:" + "com.belderix.android");
                                Intent intent1 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                startActivity(intent1);
                            } catch (Exception e) {
                                // Any failure to open the settings page is only logged, with no
                                // message to the user.
                                Log.e("110", e.toString());
                            }
                        }
                    })
                    .setOkText(getString(R.string.Dialog_to_setting))
                    .setCancelText(getString(R.string.Dialog_no))
                    .setTextContent("无法获取您的相机\n请在您的设备【设置】→【隐私】→【相机】，选择“孕小二”允许")
                    .setCancleable(true)
                    .show();
        }
    }

    @Override
    public void getUrlErro(String erroMsg) {
        // Both callbacks first hide the shared progress dialog shown by DocApplication for this
        // activity.
        DocApplication.getInstance().showOrDismissProcessDialog(activity, false);
        ToastUtils.showShort(activity.getApplicationContext(), erroMsg);
    }

    @Override
    public void successGetUrl(String url) {
        DocApplication.getInstance().showOrDismissProcessDialog(activity, false);
        Intent intent = new Intent();
        intent.setClass(activity, CommunityCircleActivity.class);
        intent.putExtra("url", url);
        // The global type and title fields are set before startActivity, so they already hold
        // these values when CommunityCircleActivity opens with the URL.
        GlobalVariableUtil.circleWebView_type = "6";
        GlobalVariableUtil.circleWevView_title = "3";
        startActivity(intent);
    }
}
