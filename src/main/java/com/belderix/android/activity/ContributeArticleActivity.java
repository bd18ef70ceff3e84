/*
 * Article submission screen: a title, a rich-text body with inserted images, and an optional cover
 * image. Each image is picked through MultiImageSelector, after a storage-permission prompt if
 * needed. The image is then scaled to screen width, recompressed as JPEG until under about 200 KB,
 * and uploaded. UploadPresenter reports back through uploadImageSuccess, which uses pickTarget to
 * send the returned id to the editor or to the cover. Because of this, pickTarget, picturePath and
 * compressedBitmap must stay as the latest pick left them until that callback. Sending calls
 * onEnd, which posts the title, body, attachment ids and credentials, and the article callbacks
 * close the progress dialog.
 */
package com.belderix.android.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.camera.CameraActivityManager;
import com.belderix.android.camera.multi_image_selector.MultiImageSelector;
import com.belderix.android.mvp.upload.presenter.UploadPresenter;
import com.belderix.android.mvp.upload.UploadCallback;
import com.belderix.android.net.SignUtils;
import com.belderix.android.util.LoadingProgressDialog;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.richEdit.InterceptLinearLayout;
import com.belderix.android.view.richEdit.RichTextEditor;
import com.belderix.android.view.richEdit.UriPathResolver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ContributeArticleActivity extends BaseActivity implements UploadCallback {
    @BindView(R.id.backBtn)
    Button backBtn;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.commitBtn)
    TextView commitBtn;
    @BindView(R.id.et_name)
    EditText etArticleTitle;
    @BindView(R.id.richText)
    RichTextEditor richText;
    @BindView(R.id.line_intercept)
    InterceptLinearLayout lineIntercept;
    @BindView(R.id.line_rootView)
    LinearLayout lineRootView;
    @BindView(R.id.img_addPicture)
    ImageView imgAddPicture;
    @BindView(R.id.line_addImg)
    LinearLayout lineAddImg;
    @BindView(R.id.iv_add_cover)
    ImageView ivAddCover;
    @BindView(R.id.iv_close_cover)
    ImageView ivCloseCover;
    /**
     * The body-image and cover pickers are launched with different codes, but both results take
     * the same compress-and-upload path.
     */
    private final int pictureRequestCode = 200;
    private final int coverRequestCode = 201;
    private SharedPreferencesHelper prefs;
    private LoadingProgressDialog progressDialog;
    private UriPathResolver uriResolver;
    private UploadPresenter uploader;
    private String picturePath;
    private Bitmap compressedBitmap;
    /**
     * Kept so a permission grant in onRequestPermissionsResult can reopen the picker for the same
     * target the user tapped.
     */
    private int pendingRequestCode; //当前等待的请求码
    /**
     * 0 means body image and 1 means cover. It is also sent as is_cover in the upload URL and read
     * again in uploadImageSuccess.
     */
    private int pickTarget = 0;
    /**
     * Attachment id returned for the cover upload. A null or empty value means no cover, and onEnd
     * then sends only the editor's ids.
     */
    private String coverUrl;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_contribute_artical);
    }

    @Override
    public void initData() {
        super.initData();
        titleText.setText("投稿");
        backBtn.setVisibility(View.VISIBLE);
        commitBtn.setText("发送");
        commitBtn.setTextColor(Color.parseColor("#FF0362"));
        commitBtn.setVisibility(View.VISIBLE);

        uriResolver = new UriPathResolver(this);
        prefs = new SharedPreferencesHelper(this);
        uploader = new UploadPresenter(this);

        richText.setLayoutClickListener(new RichTextEditor.LayoutClickListener() {
            @Override
            public void onLayoutClick() {
            }
        });
    }

    @Override
    protected void onResume() {
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    @Override
    @OnClick({R.id.backBtn, R.id.commitBtn, R.id.img_addPicture,R.id.iv_add_cover,R.id.iv_close_cover})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                // Leaving needs confirmation; only the OK button finishes, and the dialog can be
                // cancelled.
                new NewDialog.Builder(ContributeArticleActivity.this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                        .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                            @Override
                            public void onOkClick() {
                                finish();
                            }
                        }).setOkText(getString(R.string.Dialog_yes)).setCancelText(getString(R.string.Dialog_no)).setTextContent("离开投稿页面，已填写的内容会被清除，确定要放弃吗？").setCancleable(true).show();
                break;
            case R.id.commitBtn:
                // The title is checked before the body, so an empty title shows its toast even
                // when the body is empty too. Both must be non-empty to reach onEnd.
                if (TextUtils.isEmpty(etArticleTitle.getText().toString())) {
                    Toast.makeText(this, "亲，你把标题忘了呢！", Toast.LENGTH_SHORT).show();
                } else {
                    if (!TextUtils.isEmpty(richText.getRichData())) {
                        onEnd();
                    } else {
                        Toast.makeText(this, "亲，你把内容忘了呢！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.img_addPicture:
                // pickTarget and pendingRequestCode are set before the picker opens, because the
                // upload callback and the permission callback read them later.
                pickTarget = 0;
                prefs.putString("articleCamera", "articleCamera");
                pendingRequestCode = pictureRequestCode;
                openImagePicker(pendingRequestCode);
                break;
            case R.id.iv_add_cover:
                pickTarget = 1;
                prefs.putString("articleCamera", "articleCamera");
                pendingRequestCode = coverRequestCode;
                openImagePicker(pendingRequestCode);
                break;
            case R.id.iv_close_cover:
                // Only acts when a cover id exists. It restores the placeholder and clears the id
                // so onEnd leaves the cover out of attach_ids.
                if (!TextUtils.isEmpty(coverUrl)) {
                    ivAddCover.setImageResource(R.drawable.contribute_cover_bg);
                    coverUrl = null;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks end here before data is read.
        if (resultCode != RESULT_OK) {
            return;
        }
        // When the result's "article" extra equals "article", the camera is started with the same
        // request code instead of treating this as a picked image. The camera result comes back
        // through this method.
        if ("article".equals(data.getStringExtra("article"))) {
            CameraActivityManager.getInstance().startCameraForResult(this, requestCode);
            return;
        }

        // The cover and body branches do the same thing. Which target gets the image is decided by
        // pickTarget in uploadImageSuccess, not by the request code.
        if (requestCode == coverRequestCode) {
            Uri uri = data.getData();
            picturePath = uriResolver.getPathFromUri(uri);
            compressAndUploadImage(picturePath);
            return;
        }

        if (requestCode == pictureRequestCode) {
            Uri uri = data.getData();
            picturePath = uriResolver.getPathFromUri(uri);
            compressAndUploadImage(picturePath);
        }
    }

    @Override
    public void uploadImageSuccess(String id) {
        // The values used here are the ones the most recent compressAndUploadImage call left, so
        // they match the image whose id has just arrived.
        if (pickTarget == 1) {
            coverUrl = id;
            ivAddCover.setImageBitmap(compressedBitmap);
        } else {
            richText.insertImage(compressedBitmap, picturePath, id);
        }
    }

    @Override
    public void uploadArticleErro(String msg) {
        // progressDialog is created in onEnd, and both article callbacks only follow an onEnd
        // submission.
        progressDialog.dismiss();
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void uploadArticleSuccess(String msg) {
        progressDialog.dismiss();
        ToastUtils.showShort(this, msg);
        finish();
    }

    /**
     * An image upload failure leaves the editor and cover as they were and shows nothing.
     */
    @Override
    public void uploadImageErro(String msg) {
    }

    /**
     * 启动图片选择器（自动检查权限，若无权限则发起请求）
     *
     * @param requestCode 最终要startActivityForResult的请求码
     */
    private void openImagePicker(int requestCode) {
        // Without storage permission it asks with code 101 and returns. The picker is then opened
        // from onRequestPermissionsResult using pendingRequestCode.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    101
            );
        } else {
            MultiImageSelector selector = MultiImageSelector.create(this);
            selector.showCamera(true);
            selector.count(1);
            selector.single();
            // startForArticle is used here, where CommunityCircleActivity uses start.
            selector.startForArticle(this, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // A denial only shows the toast, and the user has to tap the add button again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 使用当前记录的 pendingRequestCode 重新调用
                openImagePicker(pendingRequestCode);
            } else {
                ToastUtils.showShort(this, "您已经禁止相机权限，您可以在应用管理中开启相机权限");
            }
        }
    }

    private void compressAndUploadImage(String picturePath) {
        try {
            // decodeFile gives null for an unreadable or non-image path, and the pick is then
            // dropped with no message.
            Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
            if (bitmap == null) {
                return;
            }
            Integer[] wh = UiUtils.getDisplayMetrics(this);
            // The target width is the screen width minus the padding dimension. The same factor is
            // applied to both axes to keep the aspect ratio. For example, a 1080 px screen with 40
            // px padding gives 1040, so a 2080x1560 photo scales by 0.5 to 1040x780.
            int width = (int) (wh[0] - getResources().getDimension(R.dimen.padding));
            // 得到图片的宽，高
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeigth = bitmap.getHeight();
            // 缩放的比例
            float scaleWidth = (float) width / bitmapWidth;
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleWidth);
            // 得到新的图片
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeigth, matrix, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
            int options = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            byte[] bytes = baos.toByteArray();
            // The size is in whole KB, so 204799 bytes counts as 199 and stops the loop. Since
            // options drops after each compress, the first pass repeats quality 100, then 90, 80
            // and so on. The lowest quality used is 10, after which options reaches 0 and the loop
            // ends even if the result is still 200 KB or more.
            while (bytes.length / 1024 >= 200 && options > 0) { // 循环判断如果压缩后图片是否大于200kb,大于继续压缩
                baos.reset();// 重置baos即清空baos
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options% ，把压缩后的数据存放到baos中
                options -= 10;// 每次都减少10
                bytes = baos.toByteArray();
            }

            ByteArrayInputStream isBm = new ByteArrayInputStream(bytes);
            // The preview bitmap is decoded from the final JPEG bytes, so what the editor or cover
            // shows matches what was uploaded.
            compressedBitmap = BitmapFactory.decodeStream(isBm, null, null);
            isBm.close();
            baos.close();
            String passWord = prefs.getString(SharedPreferencesHelper.user_password);
            String password = "&password=" + passWord;
            // 上传图片接口
            String[] strs = picturePath.split("/");
            String fileName = strs[strs.length - 1];
            String aws_upload_file = "&aws_upload_file=" + URLEncoder.encode(fileName, "UTF-8");
            String type = prefs.getOneString("circle_type");
            String token = prefs.getString("token");
            String bindPhone = prefs.getString("bind_phone");
            String mobile = SignUtils.scramble(bindPhone);
            String mobileUserNam = prefs.getString("user_name_ming");
            String mobileUserName = SignUtils.scramble(mobileUserNam);
            //是否带手机号
            String url;
            LogUtils.e("==========mobileUserName:"+mobileUserName+"++++++++++++++mobile:"+mobile);
            // The two URLs differ only in the mobile value: the scrambled bound phone when it is
            // non-empty, otherwise the scrambled login name.
            if (!TextUtils.isEmpty(mobile)) {
                url = "https://sns.example/community/app/publishArticle/UploadAttach.php?mobile=" + mobile +
                        password + aws_upload_file + "&timestamp=" + System.currentTimeMillis() + "&c=ajax&act=attach_upload&app=public&id=article&type=" + type + "&token="
                        + token + "&class=3&is_cover="+pickTarget+"&v=1000";
            } else {
                url = "https://sns.example/community/app/publishArticle/UploadAttach.php?mobile=" + mobileUserName +
                        password + aws_upload_file + "&timestamp=" + System.currentTimeMillis() + "&c=ajax&act=attach_upload&app=public&id=article&type=" + type + "&token="
                        + token + "&class=3&is_cover="+pickTarget+"&v=1000";
            }
            Map<String, String> params = new HashMap<String, String>();
            // The image goes as Base64 in the "data" form field, not in the query string.
            params.put("data", SignUtils.encodeBase64(bytes));
            // A new presenter replaces the one made in initData, and onEnd later submits the
            // article through this instance.
            uploader = new UploadPresenter(this);
            // 只记录不含参数的地址
            LogUtils.e("uploadImage==url==" + url.substring(0, url.indexOf('?')));
            uploader.uploadImage(ContributeArticleActivity.this, url, params);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //提交数据
    private void onEnd() {
        // The dialog stays up until uploadArticleSuccess or uploadArticleErro dismisses it.
        progressDialog = new LoadingProgressDialog(this);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();

        String bindPhone = prefs.getString("bind_phone"); //绑定长期手机
        String mobile = SignUtils.scramble(bindPhone);

        String mobileUserNam = prefs.getString("user_name_ming"); //登录手机号
        String mobileUserName = SignUtils.scramble(mobileUserNam);
        // This is the same choice of mobile value as the image upload URL, so both requests
        // identify the user the same way.
        if (!TextUtils.isEmpty(mobile)) {
            params.put("mobile", mobile);
        } else {
            params.put("mobile", mobileUserName);
        }
        params.put("password", prefs.getString(SharedPreferencesHelper.user_password));
        params.put("article_id", "");
        params.put("category_id", "1");
        params.put("title", etArticleTitle.getText().toString());
        //富文本内容
        params.put("message", richText.getRichData());
        String attach = richText.getAttachIds();

        // The cover id is appended after the editor's ids with a comma, so "12,15" plus cover "20"
        // becomes "12,15,20".
        params.put("attach_ids", TextUtils.isEmpty(coverUrl) ? attach : attach+","+coverUrl);
        params.put("type", prefs.getOneString("circle_type"));//传入圈子类型
        params.put("token", prefs.getString("token"));
        params.put("class", "3");
        params.put("v", "1000");
        LogUtils.e("========================上传文章:" + params.keySet());
        // The result arrives in uploadArticleSuccess, which finishes the screen, or in
        // uploadArticleErro, which keeps it open for another try.
        uploader.uploadArticle(ContributeArticleActivity.this, "https://sns.example/community/app/publishArticle/PublishArticle.php", params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key shows the same confirmation as backBtn and is consumed, so the
        // default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new NewDialog.Builder(ContributeArticleActivity.this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                    .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                        @Override
                        public void onOkClick() {
                            finish();
                        }
                    }).setOkText(getString(R.string.Dialog_yes)).setCancelText(getString(R.string.Dialog_no)).setTextContent("离开投稿页面，已填写的内容会被清除，确定要放弃吗？").setCancleable(true).show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
