/*
 * Screen for writing a titled article and publishing it to a circle, with pictures taken by the
 * camera or picked from the gallery inserted into the rich editor. initData closes the screen
 * unless the user is logged in and has a stored login code. It then either takes a fixed circle
 * from the intent extras or loads the user's joined circles and keeps circleId and circleName in
 * step with the picker. The publish button checks title and body lengths, then sends the stored
 * credentials, circle id, title and body through ApiClient. Picture insertion passes permission
 * checks to reach onEnd or openImageSelector, and onActivityResult hands the resulting path to
 * insertCompressedImage. storageDir, cameraFileName and userId are shared between these steps, so
 * they must be set before a camera or gallery result comes back.
 */
package com.belderix.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.bigkoo.pickerview.a_2;
import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.camera.multi_image_selector.MultiImageSelector;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.netWork.beans.CircleJoinedCirclesBean;
import com.belderix.android.netWork.beans.UploadArticalBean;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.util.FileUtils;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.IOSProgressDialog;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.ResizeLayout;
import com.belderix.android.view.richEdit.ArticalEditorArea;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import rx.functions.Action1;

public class CirclePublishArticalActivity extends BaseActivity {

    /**
     * ButterKnife view fields; every use from initData on assumes they are already bound,
     * otherwise the first setVisibility or setText would hit a null field.
     */
    @BindView(R.id.backBtn)
    ImageView backbtn;
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.editorArea)
    ArticalEditorArea editorArea;
    @BindView(R.id.seletpicture_btn)
    Button picbtn;
    @BindView(R.id.rootLayout)
    ResizeLayout resizeLayout;
    @BindView(R.id.title_right_text)
    TextView title_right_text;
    @BindView(R.id.select_circle)
    LinearLayout select_circle;
    @BindView(R.id.titletext)
    TextView titleText;
    /**
     * Shows the chosen circle's name: the fixed one from the intent, or the circle currently
     * picked from the joined list.
     */
    @BindView(R.id.fatilyname)
    TextView circle_name;
    /**
     * Hidden when the circle comes fixed from the intent, and shown when the user can choose among
     * joined circles.
     */
    @BindView(R.id.retract)
    ImageView more_circles_imageview;
    @BindView(R.id.view)
    ScrollView scrollView;

    /**
     * Written under the "articleCamera" preference key each time initData gets past the login
     * check.
     */
    public static final String CIRCLE_PUBLISH_CAMERA = "circlePublishCamera";
    // 权限申请
    private final String[] storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * External storage root, set by onEnd or openImageSelector; the camera file path and the saved
     * article picture path are both built from it, so it must be set before either result arrives.
     */
    private String storageDir;
    /**
     * userId plus ".jpg", set by onEnd; onActivityResult joins it with storageDir to find the
     * photo the camera wrote.
     */
    private String cameraFileName;
    private final String grayColor = "#9B9B9B";
    /**
     * Colour of the publish text in the title bar.
     */
    private final String accentColor = "#F96772";

    /**
     * Created anew on every publish tap, shown only after the title and body checks pass, and
     * dismissed by whichever publish path runs next.
     */
    private IOSProgressDialog progressDialog;

    /**
     * Built on the first back press or back-button tap and reused afterwards, so both paths show
     * the same dialog.
     */
    private NewDialog exitDialog;

    // 选择图片dialog
    private Dialog pictureDialog;

    // 圈子数据
    private String circleId;
    private String circleName;
    /**
     * Joined circle currently picked; it stays null when the circle is fixed by the intent.
     */
    private CircleJoinedCirclesBean.ContentBean selectedCircle;
    // 圈子选择器
    private a_2 circlePicker;
    /**
     * Joined circles in server order; picker option n always refers to circleList.get(n), because
     * setupCirclePicker builds the option names from this list in the same order.
     */
    private List<CircleJoinedCirclesBean.ContentBean> circleList = new ArrayList<>();

    /**
     * Request codes that onActivityResult uses to tell a camera capture (100) apart from a gallery
     * pick (101).
     */
    private final int requestCodeCamera = 100;
    private final int requestCodeAlbum = 101;

    /**
     * Intent extra keys; the circle counts as fixed only when both extras are non-empty.
     */
    public static final String CIRCLE_ID = "circleid";
    public static final String CIRCLE_NAME = "circlename";
    private boolean circleFixed = false;

    public static final String Tag = "publishactivity";

    /**
     * Folder under storageDir for saved article pictures; because it starts with a separator, the
     * joined path holds a doubled separator, which java.io.File collapses.
     */
    private final String pictureDirPath = "/sampleapp/article_picture";
    private SharedPreferencesHelper prefs;
    /**
     * Replaced in initData by the stored login code; it names both the camera file and the saved
     * pictures, so two saved pictures from the same user differ only by their timestamp.
     */
    private String userId = "guest";

    /**
     * Adds nothing to the base creation beyond logging the saved state bundle, which is null on a
     * fresh start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("instancetest",savedInstanceState+"");
    }

    @Override
    protected void onResume() {
        // Page statistics: onResume opens the page under the class name and onPause closes it, so
        // the two calls pair up around every visible stretch.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    /**
     * Both state hooks only log around the base behaviour.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i("instancetest","onsaveinstancestate");

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.i("instancetest","onRestoreInstanceState");
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_circle_publish_artical);
    }

    /**
     * Setup order: leave at once without a login or without a stored login code, then fix the
     * circle from the extras or load the joined list, and finally set the title bar, wire
     * listeners and build the picture dialog.
     */
    @Override
    public void initData() {
        super.initData();
        if (!GlobalVariableUtil.hasLogin) {
            ToastUtils.showShort(this, "请先登录");
            finish();
            return;
        }

        // prefs must exist before loadJoinedCircles and publishArticle, which read the stored
        // credentials from it; the camera source marker is written before the user id check, so it
        // is stored even when the screen then closes.
        prefs = new SharedPreferencesHelper(this);
        userId = prefs.getString("login_code");
        // 设置拍照来源
        prefs.putString("articleCamera", CIRCLE_PUBLISH_CAMERA);
        if (StringUtil.isNullorEmpty(userId)) {
            ToastUtils.showShort(this, "userid为空");
            finish();
            return;
        }

        //获取从上一页传递过来的CircleId信息
        circleId = getIntent().getStringExtra(CIRCLE_ID);
        circleName = getIntent().getStringExtra(CIRCLE_NAME);
        // Both extras must be non-empty; an id without a name, or a name without an id, falls back
        // to loading the joined list.
        circleFixed = !StringUtil.isNullorEmpty(circleId) && !StringUtil.isNullorEmpty(circleName);
        // 圈子字段不为空则不加载列表，只显示圈子信息
        if (circleFixed) {
            more_circles_imageview.setVisibility(View.GONE);
            circle_name.setText(circleName);
        }else{
            more_circles_imageview.setVisibility(View.VISIBLE);
            // 初始化圈子选择器
            circlePicker = new a_2<String>(this);
            // 加载圈子列表
            loadJoinedCircles();
        }
        titleText.setText("发表话题");
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText("发表");
        title_right_text.setTextColor(Color.parseColor(accentColor));
        // Listeners and the picture dialog are set up only after the early finish checks, so a
        // closing screen never gets them.
        bindListeners();
        initPicDialog();
    }

    /**
     * Builds the bottom sheet once with three actions; it is shown from the insert-picture button,
     * and each action dismisses it after starting its own flow.
     */
    private void initPicDialog() {
        pictureDialog = new Dialog(this, R.style.bottom_dialog_style);
        pictureDialog.setCancelable(true);//点击空白处可以取消dialog
        pictureDialog.setCanceledOnTouchOutside(true);
        Window window = pictureDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//设置dialog显示位置在底部
        window.setWindowAnimations(R.style.bottom_dialog_animation);//设置dialog动画
        View view = View.inflate(this, R.layout.choose_pic_dialog, null);
        pictureDialog.setContentView(view);

        // Full screen width, with the height wrapping the three rows.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView cancelChoose = view.findViewById(R.id.cancelchoose);
        TextView takePic = view.findViewById(R.id.takepicture);
        TextView choosePic = view.findViewById(R.id.choosepicture);

        takePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storage is checked first. With storage and camera both granted, onEnd opens the
                // camera at once; with only the camera missing, the rationale dialog or a direct
                // CAMERA request with code 0 follows, and its answer arrives in case 0 of
                // onRequestPermissionsResult.
                if (PermissionUtils.hasSelfPermissions(CirclePublishArticalActivity.this, storagePermissions)) {
                    Log.i("permissiontest","has_storepermisstion");
                    if (PermissionUtils.hasSelfPermissions(CirclePublishArticalActivity.this,
                            new String[]{"android.permission.CAMERA"})) {
                        Log.i("permissiontest","has_cameraPermission");
                        onEnd();
                    } else {
                        Log.i("permissiontest","no_camerapermission");
                        if (PermissionUtils.shouldShowRequestPermissionRationale(CirclePublishArticalActivity.this,
                                new String[]{"android.permission.CAMERA"})) {
                            Log.i("permissiontest","camerarationale");
                            showCameraRationale();
                        } else {
                            ActivityCompat.requestPermissions(CirclePublishArticalActivity.this,
                                    new String[]{"android.permission.CAMERA"}, 0);
                        }
                    }
                } else {
                    Log.i("permissiontest","no_storepermission");
                    // Without storage, the camera request goes through
                    // CirclePublishPermissions.requestCameraPermission instead.
                    CirclePublishPermissions.requestCameraPermission(CirclePublishArticalActivity.this);
                }
                // Dismissed in every branch, even while a permission prompt is still pending.
                pictureDialog.dismiss();
            }
        });

        cancelChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pictureDialog.dismiss();
            }
        });

        choosePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gallery picks always start here; openImageSelector is also reached from case 1
                // of onRequestPermissionsResult when that result grants everything.
                CirclePublishPermissions.requestStoragePermission(CirclePublishArticalActivity.this);
                pictureDialog.dismiss();
            }
        });
    }

    /**
     * Explains the camera request; only the next button asks again with code 0, while cancel does
     * nothing more.
     */
    private void showCameraRationale(){
        new NewDialog.Builder(CirclePublishArticalActivity.this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                .setOkText("下一步")
                .setCancelText("取消")
                .setCancleable(true)
                .setTextContent("使用此功能需要相机权限，点击下一步将继续")
                .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                    @Override
                    public void onOkClick() {
                        ActivityCompat.requestPermissions(CirclePublishArticalActivity.this,
                                new String[]{"android.permission.CAMERA"}, 0);
                    }
                }).setCancelButtonListener(new NewDialog.DialogCancelButtonListener() {
            @Override
            public void onCancelClick() {

            }
        }).create().show();
    }

    // 得到已加入的圈子列表
    private void loadJoinedCircles() {
        // Fetches the circles the user has joined, using the stored mobile and password. The
        // screen finishes when there is no network, a null bean, a non-"0" status, an empty list
        // or an error; only status "0" with at least one circle fills circleList and sets up the
        // picker.
        if (DeviceInfo.isNetworkConnected(this)) {
            // Shown before the request; the status branches and the error callback dismiss it
            // again.
            DocApplication.getApp().showOrDismissProcessDialog(this, true);
            final String mobile = prefs.getString("mall_mobile");
            final String passWord = prefs.getString("mall_password");
            ApiClient.getInstance().getJoinedCircles(mobile, passWord)
                    .subscribe(new Action1<CircleJoinedCirclesBean>() {
                        @Override
                        public void call(CircleJoinedCirclesBean bean) {
                            if (bean == null) {
                                ToastUtils.showShort(CirclePublishArticalActivity.this,
                                        "小二走神中，似乎您的网络不给力，与服务器已失联");
                                finish();
                                return;
                            }
                            // Success is the string "0"; equals on the literal gives false for a
                            // null status, which then takes the failure branch.
                            if ("0".equals(bean.status)) {
                                if (bean.content != null && bean.content.size() > 0) {
                                    // Cleared first, so a repeated load replaces the list instead
                                    // of appending to it.
                                    circleList.clear();
                                    circleList.addAll(bean.content);
                                    setupCirclePicker();
                                } else {
                                    ToastUtils.showShort(CirclePublishArticalActivity.this,
                                            "已加入的圈子数据出错");
                                    DocApplication.getApp().showOrDismissProcessDialog(CirclePublishArticalActivity.this, false);
                                    finish();
                                    return;
                                }
                            } else {
                                if (!StringUtil.isNullorEmpty(bean.message)) {
                                    ToastUtils.showShort(CirclePublishArticalActivity.this, bean.message);
                                }
                                DocApplication.getApp().showOrDismissProcessDialog(CirclePublishArticalActivity.this, false);
                                finish();
                                return;
                            }
                            DocApplication.getApp().showOrDismissProcessDialog(CirclePublishArticalActivity.this, false);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e("PublishArticalActivity", throwable.toString());
                            // The raw throwable text is shown to the user and the screen closes.
                            ToastUtils.showShort(CirclePublishArticalActivity.this, throwable.toString());
                            finish();
                            DocApplication.getApp().showOrDismissProcessDialog(CirclePublishArticalActivity.this, false);
                        }
                    });
        }else{
            ToastUtils.showShort(CirclePublishArticalActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
            finish();
        }
    }

    // 设置圈子选择器
    private void setupCirclePicker(){
        // Builds the option names in circleList order and preselects the first circle, so circleId
        // and circleName are set even if the user never opens the picker. The only caller runs
        // this with at least one circle, so get(0) has an entry.
        ArrayList<String> options = new ArrayList<>();
        for (int i = 0; i < circleList.size(); i++) {
            options.add(circleList.get(i).class_name);
        }
        selectedCircle = circleList.get(0);
        circleId = selectedCircle.class_id;
        circleName = selectedCircle.class_name;
        circle_name.setText(selectedCircle.class_name);
        circlePicker.a(options);
        circlePicker.a(false);
        circlePicker.b(true);
        // 设置已选中的圈子
        circlePicker.a(0);
        // The listener's first index is used as a position in circleList; picking the third name,
        // for example, gives options1 = 2 and copies the id and name of circleList.get(2) into the
        // fields publishArticle reads.
        circlePicker.a(new a_2.a() {
            @Override
            public void a(int options1, int option2, int options3) {
                // 设置选中圈子
                selectedCircle = null;
                selectedCircle = circleList.get(options1);
                if (selectedCircle != null) {
                    circleId = selectedCircle.class_id;
                    circleName = selectedCircle.class_name;
                    circle_name.setText(selectedCircle.class_name);
                }
            }
        });
    }

    public final int UPLOAD_SUCCESS = 102;
    public final int UPLOAD_FAILD = 103;
    public Handler uploadHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };

    /**
     * Routes the four buttons to onClick and adds the title's length cap and newline filter.
     */
    private void bindListeners() {
        backbtn.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        picbtn.setOnClickListener(this);
        select_circle.setOnClickListener(this);
        title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Caps the title at 40 characters after each change. A paste that makes it 45 long
                // shows the 6-40 hint, deletes characters 40 to 44 and sets the 40-character text
                // back. That setText fires this watcher again, and the length-40 return ends the
                // round. Shorter titles pass untouched here; the lower bound is checked on
                // publish.
                String editStr = editable.toString();
                if (editStr.length() == 40) {
                    return;
                }
                else if (editStr.length() > 40) {
                    Log.i("publishtest",editStr);
                    ToastUtils.showShort(CirclePublishArticalActivity.this, "标题字数要求6-40个");
                    Editable editable1 = Editable.Factory.getInstance().newEditable(editStr);
                    editable1.delete(40, editable1.length());
                    title.setText(editable1.toString());
                    // Puts the cursor after the last kept character.
                    title.setSelection(editable1.length());
                }
            }
        });
        // 过滤换行
        title.setFilters(new InputFilter[]{new InputFilter(){
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // Each newline in the incoming text becomes a space, so typed or pasted line
                // breaks never enter the title; the returned string replaces what was entered.
                String str = charSequence.toString().replaceAll("\n"," ");
                Log.i("publishtest",str+":fileter");
                return str;
            }
        }});
    }

    /**
     * Handles the four bound views after the base class has run its own click handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 返回
            case R.id.backBtn:
                // The exit confirmation is built lazily on the first tap. Only its cancel side,
                // labelled as confirming the exit, finishes the screen and drops the draft.
                if (exitDialog == null) {
                    exitDialog = new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                            .setCancelButtonListener(new NewDialog.DialogCancelButtonListener() {
                                @Override
                                public void onCancelClick() {
                                    finish();
                                }
                            }).setOkText("继续编辑")
                            .setCancelText("确定退出")
                            .setTextContent("退出后您当前编辑的内容将被删除哦")
                            .setCancleable(true)
                            .show();
                } else {
                    exitDialog.show();
                }
                break;
            // 发表文章
            case R.id.title_right_text:
                // Taps that UiUtils.isFast1000Click reports as too quick are dropped before any
                // statistics or dialog work.
                if (UiUtils.isFast1000Click()) {
                    return;
                }
                StatisticalTools.eventCount(this, "B030_0009");
                // The progress dialog is created before validation but shown only after the title
                // and body checks pass.
                progressDialog = new IOSProgressDialog(CirclePublishArticalActivity.this, 0);
                progressDialog.setCancelable(false);
                // Title rules use the trimmed text: "  hello  " becomes "hello", five characters
                // long, and the 6-40 check rejects it.
                String titleStr = title.getText().toString().trim();
                if (StringUtil.isNullorEmpty(titleStr)) {
                    ToastUtils.showShort(CirclePublishArticalActivity.this, "亲，你把标题忘了呢！");
                    return;
                }
                if (titleStr.length() < 6 || titleStr.length() > 40) {
                    ToastUtils.showShort(CirclePublishArticalActivity.this, "标题字数要求6-40个");
                    return;
                }
                // The minimum of 10 uses the editor's text length, while the 1500 limit below is
                // applied to the string from getArticalTextContent, which is what gets sent.
                if (editorArea.getTextLength() < 10) {
                    ToastUtils.showShort(CirclePublishArticalActivity.this, "内容不少于10个字");
                    return;
                }
                progressDialog.show();
                String articleStr = editorArea.getArticalTextContent();
                // Empty content skips the length check. The dialog is dismissed here only when the
                // 1500 limit fails; otherwise it stays up until publishArticle's paths dismiss it.
                if (!StringUtil.isNullorEmpty(articleStr)) {
                    int articleLength = articleStr.length();
                    if (articleLength>1500) {
                        ToastUtils.showShort(CirclePublishArticalActivity.this,"文章内容过长,总长不超1500");
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        return;
                    }
                }
                publishArticle(titleStr, articleStr);
                break;
            // 插入图片
            case R.id.seletpicture_btn:
                // UiUtils.isFastClick guards the picture button in the same way.
                if (UiUtils.isFastClick()) {
                    return;
                }
                StatisticalTools.eventCount(this, "B030_0008");
                if (pictureDialog != null){
                    pictureDialog.show();
                }
                break;
            // 选择圈子
            case R.id.select_circle:
                // circlePicker is null when the circle is fixed, so the row does nothing then. The
                // loop re-selects the index whose class_id matches circleId and does not stop at
                // the first match, so with duplicate ids the last one wins.
                if (circlePicker != null) {
                    // 设置已选中
                    for(int i = 0 ; i < circleList.size(); i++){
                        if (circleList.get(i).class_id.equals(circleId)) {
                            circlePicker.a(i);
                        }
                    }
                    circlePicker.d();
                }
                break;
        }
    }

    /**
     * Uploads the title and body with the stored mobile and password and the current circleId. The
     * id is copied into a final local, so the request keeps the value from the moment of the tap.
     */
    private void publishArticle(String titleStr, String articleStr){
        if (DeviceInfo.isNetworkConnected(this)) {
            final String mobile = prefs.getString("mall_mobile");
            final String passWord = prefs.getString("mall_password");
            final String circleId = this.circleId;
            ApiClient.getInstance().uploadArticle(mobile,
                    passWord,
                    circleId,
                    titleStr,
                    articleStr)
                    .subscribe(new Action1<UploadArticalBean>() {
                        @Override
                        public void call(UploadArticalBean uploadArticalBean) {
                            // Dismissed before any result check, so every success callback closes
                            // the dialog, whether or not the bean is null.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (uploadArticalBean == null) {
                                ToastUtils.showShort(CirclePublishArticalActivity.this, "文章发表失败，请重试");
                                return;
                            }
                            // Status "0" means accepted: the user is told the article awaits
                            // review and the screen closes. Any other status keeps the draft open
                            // and shows the server message, or a generic retry text when the
                            // message is empty.
                            if ("0".equals(uploadArticalBean.status)) {
                                ToastUtils.showShort(CirclePublishArticalActivity.this, "已发表，管理员会尽快审核");
                                finish();
                            } else {
                                if (!StringUtil.isNullorEmpty(uploadArticalBean.message)) {
                                    ToastUtils.showShort(CirclePublishArticalActivity.this, uploadArticalBean.message);
                                } else {
                                    ToastUtils.showShort(CirclePublishArticalActivity.this, "文章发表失败，请重试");
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            throwable.printStackTrace();
                            ToastUtils.showShort(CirclePublishArticalActivity.this, "文章发表失败，请重试");
                        }
                    });
        } else {
            // Offline: the dialog shown by onClick is closed and the draft stays open.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            ToastUtils.showShort(CirclePublishArticalActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
        }
    }

    // 打开相机拍照
    void onEnd() {
        // Starts the camera only when external storage is mounted. The target is
        // storageDir/userId.jpg; an existing file is deleted and recreated so the camera writes
        // into an empty file. The path parts stay in fields so that onActivityResult can rebuild
        // the path.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showShort(CirclePublishArticalActivity.this, "sd卡状态有误");
            return;
        }
        storageDir = Environment.getExternalStorageDirectory().getPath();
        cameraFileName = userId + ".jpg";

        String cameraPicture = storageDir + File.separator + cameraFileName;
        File file = new File(cameraPicture);
        if (!file.exists()){//如果不存在
            try {
                //创建文件
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
            //删除
            file.delete();
            try {
                //创建文件
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if(Build.VERSION.SDK_INT>=24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //通过FileProvider创建一个content类型的Uri
            Uri uri = FileUtils.getUriByFileProvider(CirclePublishArticalActivity.this, file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));//把拍照机的内容输出到一个文件里面保存
        }
        startActivityForResult(intent, requestCodeCamera);//开始拍照
    }

    /**
     * Rationale for a PermissionRequest: next lets the pending request continue, and cancel
     * abandons it.
     */
    void showCameraAndStorageRationale(final PermissionRequest request) {
        new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                .setOkText("下一步")
                .setCancelText("取消")
                .setCancleable(true)
                .setTextContent("使用此功能需要相机权限和文件读写权限，点击下一步将继续")
                .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                    @Override
                    public void onOkClick() {
                        request.proceed();
                    }
                }).setCancelButtonListener(new NewDialog.DialogCancelButtonListener() {
            @Override
            public void onCancelClick() {
                request.cancel();
            }
        }).create().show();
    }

    /**
     * Makes sure storageDir is set before the gallery opens, because insertCompressedImage saves
     * the chosen picture under it; a gallery pick made before any camera use would otherwise find
     * it null.
     */
    void openImageSelector(){
        if (StringUtil.isNullorEmpty(storageDir)) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                ToastUtils.showShort(CirclePublishArticalActivity.this, "sd卡状态有误");
                return;
            }
            storageDir = Environment.getExternalStorageDirectory().getPath();
            if (StringUtil.isNullorEmpty(storageDir)) {
                ToastUtils.showShort(CirclePublishArticalActivity.this, "获取文件根目录失败！");
                return;
            }
        }
        // Allows one image and hides the selector's own camera entry; the result returns with
        // requestCodeAlbum.
        MultiImageSelector
                .create(CirclePublishArticalActivity.this)
                .showCamera(false)
                .count(1)
                .start(CirclePublishArticalActivity.this, requestCodeAlbum);
    }

    /**
     * Same proceed-or-cancel pattern as showCameraAndStorageRationale, with text about storage
     * only.
     */
    void showStorageRationale(final PermissionRequest request) {
        new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                .setOkText("下一步")
                .setCancelText("取消")
                .setCancleable(true)
                .setTextContent("使用此功能需要文件读写权限，点击下一步将继续")
                .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                    @Override
                    public void onOkClick() {
                        request.proceed();
                    }
                }).setCancelButtonListener(new NewDialog.DialogCancelButtonListener() {
            @Override
            public void onCancelClick() {
                request.cancel();
            }
        }).create().show();
    }

    /**
     * Code 0 is the CAMERA request made from initPicDialog and showCameraRationale, and code 1
     * leads to the gallery. When every permission in the result is granted, the flow resumes in
     * onEnd or openImageSelector. Otherwise a non-cancelable dialog offers to open the app's
     * details page in system settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                Log.i("permissiontest","onrequestresult0");
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    onEnd();
                }
                else {
                    new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                            .setCancelButtonListener(new NewDialog.DialogCancelButtonListener() {
                                @Override
                                public void onCancelClick() {
                                }
                            }).setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                        @Override
                        public void onOkClick() {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The app details settings action exists from API 9 on; below that,
                            // the intent carries no action.
                            if (Build.VERSION.SDK_INT >= 9) {
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                            }
                            startActivity(intent);
                        }
                    }).setOkText("去开启").setCancelText("取消").setTextContent("使用此功能需要相机和存储权限，\n路径：设置>应用>孕小二>权限").setCancleable(false).show();
                }
                break;
            case 1:
                Log.i("permissiontest","onrequestresult1");
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    openImageSelector();
                } else {
                    new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                            .setCancelButtonListener(new NewDialog.DialogCancelButtonListener() {
                                @Override
                                public void onCancelClick() {
                                }
                            }).setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                        @Override
                        public void onOkClick() {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Build.VERSION.SDK_INT >= 9) {
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                            }
                            startActivity(intent);
                        }
                    }).setOkText("去开启").setCancelText("取消").setTextContent("使用此功能需要存储权限，\n路径：设置>应用>孕小二>权限").setCancleable(false).show();
                }
                break;
        }
    }

    //处理选择好的图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled capture, inserts nothing.
        if (resultCode != RESULT_OK){
            return;
        }
        if (requestCode == requestCodeCamera) {
            // The camera path is rebuilt from the fields set in onEnd; a gallery path comes
            // instead from the selector's result extra under "pathChoosedForArticalPublish".
            String pathAfterCamera = storageDir  + File.separator + cameraFileName;
            insertCompressedImage(pathAfterCamera);
        } else if (requestCode == requestCodeAlbum) {
            if (data == null) {
                return;
            }
            String articalImageChoosePath = data.getStringExtra
                    ("pathChoosedForArticalPublish");
            Log.i(Tag,"choosedpathforuse:"+articalImageChoosePath);
            insertCompressedImage(articalImageChoosePath);
        }
    }

    /**
     * Turns a picture file into an editor image. It reads the size, decodes a downsampled bitmap,
     * recompresses it as JPEG until it is under 200 KB, decodes that back, rotates it by its EXIF
     * orientation, saves it under pictureDirPath and hands it to the editor.
     */
    private void insertCompressedImage(String path) {
        if (StringUtil.isNullorEmpty(path)) {
            return;
        }
        File file = new File(path);
        try {
            BitmapFactory.Options opts=null;
            //开始读入图片，此时把options.inJustDecodeBounds 设回true了
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
            opts=new BitmapFactory.Options();
            // Bounds-only decode: the stream yields width and height without allocating pixels,
            // and it is closed before the full decode opens the file again.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in,null,opts);
            in.close();

            int imageWidth = opts.outWidth;
            float cameraRollW = DocApplication.getApp().getScreenWidth();
            float articleMargin = getResources().getDimension(R.dimen.padding);
            // Sample size is the image width divided by the screen width minus the padding,
            // rounded up. A 3000 px photo on a 1080 px screen with 30 px padding gives 3000 / 1050
            // = 2.86, so inSampleSize is 3, which the decoder rounds down to 2; a 500 px image
            // gives 0.48, so 1, meaning no downsampling.
            double scale = imageWidth / (double) (cameraRollW - articleMargin);
            opts.inSampleSize = (int) Math.ceil(scale);

            // 将options.inJustDecodeBounds 设回false，去读入图片
            opts.inJustDecodeBounds = false;
            Bitmap bmp = BitmapFactory.decodeFile(path, opts);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int options = 100;
            // Quality falls by 10 per pass while the output is 200 KB or more, from 100 through 90
            // and 80 down to 0, so there are at most ten extra passes. For example, 450 KB at 100
            // and 260 KB at 90, then 180 KB at 80, stops at quality 80.
            while (baos.size() / 1024 >= 200 && options > 0) {	//循环判断如果压缩后图片是否大于200kb,大于继续压缩
                baos.reset();//重置baos即清空baos
                bmp.compress(Bitmap.CompressFormat.JPEG, options -= 10, baos);//这里压缩options%，把压缩后的数据存放到baos中
            }
            byte[] bytes = baos.toByteArray();
            baos.close();
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            // Decoding the compressed bytes again gives a bitmap that carries the quality loss,
            // and that bitmap is the one rotated and saved.
            bmp = BitmapFactory.decodeStream(bais, null, null);
            Matrix matrix = new Matrix();
            // EXIF is read from the original file path; a rotation of 0 leaves the pixels as they
            // are.
            int rotation = readExifRotation(path);

            matrix.postRotate(rotation);
            Bitmap photo = Bitmap.createBitmap(bmp,0,0,bmp.getWidth(),bmp.getHeight(),matrix,false);
            bais.close();

            // The name is userId, an underscore and the current time in milliseconds, so repeated
            // inserts get distinct files.
            long timeStamp = new Date().getTime();
            String articalImageName = userId + "_" + timeStamp + ".png";
            String articalImagePath = storageDir + File.separator + pictureDirPath + File.separator + articalImageName;

            //保存图片到本地
            File myCaptureFile = new File(articalImagePath);
            // Missing parent folders are created first, and a file with the same name is replaced.
            if (!myCaptureFile.exists()){
                File parentDir = myCaptureFile.getParentFile();
                if (!parentDir.exists()){
                    parentDir.mkdirs();
                }
                myCaptureFile.createNewFile();
            }else {
                myCaptureFile.delete();
                myCaptureFile.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            // The rotated bitmap is written at full JPEG quality.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);

            bos.flush();
            bos.close();
            // The editor receives the saved file's name, its path and the rotated bitmap. Any
            // exception above skips this, so nothing is inserted and a short message is shown.
            editorArea.addPicture(articalImageName, articalImagePath, photo);

        } catch (Exception re) {
            re.printStackTrace();
            ToastUtils.showShort(CirclePublishArticalActivity.this, "图片插入失败，请重试");
        }
    }
    /**
     * Maps the EXIF orientation tag to degrees: 90, 180 or 270 for the three rotate values, and 0
     * for normal, missing, flipped or unknown tags, and also when the file cannot be read.
     */
    private int readExifRotation(String filePath){ //read exif 旋转信息
        int rotation=0;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int rotationInfor=exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch(rotationInfor){
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation=90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation=180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation=270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("CirclePublish", "exif_erro" + e.toString());
        }
        Log.i("CirclePublish",rotation + "");
        return rotation;
    }

    /**
     * Never calls the superclass, so the system back key leaves only through the exit dialog's
     * confirm side; this dialog instance is shared with the back button in onClick.
     */
    @Override
    public void onBackPressed() {
        if (exitDialog == null) {
            exitDialog = new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                    .setCancelButtonListener(new NewDialog.DialogCancelButtonListener() {
                        @Override
                        public void onCancelClick() {
                            finish();
                        }
                    }).setOkText("继续编辑")
                    .setCancelText("确定退出")
                    .setTextContent("退出后您当前编辑的内容将被删除哦")
                    .setCancleable(true)
                    .show();
        } else {
            exitDialog.show();
        }
    }
}
