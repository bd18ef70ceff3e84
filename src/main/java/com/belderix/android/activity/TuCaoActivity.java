/*
 * Shows a feedback form where the user types text under a 300-character countdown and may attach
 * one photo, then posts both to the server. initData fills the banner tip and the input hint,
 * either from a tip entry passed in the intent or from a network request, and wires the click and
 * text listeners. Picking a photo goes through a storage permission check (request code 101) and
 * an image selector (request code 2). The chosen image is shrunk to JPEG, and its bytes and
 * preview bitmap are kept in two fields. Sending reads account values from shared preferences,
 * posts the Base64 text and image, and on success shows a dialog and requests a score update.
 */
package com.belderix.android.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.camera.multi_image_selector.MultiImageSelector;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.SignUtils;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.AddScroeBean;
import com.belderix.android.netWork.beans.DiscovertipBean;
import com.belderix.android.netWork.beans.UrlBean;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.ByteArrayOutputStream;

import rx.functions.Action1;

/**
 * 意见反馈界面"吐槽"
 */
public class TuCaoActivity extends BaseActivity {

    /**
     * Extra key read from the selector's result intent in onActivityResult to get the chosen file
     * path.
     */
    public static final String SELECTED_PIC_PATH = "tuCaoCameraPhotoPath";
    @BindView(R.id.tucaotips_LL)
    AutoLinearLayout tucaotips_LL;
    @BindView(R.id.tucaotips_tv)
    TextView tucaotips_tv;
    @BindView(R.id.backBtn)
    Button backBtn;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.comments_tv)
    EditText comments_tv;
    @BindView(R.id.textnumber_tv)
    TextView textnumber_tv;
    @BindView(R.id.selected_imageview)
    ImageView selected_imageview;
    /**
     * Activity context for use inside anonymous callbacks, where `this` would refer to the
     * listener instead of the activity.
     */
    private Context context = this;
    /**
     * Preview of the chosen photo, kept in step with selectedImageBytes; submit attaches an image
     * only when both are non-null.
     */
    private Bitmap selectedBitmap;
    /**
     * JPEG bytes of the shrunk photo, written by loadScaledBitmap; these bytes, not the bitmap,
     * are Base64-encoded for upload.
     */
    private byte[] selectedImageBytes;
    /**
     * Helper created in initData; after a successful submit it supplies the token and stores
     * total_score.
     */
    private SharedPreferencesHelper prefsHelper;


    @Override
    public void setRootView() {
        setContentView(R.layout.tucao_layout);
    }


    @Override
    public void initData() {
        super.initData();
        prefsHelper = new SharedPreferencesHelper(context);
        // A tip entry handed in by the caller skips the network request. Otherwise tips are
        // fetched when online. When offline or on error, the default hint is used and the banner
        // is hidden.
        DiscovertipBean.ContentBean tucao = (DiscovertipBean.ContentBean) getIntent().getSerializableExtra("tucao");
        if (tucao == null) {
            if (DeviceInfo.isNetworkConnected(getApplicationContext())) {
                // The progress dialog shown here is closed in both the success and error
                // callbacks, and onDestroy also clears it in case the activity finishes first.
                DocApplication.getInstance().showOrDismissProcessDialog(this, true);

                ApiClient.getInstance().getDiscoverTips().subscribe(new Action1<DiscovertipBean>() {
                    @Override
                    public void call(DiscovertipBean discovertipBean) {
                        showTucaoContent(discovertipBean);
                        DocApplication.getInstance().showOrDismissProcessDialog(TuCaoActivity.this, false);//关闭对话框
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        applyTips(null);
                        DocApplication.getInstance().showOrDismissProcessDialog(TuCaoActivity.this, false);//关闭对话框
                    }
                });
            } else {
                applyTips(null);
            }
        } else {
            applyTips(tucao);
        }

        // The title bar and listeners are set right away rather than after the request, so the
        // form is usable while tips load.
        setupTitleBar();
        onEnd();

    }

    @Override
    protected void onResume() {
        // Page start and end are reported under the full class name, paired with onPause.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    /**
     * Uses the entry at index getAmount() - 1, so the content list must be non-null, getAmount()
     * must be at least 1, and the list must hold at least getAmount() items. A null bean or a null
     * entry falls back to the defaults.
     */
    private void showTucaoContent(DiscovertipBean bean) {
        if (bean == null) {
            applyTips(null);
            return;
        }
        DiscovertipBean.ContentBean tucao = bean.getContent().get(bean.getAmount() - 1);
        if (tucao != null) {
            applyTips(tucao);
        } else {
            applyTips(null);
        }
    }

    /**
     * Each field falls back separately. An empty banner tip hides the banner block, and an empty
     * feedback tip restores the default hint, so one can come from the server while the other uses
     * the default.
     */
    private void applyTips(DiscovertipBean.ContentBean bean) {

        if (bean != null && !StringUtil.isNullorEmpty(bean.getBanner_tips())) {//tips 为空时，不显示
            tucaotips_LL.setVisibility(View.VISIBLE);
            tucaotips_tv.setText(bean.getBanner_tips());
        } else {
            tucaotips_LL.setVisibility(View.GONE);
        }

        if (bean != null && !StringUtil.isNullorEmpty(bean.getFeedback_tips())) {
            comments_tv.setHint(bean.getFeedback_tips());
        } else {
            comments_tv.setHint("请输入您要编辑的内容");
        }
    }

    /**
     * All clicks are routed to this activity's onClick; the watcher drives the remaining-character
     * label.
     */
    private void onEnd() {
        backBtn.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        comments_tv.addTextChangedListener(watcher);
        selected_imageview.setOnClickListener(this);
    }

    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            // Remaining count is 300 minus the current length; for example, 120 characters show
            // 180. Past 300 the label is not updated and keeps its last value.
            int numbercount = arg0.length();
            if (numbercount <= 300) {
                textnumber_tv.setText("您还可以输入" + (300 - numbercount) + "个字");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }
    };

    private void setupTitleBar() {
        backBtn.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("意见反馈");
        tv_save.setVisibility(View.VISIBLE);
        tv_save.setText("发送");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Back closes the screen, the save button submits, and tapping the image opens the photo
        // picker.
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.tv_save:
                // 获取帖子信息
                String str = comments_tv.getText().toString();
                // The raw text is checked for emptiness; the encoded form is what gets sent, and
                // it is checked again just before the request.
                String normalContent = SignUtils.encodeBase64String(str);
                if (StringUtil.isNullorEmpty(str)) {
                    ToastUtils.showShort(this, "请输入您的意见");
                    return;
                }
                // A fresh helper is read here rather than the field. The user counts as logged in
                // when any one of the three identity values is non-empty.
                SharedPreferencesHelper prefsHelper = new SharedPreferencesHelper(this);
                String userName = prefsHelper.getString("user_name");
                String mobileNumber = prefsHelper.getString("bind_phone");
                String miName = prefsHelper.getString("user_name_ming");
                String passwordString = prefsHelper.getString(SharedPreferencesHelper.user_password);
                if (StringUtil.isNullorEmpty(userName) && StringUtil.isNullorEmpty(mobileNumber) && StringUtil.isNullorEmpty(miName)) {
                    // no account information, nothing is submitted
                    ToastUtils.showShort(this, "请先登录");
                } else {
                    // Identity is chosen in order: user_name as stored, else the scrambled phone
                    // number, else the scrambled user_name_ming. For example, an empty user_name
                    // with a phone set sends SignUtils.scramble(phone); the third branch then no
                    // longer applies because mobileNumber is non-empty.
                    if (StringUtil.isNullorEmpty(userName) && !StringUtil.isNullorEmpty(mobileNumber)) {
                        LogUtils.i("collectionactivity", "mobileisnullorempty");
                        userName = SignUtils.scramble(mobileNumber);
                    }
                    if (StringUtil.isNullorEmpty(userName) && StringUtil.isNullorEmpty(mobileNumber) && !StringUtil.isNullorEmpty(miName)) {
                        userName = SignUtils.scramble(miName);
                    }
                    // A missing password is sent as an empty string, and circle_type "1" forces an
                    // empty password even when one is stored.
                    if (StringUtil.isNullorEmpty(passwordString)) {
                        LogUtils.i("collectionactivity", "passwordisnullorempty");
                        passwordString = "";
                    }
                    String circleType = prefsHelper.getString("circle_type");
                    if ("1".equals(circleType)) {
                        passwordString = "";
                    }
                    if (StringUtil.isNullorEmpty(normalContent)) {
                        ToastUtils.showShort(this, "请输入您的意见");
                        return;
                    }
                    String imgUrl = null;
                    // The image is attached only when both the preview and its bytes exist.
                    // Base64.DEFAULT output contains line breaks, and a null imgUrl means no image
                    // is sent.
                    if (selectedBitmap != null && selectedImageBytes != null) {
                        byte[] base64ImageBytes = Base64.encode(selectedImageBytes, Base64.DEFAULT);
                        if (base64ImageBytes != null && base64ImageBytes.length > 0) {
                            imgUrl = new String(base64ImageBytes);
                        }
                    }
                    // Success and server-side rejection both go to handleSubmitResult. A transport
                    // error only shows a toast and keeps the typed text, so the user can send
                    // again.
                    ApiClient.getInstance().getSnsLink(userName, passwordString, normalContent, imgUrl).subscribe(new Action1<UrlBean>() {
                        @Override
                        public void call(UrlBean urlBean) {
                            handleSubmitResult(urlBean);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            ToastUtils.showShort(context, "提交失败");
                        }
                    });
                }
                break;
            case R.id.selected_imageview:
                openPhotoSelector();
                break;
        }
    }

    /**
     * Stores the articleCamera marker first. It then either requests storage read permission (code
     * 101; onRequestPermissionsResult calls back here on grant) or opens the selector with a
     * camera entry and select mode 1. The selector is started with request code 2, which
     * onActivityResult checks.
     */
    private void openPhotoSelector() {
        new SharedPreferencesHelper(this).putString("articleCamera", "tuCaoCamera");
        // The runtime check applies from JELLY_BEAN up, the API level where READ_EXTERNAL_STORAGE
        // was introduced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionWithRationale(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale), 101);
        } else {
            MultiImageSelector selector = MultiImageSelector.create(this);
            selector.setShowCamera(true);
            selector.setSelectMode(1);
            selector.open();
            selector.start(this, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only confirmed results from the selector (request code 2) are handled; a cancel leaves
        // the current photo unchanged.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {

                String photoPath = data.getStringExtra(SELECTED_PIC_PATH);
                // The old bitmap and bytes are saved so a failed load can restore them.
                // loadScaledBitmap may already have overwritten selectedImageBytes, so both are
                // rolled back together to keep the pair matching.
                Bitmap previousBitmap = selectedBitmap;
                byte[] previousBytes = selectedImageBytes;
                if (selectedBitmap != null) {
                    selectedBitmap = null;
                }
                if (!StringUtil.isNullorEmpty(photoPath)) {
                    // Decode errors are caught and logged, so a bad file falls through to the
                    // restore branch below.
                    try {
                        selectedBitmap = loadScaledBitmap(photoPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (selectedBitmap != null) {
                    selected_imageview.setImageBitmap(selectedBitmap);
                } else {
                    selectedBitmap = previousBitmap;
                    selectedImageBytes = previousBytes;
                    Log.i("TuCaoActivity", "tucaoactivity photo select error occured");
                }
            }


        }
    }


    /**
     * Decodes the file, picks a sample size from the view's measured size, and decodes again. It
     * then recompresses to JPEG until the result is under 200 KB or quality runs out, and stores
     * those bytes. It returns a bitmap decoded from the stored bytes, or null when the path is
     * empty or the first decode fails.
     */
    private Bitmap loadScaledBitmap(String photoPath) {
        // 获取缩放比例
        Bitmap selectedImageBitmap = null;
        if (!StringUtil.isNullorEmpty(photoPath)) {
            selectedImageBitmap = BitmapFactory.decodeFile(photoPath);
            if (selectedImageBitmap != null) {

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // Target edge: for a non-square view, a zero dimension falls back to 90, otherwise
                // the larger side is used; a square view keeps its height.
                int xHeight = selected_imageview.getMeasuredHeight();
                int xWith = selected_imageview.getMeasuredWidth();
                if (xHeight != xWith) {
                    if (xHeight == 0 || xWith == 0) {
                        xHeight = 90;
                    } else {
                        xHeight = xHeight > xWith ? xHeight : xWith;
                    }

                }
                // Scale is the larger of target/width and target/height, and the sample size is
                // its inverse, truncated. For example, a 3000x2000 photo with a target of 300
                // gives 0.1 and 0.15, so scale is 0.15 and inSampleSize is 6.
                double xScale = (xHeight) * 1.0 / selectedImageBitmap.getWidth();
                double yScale = (xHeight) * 1.0 / selectedImageBitmap.getHeight();
                double scale = (yScale > xScale ? yScale : xScale);
                options.inSampleSize = (int) (1 / scale);
                options.inJustDecodeBounds = false;
                selectedImageBitmap = BitmapFactory.decodeFile(photoPath, options);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                selectedImageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                int pictureQuality = 100;
                // While the output is over 200 KB, the buffer is cleared and refilled at quality
                // 90, 80 and so on down to 0, because quality is lowered by 10 before each
                // compress. Once quality reaches 0, the loop stops and the last output is kept
                // even if it is still too big.
                while (baos.size() / 1024 > 200) {  //重近压缩图像
                    // Compress in steps of 10
                    Log.i("Tucaoactivity", "" + pictureQuality);
                    if (pictureQuality >= 10) {
                        Log.i("Tucaoactivity", "" + baos.size() / 1024);
                        baos.reset(); //重置baos即清空baos
                        Log.i("Tucaoactivity", "" + selectedImageBitmap.compress(Bitmap.CompressFormat.JPEG,
                                pictureQuality -= 10, baos));    //每次都减少10
                    } else {
                        break;
                    }
                }
                byte[] dates = baos.toByteArray();
                Log.i("Tucaoactivity", "dateslength:" + dates.length);
                // The upload bytes and the returned preview come from the same compressed output,
                // so the image shown is the image sent.
                selectedImageBytes = dates;
                selectedImageBitmap = BitmapFactory.decodeByteArray(dates, 0, dates.length);
            }
        }
        return selectedImageBitmap;
    }


    /**
     * When the system says a rationale should be shown, the permission is requested only after the
     * user taps OK in the dialog; cancel just closes it.
     */
    private void requestPermissionWithRationale(final String permission, final String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(TuCaoActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create()
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 101 matches the storage request from openPhotoSelector, and on grant the selector
        // flow restarts from the top. Any other code is passed to the superclass and shows the
        // camera-permission toast.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //权限请求成功，接着调用openPhotoSelector
                openPhotoSelector();
            } else {
                ToastUtils.showShort(this, "您已经禁止照片访问权限，您可以在应用管理中开启照片访问权限");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            ToastUtils.showShort(this, "您已经禁止相机权限，您可以在应用管理中开启相机权限");
        }
    }

    /**
     * Status "0" counts as success: it shows a non-cancelable dialog whose OK closes the activity,
     * clears the input, then requests a score with the stored token and code "2010". Any other
     * status shows the server's message, and a null response shows the failure toast.
     */
    private void handleSubmitResult(UrlBean urlBean) {
        if (urlBean == null) {
            ToastUtils.showShort(context, "提交失败");
            return;
        } else if (urlBean.status.equals("0")) {
            new NewDialog.Builder(context, NewDialog.ButtonMode.OK, NewDialog.ContentType.TEXT).setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                @Override
                public void onOkClick() {
                    finish();
                }
            }).setOkText(context.getString(R.string.Dialog_yes))
                    .setTextContent("吐槽成功")
                    .setCancleable(false).show();
            comments_tv.setText("");
            //submit score
            ApiClient.init(UiUtils.getNetService().getNetworkHeader()).addScore(prefsHelper.getString("token"), "2010").subscribe(new Action1<AddScroeBean>() {
                @Override
                public void call(AddScroeBean addScroeBean) {
                    onScoreResult(addScroeBean);
                }

                public void onScoreResult(AddScroeBean scroeBean) {
                    if (scroeBean != null) {
                        if (scroeBean.status == 0) {
                            int totalScore = scroeBean.total_score;
                            if (totalScore != 0) {
                                prefsHelper.putString("total_score", String.valueOf(totalScore));
                            }
                        } else if (-99 == scroeBean.status) {
                            UiUtils.exitDialog(TuCaoActivity.this);
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    onScoreError(throwable);
                }

                public void onScoreError(Throwable e) {

                }
            });

        } else {
            ToastUtils.showShort(context, urlBean.message);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared progress dialog, which may still be up if the tips request has not
        // returned.
        DocApplication.getInstance().finishProcessDialog();
    }
}
