/*
 * Posts a saved picture with a short text to a community circle in two network steps. initWidget
 * reads a JSON list of feed items from preferences and previews the first item's image. Send calls
 * uploadImage, which re-encodes the image, encrypts it and uploads it with credentials from
 * preferences through UploadPresenter. The presenter's uploadImageSuccess callback then posts the
 * article that references the returned attachment id through the same presenter. The error and
 * success callbacks toast the message and restore the send button; both article callbacks close
 * the screen.
 */
package com.belderix.android.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.camera.model.FeedItem;
import com.belderix.android.camera.util.StringUtils;
import com.belderix.android.mvp.upload.presenter.UploadPresenter;
import com.belderix.android.mvp.upload.UploadCallback;
import com.belderix.android.net.EncryptUtils;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareCommentsActivity extends BaseActivity implements UploadCallback {

    @BindView(R.id.back_btn)
    TextView backBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.picture)
    ImageView picture;
    @BindView(R.id.et_article)
    EditText etArticle;
    @BindView(R.id.commit_btn)
    TextView commitBtn;
    /**
     * Created in uploadImage and reused by uploadImageSuccess to post the article, so the image
     * step must have run first.
     */
    private UploadPresenter uploader;
    private List<FeedItem> feedItems;
    /**
     * Path of the first saved feed item's image; it is set in initWidget and read by uploadImage.
     */
    private String imagePath;
    private String uploadUrl;
    /**
     * Created in initData; uploadImage and uploadImageSuccess read credentials, the token and the
     * circle type from it.
     */
    private SharedPreferencesHelper prefs;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_share_comments);
    }

    @Override
    public void uploadImageErro(String error) {
        Log.d("ShareCommentsActivity", "uploadImageErro" + System.currentTimeMillis());
        ToastUtils.showShort(this, error);
        commitBtn.setClickable(true);
    }

    @Override
    public void initData() {
        super.initData();
        prefs = new SharedPreferencesHelper(this);
        titleText.setText("分享到妈妈圈");
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setText("取消");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commitBtn.setVisibility(View.VISIBLE);
        commitBtn.setText("发送");
        // Send only starts the image upload; the article is posted later from uploadImageSuccess.
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadImage();
            }
        });
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // This uses its own helper rather than the prefs field.
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(this);
        String s = prefs.getString("feedItem");
        // The stored JSON array is parsed only when the string isn't empty, and only item 0 is
        // used below.
        if (StringUtils.isNotEmpty(s)) {
            feedItems = JSON.parseArray(s, FeedItem.class);
        }
        LogUtils.e("=======================feedList-=-:" + (feedItems.get(0).getImgPath()));
        imagePath = feedItems.get(0).getImgPath();
        File file = new File(imagePath);
        Uri uri = Uri.fromFile(file);
        // Picasso shows the placeholder until the file at imagePath has loaded into the view.
        Picasso picasso = Picasso.get();//加载器
        picasso.load(uri)
                .placeholder(R.drawable.icon_default)
                .into(picture);

    }

    final void uploadImage() {
        try {
            // The file is decoded at full size and re-encoded as JPEG at quality 100 into memory;
            // those bytes, not the file itself, are what is sent.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            byte[] fileBytes = os.toByteArray();
            os.close();
            String password = "&password=" + prefs.getString(SharedPreferencesHelper.user_password);
            // The upload's file name is the last path segment; for example, "/sdcard/DCIM/a.jpg"
            // gives "a.jpg".
            String[] fileUrl = imagePath.split("/");
            String fileName = "&aws_upload_file=" + fileUrl[fileUrl.length - 1];
            String articleType = prefs.getOneString("circle_type");
            String token = prefs.getString("token");
            String mobile = EncryptUtils.encode(prefs.getString("bind_phone"));
            String mobileUserName = EncryptUtils.encode(prefs.getString("user_name_ming"));
            LogUtils.e("==========mobileUserName:" + mobileUserName + "++++++++++++++mobile:" + mobile);
            // When the encoded bound phone is empty, the encoded user name fills the mobile field
            // instead. The two URLs differ only in that value, and both carry a millisecond
            // timestamp and class=0.
            if (!TextUtils.isEmpty(mobile)) {
                uploadUrl = "https://sns.momapp.example/community/app/publishArticle/UploadAttach.php?"
                        + "mobile=" + mobile + password + fileName + "&timestamp=" + System.currentTimeMillis()
                        + "&c=ajax&act=attach_upload&app=public&id=article&type=" + articleType
                        + "&token=" + token + "&class=0";
            } else {
                uploadUrl = "https://sns.momapp.example/community/app/publishArticle/UploadAttach.php?"
                        + "mobile=" + mobileUserName + password + fileName + "&timestamp=" + System.currentTimeMillis() + "&c=ajax" +
                        "&act=attach_upload&app=public&id=article&type=" + articleType + "&token=" + token + "&class=0";
            }
            Map<String, String> dataMap = new HashMap<>();
            // The image bytes travel encrypted in the request body under the key "data".
            dataMap.put("data", EncryptUtils.encrypt(fileBytes));
            uploader = new UploadPresenter(this);
            // the query string carries the password and token, so only the path is logged
            LogUtils.e("uploadImage==url==" + uploadUrl.split("\\?")[0]);
            uploader.uploadImage(this, uploadUrl, dataMap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadImageSuccess(String attach_id) {
        Log.d("ShareCommentsActivity", "uploadImageSuccess" + System.currentTimeMillis());
        Map params = new HashMap();
        String article = etArticle.getText().toString().trim();
        if (null == article || article.length() <= 0) {
            article = "我分享，你点赞，欢乐多";
        }
        String mobile = EncryptUtils.encode(prefs.getString("bind_phone"));
        String mobileUserName = EncryptUtils.encode(prefs.getString("user_name_ming"));
        if (!TextUtils.isEmpty(mobile)) {
            params.put("mobile", mobile);
        } else {
            params.put("mobile", mobileUserName);
        }
        params.put("password", prefs.getString(SharedPreferencesHelper.user_password));
        params.put("article_id", "");
        params.put("category_id", "1");
        params.put("title", article);
        params.put("message", "->\n[attach]" + attach_id + "[/attach]");
        params.put("attach_ids", attach_id);
        params.put("type", prefs.getOneString("circle_type"));
        params.put("token", prefs.getString("token"));
        params.put("class", "0");
        // Only the key names are logged, not the values that include the password and token.
        LogUtils.e("========================上传文章:" + params.keySet());
        uploader.uploadArticle(this, "https://sns.momapp.example/community/app/publishArticle/PublishArticle.php", params);
    }

    @Override
    public void uploadArticleErro(String s) {
        Log.d("ShareCommentsActivity", "uploadArticleErro" + System.currentTimeMillis());
        ToastUtils.showShort(this, s);
        commitBtn.setClickable(true);
        finish();
    }

    @Override
    public void uploadArticleSuccess(String s) {
        Log.d("ShareCommentsActivity", "uploadArticleSuccess" + System.currentTimeMillis());
        ToastUtils.showShort(this, s);
        commitBtn.setClickable(true);
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        StatisticalTools.fragmentOnPause("ShareCommentsActivity");
        StatisticalTools.onPause(this, "ShareComments");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticalTools.fragmentOnResume("ShareCommentsActivity");
        StatisticalTools.onResume(this, "ShareComments");
    }
}
