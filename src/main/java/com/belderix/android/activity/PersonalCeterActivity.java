/*
 * Lets the signed-in user view and edit their profile: nickname, baby nickname, avatar, WeChat
 * binding and bound phone, all first filled from values stored in preferences. Changing the avatar
 * runs as a chain of activity results: the camera or gallery is opened, the picked image is sent
 * to the system crop screen, and the cropped file is uploaded through AlterImagePresenter. WeChat
 * binding asks ShareSDK for authorization, passes its callbacks through handler3 to the main
 * thread, posts the account to the server, and on success asks AddScorePresenter to award points.
 * The camera and storage permission checks use request codes that onRequestPermissionsResult maps
 * back to the action that was interrupted. cameraUri, cropUri, progressDialog and loginState are
 * shared across these steps.
 */
package com.belderix.android.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belderix.android.R;
import com.belderix.android.app.ShareSdkConfig;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.fragment.ImageChooserDialog;
import com.belderix.android.mvp.addscore.presenter.AddScorePresenter;
import com.belderix.android.mvp.addscore.view.AddScoreView;
import com.belderix.android.mvp.alterimage.presenter.AlterImagePresenter;
import com.belderix.android.mvp.alterimage.view.AlterImageView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.SignUtils;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.FileUtils;
import com.belderix.android.util.IOSProgressDialog;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.TSnackbarUtils;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.util.ViewUtil;
import com.belderix.android.view.CircleImageView;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile editing screen; it acts as the view for both the avatar-upload and score-award
 * presenters, and handles its own clicks and activity results.
 */
public class PersonalCeterActivity extends BaseActivity implements View.OnClickListener, AlterImageView, AddScoreView{

    // 以启动Activity的方式请求相机
    public final static int CODE_CAMERA_REQUEST = 0xa1;

    private CircleImageView headerImage;
    private TextView nameText, weChatText;
    /**
     * cameraUri is the file the camera writes to. cropUri first holds the image to crop, and
     * cropRawPhoto then points it at the crop output file, so request 162 and the upload read the
     * cropped image.
     */
    private Uri cameraUri = null, cropUri = null;
    private AutoRelativeLayout photoLayout;
    private RelativeLayout nameLayout, pwdLayout, weChatLayout;
    private ImageButton menuButton;
    private TextView titleText;
    private SharedPreferencesHelper prefsHelper;
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    /**
     * Shared by the WeChat binding flow, the handler callbacks, onResume and onDestroy, which all
     * dismiss it.
     */
    private IOSProgressDialog progressDialog;
    /**
     * Starts as UNLOGIN and is set to LOGIN by the first ShareSDK user-info callback, whether it
     * is a success, an error or a cancel. onResume dismisses the dialog only while the value is
     * still UNLOGIN.
     */
    private String loginState = "UNLOGIN";
    private String weChatNickName, bindPhone;
    private LinearLayout babyNameLayout;
    private TextView itemNameText;
    private TextView babyNameText, phoneText;
    private AlterImagePresenter headerPresenter;
    /**
     * Holds the local string form of the cropped image's URI. successAlterImage stores it as
     * image_url after the server accepts the upload.
     */
    private String newImageUrl;
    public static final String Tag="personlcenterTag";

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_personal_ceter);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The helper is the store read and written under keys such as nick_name, image_url,
        // weixin_nick_name, token and bind_phone.
        prefsHelper = new SharedPreferencesHelper(this);
        prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        menuButton = (ImageButton) findViewById(R.id.btn_menu0);
        titleText = (TextView) findViewById(R.id.titleText);
        photoLayout = (AutoRelativeLayout) findViewById(R.id.rl_alterPhoto);
        nameLayout = (RelativeLayout) findViewById(R.id.rl_alterName);
        pwdLayout = (RelativeLayout) findViewById(R.id.rl_alterPwd);
        weChatLayout = (RelativeLayout) findViewById(R.id.rl_alterWeiChat);
        menuButton.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        pwdLayout.setOnClickListener(this);
        weChatLayout.setOnClickListener(this);
        headerImage = (CircleImageView) findViewById(R.id.center_header);
        nameText = (TextView) findViewById(R.id.tv_nameContent);
        weChatText = (TextView) findViewById(R.id.tv_weiChatContent);
        itemNameText = (TextView) findViewById(R.id.tv_itemName);

        babyNameLayout = (LinearLayout) findViewById(R.id.rl_alterBabyName);
        babyNameLayout.setOnClickListener(this);
        babyNameText = (TextView) findViewById(R.id.tv_babyName);
        phoneText = (TextView) findViewById(R.id.tv_phonenum);
        // The presenter reports back through showMsg and successAlterImage on this activity.
        headerPresenter = new AlterImagePresenter(this);

    }

    @Override
    public void initData() {
        super.initData();
        menuButton.setVisibility(View.VISIBLE);
        titleText.setText("资料修改");

        String uName = prefsHelper.getString("nick_name");
        // The baby nickname comes from the stored life-stage bean. If there is no bean, the name
        // is null and the layout's default text stays.
        LifeStageBean babyStageBean = new DefaultLifeStageSharedpreferenceUtil(this).getFromSp();
        String babyName = babyStageBean != null ? babyStageBean.baby_nick_name : null;
        if (!TextUtils.isEmpty(uName)) {
            nameText.setText(uName);
        }
        if (!TextUtils.isEmpty(babyName)) {
            babyNameText.setText(babyName);
        }
        String image_url = prefsHelper.getString("image_url");
        // An empty stored URL means no avatar has been saved, so the layout's default image is
        // kept.
        if (!image_url.equals("")) {
            Picasso.get().load(image_url).placeholder(R.drawable.icon_people_default).into(headerImage);
        }

        // Kept in a field because widgetClick also uses it to decide whether binding may start.
        weChatNickName = prefsHelper.getString("weixin_nick_name");
        if (!StringUtil.isNullorEmpty(weChatNickName)) {
            weChatText.setText(weChatNickName);
        } else {
            weChatText.setText("未绑定");
        }

        DefaultLifeStageSharedpreferenceUtil spaDefaultLifeStageUtil = new DefaultLifeStageSharedpreferenceUtil(this);
        LifeStageBean lifeStageBean = spaDefaultLifeStageUtil.getFromSp();
        // A missing bean counts as stage "-1". Only stage "2" relabels the nickname row as 宝妈昵称
        // and shows the baby-name row.
        String myLifeStage = lifeStageBean != null ? lifeStageBean.life_stage : "-1";
        if (myLifeStage.equals("2")) {
            itemNameText.setText("宝妈昵称");
            babyNameLayout.setVisibility(View.VISIBLE);
        } else {
            itemNameText.setText("昵称");
            babyNameLayout.setVisibility(View.GONE);
        }

        bindPhone = prefsHelper.getString("bind_phone");
        phoneText.setText(bindPhone);

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Request codes 163 (nickname) and 165 (baby name) come back to onActivityResult, which
        // uses them to pick the TextView to update. The type extra (0 or 1) tells
        // AlterNameActivity which name it is editing.
        switch (v.getId()) {
            case R.id.btn_menu0:
                finish();
                break;
            case R.id.rl_alterPhoto:
                showImageChooser();
                break;
            case R.id.rl_alterName:
                Intent nameIntent = new Intent(PersonalCeterActivity.this, AlterNameActivity.class);
                nameIntent.putExtra("name", nameText.getText().toString().trim());
                nameIntent.putExtra("type", 0);
                startActivityForResult(nameIntent, 163);
                break;
            case R.id.rl_alterBabyName:
                Intent babyNameIntent = new Intent(PersonalCeterActivity.this, AlterNameActivity.class);
                babyNameIntent.putExtra("name", babyNameText.getText().toString().trim());
                babyNameIntent.putExtra("type", 1);
                startActivityForResult(babyNameIntent, 165);
                break;
            case R.id.rl_alterPwd:
                startActivity(new Intent(PersonalCeterActivity.this, AlterPwdActivity.class));
                overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
                break;
            case R.id.rl_alterWeiChat:
                // An existing WeChat nickname means the account is already bound, so only a toast
                // is shown. Otherwise a progress dialog is shown and the WeChat client is checked
                // before authorization starts.
                if (!StringUtil.isNullorEmpty(weChatNickName)) {
                    ToastUtils.showLong(this, "暂不支持微信解绑");
                } else {
                    progressDialog = new IOSProgressDialog(PersonalCeterActivity.this, 0);
                    progressDialog.show();
                    ShareSdkConfig.setupPlatforms();
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    if (!wechat.isClientValid()) {
                        progressDialog.dismiss();
                        ToastUtils.showCenter(this, "请安装官方正式版的微信客户端", Toast.LENGTH_SHORT);
                        return;
                    }
                    requestWeChatLogin();
                }
                break;
        }
    }

    /**
     * Clears any earlier WeChat authorization so a fresh one runs, then registers a listener that
     * forwards only ACTION_USER_INFOR events to handler3. Message codes: 3 is success with
     * [platform name, user map], 2 is an error with the Throwable, and 1 is a cancel with the
     * platform.
     */
    private void requestWeChatLogin() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // If the platform cannot be obtained, the dialog is closed and nothing else happens.
        if (wechat == null) {
            dismissDialog(progressDialog);
            return;
        }
        if (wechat.isAuthValid()) {// 是否授权
            wechat.removeAccount(true);
        }
        // Turns the SSO setting off before authorization.
        wechat.SSOSetting(false);
        // 授权回调监听
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (i == Platform.ACTION_USER_INFOR) {
                    Message msg = Message.obtain();
                    msg.what = 3;
                    msg.arg2 = i;
                    msg.obj = new Object[]{platform.getName(), hashMap};
                    // The listener only posts to handler3, so the binding request and toast run on
                    // the handler's thread and not inside the ShareSDK callback.
                    handler3.sendMessage(msg);
                    loginState = "LOGIN";
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (i == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.arg2 = i;
                    msg.obj = throwable;
                    handler3.sendMessage(msg);
                    loginState = "LOGIN";
                }
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (i == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg2 = i;
                    msg.obj = platform;
                    handler3.sendMessage(msg);
                    loginState = "LOGIN";
                }
            }
        });
        // Starts authorization and asks for the user's own profile, which produces the
        // ACTION_USER_INFOR callbacks handled above.
        wechat.showUser(null);
    }

    /**
     * Reads the authorized WeChat user from ShareSDK's stored platform data and posts it, together
     * with the login token, to the bind endpoint. The two IDs go through SignUtils.scramble, and
     * the nickname and icon URL are Base64-encoded.
     */
    private void bindWeChatAccount(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        final String userName = platform.getDb().getUserName();
        String userIcon = platform.getDb().getUserIcon();
        String uId = platform.getDb().getUserId();
        String unionId = platform.getDb().get("unionid");

        LogUtils.e("login_userInfo==" + "{," + "username:" + userName + ","
                + "icon:" + userIcon + "}");

        RequestParams params = new RequestParams();
        params.a("912NetWork", UiUtils.getNetService().getNetworkHeader());
        params.b("token", prefsHelper.getString("token"));
        params.b("authen_id", SignUtils.scramble(uId));//微信id
        params.b("union_id", SignUtils.scramble(unionId));//微信unionid
        params.b("nick_name", SignUtils.encodeBase64String(userName));
        params.b("image_url", SignUtils.encodeBase64String(userIcon));

        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.service.example/bind_weixin.php", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(
                            ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        LogUtils.e("thirdLogin==result" + result);
                        // The dialog is closed first in both success and failure callbacks,
                        // whatever the response holds.
                        dismissDialog(progressDialog);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String status = jsonObject.getString("status");
                            // Status "0" means the bind succeeded. The nickname is shown and
                            // stored, so the next initData treats WeChat as bound, and then a
                            // score award with id 1002 is requested if the network is up. Status
                            // "-3" means this WeChat account is already bound elsewhere. Any other
                            // status, or a body that is not JSON or has no status, shows 绑定失败.
                            if (status.equals("0")) {
                                weChatText.setText(userName);
                                prefsHelper.putString("weixin_nick_name", userName);

                                if (DeviceInfo.isNetworkConnected(PersonalCeterActivity.this)) {
                                    // 准备Header
                                    Map<String, String> headerMap = new HashMap<>();
                                    // 准备参数
                                    Map<String, String> paramsMap = new HashMap<>();
                                    headerMap.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
                                    paramsMap.put("token", prefsHelper.getString("token"));
                                    paramsMap.put("id", "1002");
                                    AddScorePresenter addScorePresenter = new AddScorePresenter(PersonalCeterActivity.this);
                                    addScorePresenter.addScore(PersonalCeterActivity.this, headerMap, paramsMap, "https://www.service.example/add_score.php");
                                } else {
                                    ToastUtils.showShort(PersonalCeterActivity.this, R.string.network_failure);
                                }
                            } else if ("-3".equals(status)) {
                                ToastUtils.showShort(PersonalCeterActivity.this, "该微信已被绑定，请换别的微信试试");
                            } else {
                                ToastUtils.showShort(PersonalCeterActivity.this, "绑定失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShort(PersonalCeterActivity.this, "绑定失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dismissDialog(progressDialog);
                        ToastUtils.showShort(PersonalCeterActivity.this, "绑定失败");
                    }
                });
    }

    /**
     * 检查权限
     */
    private boolean checkPermissions(int code){
        //6.0权限判断
       if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            if(ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED
                    &&ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
              // 权限已经添加
            }else {
                //申请权限，
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, code);
           }
        } else {
            return true;//系统在6.0以下
        }
        return false;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both results must be granted; indexes 0 and 1 follow the order of the request array
        // (camera, then storage). Code 164 reopens the gallery, 166 the camera, and 167 crops
        // whatever cropUri holds at that moment.
        if (grantResults.length>0&&grantResults[0] == PackageManager.PERMISSION_GRANTED&&grantResults[1] == PackageManager.PERMISSION_GRANTED){
             switch (requestCode){
                 case 164:
                     pickImage();
                     break;
                 case 166:
                     takePhoto();
                     break;
                 case 167:
                     cropRawPhoto(cropUri);
                     break;
             }
        }else{
            ToastUtils.showCenter(this, "您已经禁止相机/存储权限，您可以在应用管理中开启权限", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 显示头像选择dialog
     */
    private void showImageChooser() {
        // Taking a photo needs mounted external storage as well as the permissions; the gallery
        // path needs only the permissions. Cancel does nothing.
        FragmentManager fm = getSupportFragmentManager();
        ImageChooserDialog dialog = new ImageChooserDialog();
        dialog.setListener(new ImageChooserDialog.OnChooseListener() {
            @Override
            public void onTakePhoto() {
                if(hasSdcard()&&checkPermissions(166)){
                    takePhoto();
                }
            }

            @Override
            public void onGallery() {
                if(checkPermissions(164)){
                    pickImage();
                 }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(fm, PersonalCeterActivity.class.getSimpleName());
    }

    /**
     * 调用系统相机拍照
     */
    private void takePhoto() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            //通过FileProvider创建一个content类型的Uri
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraUri = FileUtils.getUriByFileProvider(this, new File(Environment.getExternalStorageDirectory(), "temp_head_image.jpg") );
        } else {
            cameraUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp_head_image.jpg"));
        }
        Log.i(Tag,"takeimagePath,URi是=="+cameraUri);
        // The camera writes to this fixed file, so the result handler reads the photo back from
        // cameraUri and not from the returned Intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(cameraIntent, CODE_CAMERA_REQUEST);
    }

    /**
     * 从图库获取图片
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Code 160 sends the picked image on to cropping in onActivityResult.
        startActivityForResult(intent, 160);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 回调过来的个人昵称
        if (resultCode == AlterNameActivity.CODE_ALTER_RESULT) {
            String editname = data.getStringExtra("etwdName");
            if (requestCode == 163) {
                nameText.setText(editname);
            } else if (requestCode == 165) {
                babyNameText.setText(editname);
            }
        } else if (resultCode == RESULT_OK) {
            // Avatar chain, for example from the gallery: 160 stores the picked URI in cropUri and
            // starts cropping, the crop returns 162, and 162 uploads the cropped file. The camera
            // path enters at CODE_CAMERA_REQUEST (0xa1, that is 161) and crops cameraUri instead.
            switch (requestCode) {
                case 160: // 相册选取图片
                    cropUri = data.getData();
                    if(checkPermissions(167)){
                        cropRawPhoto(cropUri); // 裁剪图片
                    }
                    break;
                case CODE_CAMERA_REQUEST: // 拍照修改头像
                    if(cameraUri != null) {
                        if(checkPermissions(167)){
                            cropUri = cameraUri;
                            cropRawPhoto(cropUri); // 裁剪图片
                        }
                    }
                    break;
                case 162: // 裁剪完成
                    if (cropUri != null) {
                        Log.i(Tag,"切完成功");
                        uploadHeadImage();
                    }
                    break;
            }
        }
    }

    /**
     * Decodes the cropped image, re-encodes it as JPEG at quality 100, and sends the bytes
     * Base64-encoded as the image parameter. A decode or stream IOException shows 头像上传失败 and sends
     * nothing.
     */
    private void uploadHeadImage() {
        if (cropUri != null) {
            Log.i(Tag,"头像图片来源Uri:"+cropUri );
            Bitmap photo;
            try {
                photo = MediaStore.Images.Media.getBitmap(this.getContentResolver(), cropUri);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                byte[] b = bos.toByteArray();
                bos.close();

                // The local URI string is what gets saved as image_url once the upload succeeds,
                // not a server address.
                newImageUrl = cropUri.toString();
                LogUtils.e( "=================================new_image_url" + newImageUrl);
                if (DeviceInfo.isNetworkConnected(this)) {
                    // 准备Header
                    Map<String, String> headerMap = new HashMap<>();
                    // 准备参数
                    Map<String, String> paramsMap = new HashMap<>();
                    headerMap.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
                    paramsMap.put("token", prefsHelper.getString("token"));
                    paramsMap.put("image", SignUtils.encodeBase64(b));
                    Log.e("alterHeader", UiUtils.getNetService().getNetworkHeader());
                    headerPresenter.alterImage(PersonalCeterActivity.this, headerMap, paramsMap, "https://www.service.example/change_icon.php");
                } else {
                    ToastUtils.show(this, R.string.network_failure, 1000);
                }
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.show(this, "头像上传失败", 1000);
            }
        }
    }


    /**
     * 裁剪
     */
    public void cropRawPhoto(Uri uri) {
        // Asks the system crop activity for a 1:1 square scaled to 200 by 200 pixels. The result
        // is written to appfiles/avatar/tempAvatarImg.jpg on external storage, and the directory
        // is created first if it is absent.
        Log.i(Tag,"需要剪切的URi是=="+uri);

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 是否可剪裁
        intent.putExtra("crop", "true");
        // 剪裁框比例(宽高)
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 输出图片大小
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        // 创建文件夹
        File tempFile = new File(Environment.getExternalStorageDirectory(), "/appfiles/avatar");
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // 保存剪裁后的输出路径
        Uri outPutUri = Uri.fromFile(new File(tempFile, "tempAvatarImg.jpg"));
        intent.putExtra("output", outPutUri);
        // Reassigning cropUri to the output file is what lets request 162 and uploadHeadImage find
        // the cropped image instead of the source.
        cropUri = outPutUri;

        Log.i(Tag,"切后要存放的URi是=="+outPutUri);
        startActivityForResult(intent, 162);
    }

    /**
     * Returns true only when external storage is mounted read-write; a read-only mount counts as
     * false.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void showMsg(String msg) {
        // View callback used to show presenter messages as a short toast.
        ToastUtils.show(this, msg, 1000);
    }

    @Override
    public void successAlterImage() {
        // The avatar is saved under the same file name on every change. Disk and memory caching
        // are therefore turned off, so Glide reloads the new content instead of a cached older
        // image at that URI.
        prefsHelper.putString("image_url", newImageUrl);
        Glide.with(PersonalCeterActivity.this)
                .load(cropUri)
                .apply(RequestOptions.placeholderOf(R.drawable.icon_people_default)
                        .error(R.drawable.icon_people_default)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(headerImage);
    }

    // 微信 授权回调监听
    private Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // 取消
                    dismissDialog(progressDialog);
                    ToastUtils.showShort(PersonalCeterActivity.this, "取消绑定");
                }
                break;
                case 2: {
                    // 失败
                    dismissDialog(progressDialog);
                    Throwable throwable = (Throwable) msg.obj;
                    String text = "caught error: " + throwable.getMessage();
                    ToastUtils.showShort(PersonalCeterActivity.this, "绑定失败");
                    throwable.printStackTrace();
                }
                break;
                case 3: {
                    // 成功
                    Object[] objs = (Object[]) msg.obj;
                    String platform = (String) objs[0];
                    bindWeChatAccount(platform);
                }
                break;
            }
        }
    };

    @Override
    protected void onResume() {
        // Page-start statistics, paired with the page-end call in onPause.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
        // Until a WeChat callback has arrived, each resume hides the soft keyboard and closes any
        // progress dialog left open by a binding attempt.
        if (loginState.equals("UNLOGIN")) {
            InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            dismissDialog(progressDialog);
        }
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog and cancels the avatar presenter's work so neither outlives the
        // activity.
        ViewUtil.dismissIosProgressDialog(progressDialog);
        if (headerPresenter != null) {
            headerPresenter.cancel();
        }
    }

    @Override
    public void showAddScoreMsg(String msg) {
        // View callback for messages from the score-award request.
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void successAddScore(JSONObject rootObject) {
        // getString throws JSONException when a key is absent, so a missing field skips the rest
        // of the method. For example, with no score key the status check is never reached.
        try {
            //累计积分
            String totalScore = rootObject.getString("total_score");
            //今日积分
            String todayScore = rootObject.getString("today_score");
            // Today's and total scores are stored for other screens to read.
            prefsHelper.putString("today_score", todayScore);
            prefsHelper.putString("total_score", totalScore);
            String score = rootObject.getString("score");
            if (!StringUtil.isNullorEmpty(score)) {
                TSnackbarUtils.make(findViewById(R.id.rl_alterPhoto), score);
            }
            String status = rootObject.getString("status");
            if (!StringUtil.isNullorEmpty(status)) {
                // Only status values of -30 or less show the server's message; for example "-31"
                // shows it and "0" shows nothing.
                if (Integer.valueOf(status) <= -30) {
                    if (!StringUtil.isNullorEmpty(rootObject.getString("message"))) {
                        ToastUtils.show(getApplicationContext(), rootObject.getString("message"), 0);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
