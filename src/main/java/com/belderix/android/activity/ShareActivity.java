/*
 * Shows a share sheet over a blurred copy of a cached background image, sends the chosen content
 * to WeChat friends, WeChat Moments, QQ or Weibo through ShareSDK, and may then ask a presenter to
 * award points. setRootView reads the intent extras and builds the preferences helper and
 * presenter. initWidget wires the buttons and starts onEnd, which blurs on a worker thread and
 * reveals the sheet only when the blur is ready. onClick builds platform ShareParams from
 * shareTitle and registers a ShareCallback, which reports back through resultHandler. The activity
 * then closes from one of these places: onClick, the callback, the handler, requestAddScore, or
 * the presenter's AddScoreView results.
 */
package com.belderix.android.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.belderix.android.R;
import com.belderix.android.app.ShareSdkConfig;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.camera.CameraActivityManager;
import com.belderix.android.manager.NDKmanager;
import com.belderix.android.mvp.addscore.presenter.AddScorePresenter;
import com.belderix.android.mvp.addscore.view.AddScoreView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.util.FileUtils;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.MemoryCacheUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StatusBarUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享页面
 */

public class ShareActivity extends BaseActivity implements View.OnClickListener, AddScoreView  {
    /**
     * Set by onClick to the tapped platform: 1 WeChat friends, 2 Moments, 3 QQ, 4 Weibo; 0 until a
     * tap. The callback and handler read it to avoid finishing twice for WeChat friends.
     */
    private int shareType = 0;//分享类型
    private ImageView wechatButton;
    private ImageView momentButton;
    private ImageView qqButton;
    private ImageView weiboButton;
    /**
     * For "dinner_list", "shopping_list" and "share_photo_third" this holds a local image file
     * path; for the other titles it is the link that is shared.
     */
    private String shareUrl;
    /**
     * Cleared after a share is started so repeated taps do nothing; onResume sets it back to true.
     */
    private boolean clickable = true;
    private String currentDate;
    private String itemId;
    private SharedPreferencesHelper preferences;
    private AddScorePresenter presenter;
    private ImageView backgroundView;
    /**
     * Passed to both blur paths; ScriptIntrinsicBlur accepts radii up to 25, so 15 is within
     * range.
     */
    private int blurRadius = 15;
    private String shareTitle;
    private AutoFrameLayout contentLayout;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * finish() and the camera cleanup below run there.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001://分享成功
                    Log.e("testShareNum","3");
                    LogUtils.e("share====score==分享成功");
                    break;
                case 1002://分享失败
                    LogUtils.e("share====score==分享成功");
                    // For WeChat friends (shareType 1) onClick has already finished the activity
                    // or started the points request, so error and cancel only close the sheet for
                    // the other platforms.
                    if (shareType != 1){
                        finish();
                        overridePendingTransition(R.anim.fide_out,R.anim.fide_in);
                    }
                    break;
                case 1003:
                    LogUtils.e("share====score==分享取消");
                    if (shareType != 1){
                        finish();
                        overridePendingTransition(R.anim.fide_out,R.anim.fide_in);
                    }
                    break;
            }
            // Runs for every message, success included: after sharing a composed photo, all
            // activities tracked by the camera manager are closed as well.
            if (shareTitle.equals("share_photo_third")){
                CameraActivityManager.getInstance().finishAll();
            }
        }
    };

    @Override
    public void setRootView() {
        // All three extras may be absent; shareUrl being null makes every share button do nothing
        // in onClick.
        shareUrl = getIntent().getStringExtra("share_url");
        itemId = getIntent().getStringExtra("id");
        shareTitle = getIntent().getStringExtra("share_title");
        setContentView(R.layout.activity_share);
        // Platforms are configured before the cache is cleared and before any Platform object is
        // fetched in onClick.
        ShareSdkConfig.setupPlatforms();
        ShareSDK.deleteCache();
        preferences = new SharedPreferencesHelper(this);
        // The activity is its own AddScoreView, so addScore results come back to showAddScoreMsg
        // or successAddScore.
        presenter = new AddScorePresenter(this);
    }

    @Override
    public void initData() {
        // Formats as four-digit year, month and day joined by hyphens.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = sdf.format(new Date(System.currentTimeMillis()));//获取当前日期
    }

    @Override
    public void initWidget() {
        StatusBarUtil.setStatusBarTransparent(this);
        contentLayout = (AutoFrameLayout) findViewById(R.id.allcontent);
        // Hidden until the background blur finishes; both blur paths make it visible on the UI
        // thread.
        contentLayout.setVisibility(View.INVISIBLE);
        qqButton = (ImageView) findViewById(R.id.qq);
        weiboButton = (ImageView) findViewById(R.id.weibo);
        wechatButton = (ImageView) findViewById(R.id.wechat);
        momentButton = (ImageView) findViewById(R.id.moment);
        backgroundView = (ImageView) findViewById(R.id.iv_background);
        AutoRelativeLayout arl_background = (AutoRelativeLayout) findViewById(R.id.arl_background);
        ImageView showCancel = (ImageView) findViewById(R.id.iv_cancel);

        qqButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        momentButton.setOnClickListener(this);
        // Tapping the dimmed background or the cancel icon closes the sheet with the same fade
        // pair used everywhere else.
        arl_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fide_out,R.anim.fide_in);
            }
        });
        showCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fide_out,R.anim.fide_in);
            }
        });

        // Starts the background blur once the views it writes to have been found.
        onEnd();
    }

    private void onEnd() {
        // A mutable copy is blurred, so the bitmap kept in the memory cache under "background" is
        // left unchanged.
        final Bitmap bitmap = copyBitmap(MemoryCacheUtils.getInstance().getMemroyCache("background"), true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // RenderScript's blur intrinsic needs API 18; older devices go straight to the
                // native blur.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
                    try {
                        final Bitmap blurred = blurBitmap(bitmap, blurRadius);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                backgroundView.setImageBitmap(blurred);
                                contentLayout.setVisibility(View.VISIBLE);
                            }
                        });
                    } catch(RSRuntimeException e) {
                        // If RenderScript fails at runtime, the same copy is blurred by the native
                        // path, which also reveals the content.
                        e.printStackTrace();
                        blurBitmapWithNdk(bitmap, blurRadius);
                    }
                }else{
                    blurBitmapWithNdk(bitmap, blurRadius);
                }
            }
        }).start();
    }

    /**
     * copy(config, true) returns a mutable bitmap, which both Allocation.copyTo and setPixels need
     * to write into it; the second argument is not read.
     */
    private Bitmap copyBitmap(Bitmap bitmap, boolean needRecycler) {
        return bitmap.copy(bitmap.getConfig(), true);
    }

    /**
     * Blurs bm in place and returns the same object: the bitmap is loaded into an input
     * allocation, blurred into an output allocation of the same type, and copied back into bm.
     */
    private Bitmap blurBitmap(Bitmap bm, int radius) {
        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            rs = RenderScript.create(this);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            // MIPMAP_NONE with USAGE_SCRIPT gives a plain single-level allocation the blur script
            // can read.
            input = Allocation.createFromBitmap(rs, bm, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            output = Allocation.createTyped(rs, input.getType());
            // U8_4 matches four 8-bit channels per pixel, the layout of a 32-bit bitmap.
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            blur.setInput(input);
            blur.setRadius(radius);
            blur.forEach(output);

            // This writes the blurred pixels over the input bitmap, which is why the caller passes
            // a copy.
            output.copyTo(bm);
        } finally {
            // The finally block releases the RenderScript objects whether or not the blur
            // succeeded; an RSRuntimeException still reaches onEnd.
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
        return bm;
    }

    private void blurBitmapWithNdk(final Bitmap bitmap, int blurRadius) {
        // Runs on the worker thread from onEnd; only the final view update is posted to the UI
        // thread.
        final int w = bitmap.getWidth();//为了方便操作下面的像素组，这里设置两个变量, 接收传进来的图片的宽
        final int h = bitmap.getHeight();                        //和高
        // One int per ARGB pixel, so a 1080×1920 image needs 2,073,600 ints, about 8 MB.
        final int [] pixels = new int[w * h];//创建一个数组, 长度是图片的高×宽,用来保存所有的像素值
        //调用bitmap的getPixels 方法, 取到所有的像素值
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The return value is ignored, and the same array is written back to the bitmap next, so
        // the blur result is whatever the native code leaves in pixels.
        NDKmanager.getpixarrayFromJNI(pixels , w ,h ,blurRadius);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                backgroundView.setImageBitmap(bitmap);
                contentLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Ignored while no share link or path was given, or while a share is already under way.
        if (shareUrl != null && clickable) {
            // Leaves clickable unchanged, so the user can retry once the network is back.
            if(!DeviceInfo.isNetworkConnected(this)){//判断是否有网络连接
                LogUtils.e("not_netWork");
                ToastUtils.showShort(ShareActivity.this, R.string.network_failure);
                return;
            }
            switch (view.getId()) {
                case R.id.wechat://微信好友
                    // An early return below (client not installed) skips clickable = false,
                    // leaving the buttons active.
                    shareType = 1;
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    // Each platform's saved account is removed before sharing.
                    wechat.removeAccount(true);
                    if (!wechat.isClientValid()) {
                        ToastUtils.showCenter(ShareActivity.this,"请安装官方正式版的微信客户端",Toast.LENGTH_SHORT);
                        return;
                    }
                    Platform.ShareParams weChat = new Platform.ShareParams();
                    // The three image titles share a local picture; only "share_photo_third"
                    // composes it with the bottom strip first, and the others send shareUrl as a
                    // file path.
                    if ("dinner_list".equals(shareTitle) || shareTitle.equals("shopping_list") || shareTitle.equals("share_photo_third")) {
                        weChat.setShareType(Platform.SHARE_IMAGE);
                        if (shareTitle.equals("share_photo_third")){
                            // createShareImage decodes shareUrl, so here it must be a readable
                            // image file.
                            weChat.setImagePath(createShareImage());
                        }else{
                            weChat.setImagePath(shareUrl);//本地图片路径
                        }
                    } else if (shareTitle.equals("app")){
                        weChat.setShareType(Platform.SHARE_WEBPAGE);
                        weChat.setText("点击下载“孕小二”客户端");
                        weChat.setUrl(shareUrl);
                        weChat.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                        weChat.setTitle("孕小二：专注母婴健康");
                    }else if (shareTitle.equals("share")){
                        weChat.setShareType(Platform.SHARE_WEBPAGE);
                        weChat.setText("专注母婴健康，免费专家讲座");
                        weChat.setUrl(shareUrl);
                        weChat.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                        weChat.setTitle("您的好友邀请您加入孕小二");
                    }else {
                        weChat.setShareType(Platform.SHARE_WEBPAGE);
                        weChat.setText("一定要看喔~~");
                        weChat.setUrl(shareUrl);
                        weChat.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                        weChat.setTitle("这个很nice,要不要看一下啊");
                    }
                    wechat.setPlatformActionListener(new ShareCallback());
                    wechat.share(weChat);
                    break;
                case R.id.moment://朋友圈
                    shareType = 2;
                    // Stored before the install check, so the flag is set even when the check then
                    // returns.
                    preferences.putBoolean("isWeChatShare", true);

                    Platform moment = ShareSDK.getPlatform(WechatMoments.NAME);
                    if (!moment.isClientValid()) {
                        ToastUtils.showCenter(ShareActivity.this,"请安装官方正式版的微信客户端",Toast.LENGTH_SHORT);
                        return;
                    }
                    Platform.ShareParams wechatMoments = new Platform.ShareParams();
                    moment.removeAccount(true);
                    if (shareTitle.equals("dinner_list") || shareTitle.equals("shopping_list") || shareTitle.equals("share_photo_third")) {
                        wechatMoments.setShareType(Platform.SHARE_IMAGE);
                        if (shareTitle.equals("share_photo_third")){
                            wechatMoments.setImagePath(createShareImage());
                        }else{
                            wechatMoments.setImagePath(shareUrl);//本地图片路径
                        }
                    } else if (shareTitle.equals("app")){
                        wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
                        wechatMoments.setUrl(shareUrl);
                        wechatMoments.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                        wechatMoments.setTitle("孕小二：专注母婴健康");
                    } else if (shareTitle.equals("share")){
                        wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
                        wechatMoments.setUrl(shareUrl);
                        wechatMoments.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                        wechatMoments.setTitle("您的好友邀请您加入孕小二");
                    }else {
                        wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
                        wechatMoments.setUrl(shareUrl);
                        wechatMoments.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                        wechatMoments.setTitle("这个很nice,要不要看一下啊");
                    }
                    moment.setPlatformActionListener(new ShareCallback());
                    moment.share(wechatMoments);
                    break;
                case R.id.qq://qq
                    // QQ is detected by asking the package manager for a launch intent for its
                    // package, not through isClientValid.
                    if(getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq") == null){
                        Toast.makeText(aty, "请安装官方正式版的QQ客户端", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.e("testShareNum","1");
                    // Set only after the install check, so a missing QQ client leaves shareType at
                    // its previous value.
                    shareType = 3;
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    qq.removeAccount(true);
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    // The QQ parameters set no explicit share type; image titles send only an
                    // image path, and the others send title, text, a logo image URL and the link
                    // as title URL.
                    if (shareTitle.equals("dinner_list") || shareTitle.equals("shopping_list") || shareTitle.equals("share_photo_third")) {
                        if (shareTitle.equals("share_photo_third")) {
                            shareParams.setImagePath(createShareImage());
                        }else{
                            shareParams.setImagePath(shareUrl);//本地图片路径
                        }
                    } else if (shareTitle.equals("app")){
                        shareParams.setTitle("孕小二：专注母婴健康");
                        shareParams.setText("点击下载“孕小二”客户端");
                        shareParams.setImageUrl("http://www.sharehost.example/share/logo.png");
                        shareParams.setTitleUrl(shareUrl);
                    }else if (shareTitle.equals("share")){
                        shareParams.setTitle("您的好友邀请您加入孕小二");
                        shareParams.setText("专注母婴健康，免费专家讲座");
                        shareParams.setTitleUrl(shareUrl);
                        shareParams.setImageUrl("http://www.sharehost.example/share/logo.png");
                    } else {
                        shareParams.setTitle("这个很nice,要不要看一下啊");
                        shareParams.setText("一定要看喔~~");
                        shareParams.setImageUrl("http://www.sharehost.example/share/logo.png");
                        shareParams.setTitleUrl(shareUrl);
                    }
                    qq.setPlatformActionListener(new ShareCallback());
                    qq.share(shareParams);
                    break;
                case R.id.weibo://weibo分享
                    shareType = 4;
                    // Weibo has no install check; the share goes straight to ShareSDK.
                    Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    Platform.ShareParams weiboParams = new Platform.ShareParams();
                    weibo.removeAccount(true);
                    if ("dinner_list".equals(shareTitle) || shareTitle.equals("shopping_list") || shareTitle.equals("share_photo_third")) {
                        if (shareTitle.equals("share_photo_third")) {
                            weiboParams.setImagePath(createShareImage());
                        }else{
                            weiboParams.setImagePath(shareUrl);//本地图片路径
                        }
                        // Weibo gets a fixed caption with the image, while for link shares the
                        // link is appended to the text instead of being set as a URL.
                        weiboParams.setText("孕小二：专注母婴健康");
                    } else if (shareTitle.equals("app")){
                        weiboParams.setImageUrl("http://www.sharehost.example/share/logo.png");
                        weiboParams.setText("孕小二：专注母婴健康,\n点击下载“孕小二”客户端"+ shareUrl);
                    }else if (shareTitle.equals("share")){
                        weiboParams.setImageUrl("http://www.sharehost.example/share/logo.png");
                        weiboParams.setText("您的好友邀请您加入\"孕小二\" "+shareUrl+" @示例账号");
                    } else {
                        weiboParams.setText("这个很nice,要不要看一下啊,\n一定要看喔~~" + shareUrl);
                        weiboParams.setImageUrl("http://www.sharehost.example/share/logo.png");
                    }
                    weibo.setPlatformActionListener(new ShareCallback());
                    weibo.share(weiboParams);
                    break;
            }
            // Reached only when no early return happened, so a share really was started.
            clickable = false;
            // For WeChat friends the sheet is handled right here: id "2009" goes to the points
            // request, any other id just closes. The callback and handler then skip their own
            // finishing for shareType 1, so each action happens once.
            if (shareType == 1){
            if ("2009".equals(itemId)){
                requestAddScore();
            }else{
                finish();
                overridePendingTransition(R.anim.fide_out,R.anim.fide_in);
            }

            }
        }
    }

    /**ShareSDK分享的回调监听器*/
    class ShareCallback implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            Message resultFinish = Message.obtain();
            resultFinish.what = 1001;
            Log.e("testShareNum","2");
            resultHandler.sendMessage(resultFinish);

            // Example: a QQ share with itemId "2009" reaches requestAddScore here, while a
            // WeChat-friends share with the same id already did so in onClick and is skipped.
            if (shareType != 1) {
                if ("2009".equals(itemId)) {
                    requestAddScore();
                }else{
                    finish();
                    overridePendingTransition(R.anim.fide_out,R.anim.fide_in);
                }
            }
            LogUtils.e("share====score=监听=分享成功");
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            // Error and cancel send their codes to resultHandler, which closes the sheet for every
            // platform except WeChat friends.
            Message resultFinish = Message.obtain();
            resultFinish.what = 1002;
            resultHandler.sendMessage(resultFinish);
            LogUtils.e("share====score=监听=分享错误"+throwable);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Message resultFinish = Message.obtain();
            resultFinish.what = 1003;
            resultHandler.sendMessage(resultFinish);
            LogUtils.e("share====score=监听=分享取消");
        }
    }

    //合成分享图片
    private String createShareImage() {
        // shareUrl is read as a local photo path; the result is the photo with the bottom strip
        // drawn under it.
        Bitmap bitmap = BitmapFactory.decodeFile(shareUrl);

        Bitmap share_bottom_img = BitmapFactory.decodeResource(getResources(), R.drawable.share_bottom_img);
        int width = bitmap.getWidth();
        int width1 = share_bottom_img.getWidth();
        int height1 = share_bottom_img.getHeight();
        // The strip is scaled to the photo width, keeping its aspect. Example: photo 1080×1440,
        // strip 720×200, scale 1.5, strip 1080×300, result 1080×1740 with the strip drawn at y =
        // 1440.
        float scale = (float)width / width1;

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap bottomImg = Bitmap.createBitmap(share_bottom_img, 0, 0, width1, height1, matrix, true);

        int allHeight = bitmap.getHeight() + bottomImg.getHeight();
        Bitmap result = Bitmap.createBitmap(width, allHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawBitmap(bottomImg, 0, bitmap.getHeight(), null);
        // Every call writes to the path built from the same file name, and that path is what the
        // caller puts into the share parameters.
        String imageDir = FileUtils.getImageDir("share_photo.jpg");
        FileUtils.compressBitmapToFile(result, imageDir);

        // Only the composed bitmap is recycled here, after it has been written to the file.
        result.recycle();
        return imageDir;
    }


    //增加分享积分
    private void requestAddScore() {

        //分享照片和文章时不增加积分
        if (shareTitle.equals("share_photo_third") || shareTitle.equals("article")){
            // Photo and article shares close immediately without a points request.
            finish();
            overridePendingTransition(R.anim.fide_out,R.anim.fide_in);
        }else{
            long time = System.currentTimeMillis();
            LogUtils.e("time:"+ time + "share_init");

            // Without a network connection the sheet just closes and no request is made.
            if (DeviceInfo.isNetworkConnected(this)) {
                Log.e("testShareNum","4");
                LogUtils.e("share====score===init=net");

                // The header carries the network header from the net service; the body sends the
                // stored token and the item id.
                final Map<String, String> headerMap = new HashMap<>();
                final Map<String, String> map = new HashMap<>();
                headerMap.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
                map.put("token", preferences.getString("token"));
                map.put("id",itemId);
                // The outcome arrives through AddScoreView: showAddScoreMsg or successAddScore,
                // and both close the activity.
                presenter.addScore(ShareActivity.this, headerMap, map, "https://www.sharehost.example/add_score.php");
            }else {
                finish();
                overridePendingTransition(R.anim.fide_out,R.anim.fide_in);
            }
        }

    }

    @Override
    public void showAddScoreMsg(String msg) {
        // Any message from the presenter just closes the sheet; nothing is stored.
        LogUtils.e("shareActivity====showAddScoreMsg===" + msg);
        long time = System.currentTimeMillis();
        LogUtils.e("time:"+ time + "share_fail");

        finish();
        overridePendingTransition(R.anim.fide_out,R.anim.fide_in);
    }

    @Override
    public void successAddScore(JSONObject jsonObject) {
        try {
            // Scores are saved only when status is the string "0"; any other status closes the
            // sheet without changes.
            if ("0".equals(jsonObject.getString("status"))) {
                String totalScore = jsonObject.getString("total_score");
                String todayScore = jsonObject.getString("today_score");
                // getInt throws JSONException if a count is missing or not a number; the catch
                // then skips every write below, but the activity still closes.
                int menu_share_num = jsonObject.getInt("menu_share_num");
                int advice_share_num = jsonObject.getInt("advice_share_num");
                // Integer.valueOf throws NumberFormatException if itemId is not numeric, which the
                // JSONException catch does not handle.
                preferences.putInt("taskId", Integer.valueOf(itemId));
                preferences.putBoolean("isFinsh", true);
                // Task flags and share counts are stored only for ids "6" and "14"; other ids
                // still get taskId, isFinsh and both scores.
                if (itemId.equals("6")) {
                    preferences.putBoolean("shareTodayDinner", true);
                }else if (itemId.equals("14")){
                    preferences.putBoolean("shareShoppingList", true);
                }
                preferences.putString("today_score", todayScore);
                preferences.putString("total_score", totalScore);

                if (itemId.equals("6")) {
                    preferences.putInt("menuShareAmount",menu_share_num);
                }else if (itemId.equals("14")){
                    preferences.putInt("adviceShareAmount",advice_share_num);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs whether or not parsing succeeded, so a points response always ends the sheet.
        finish();
        overridePendingTransition(R.anim.fide_out,R.anim.fide_in);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
        // Re-enables the share buttons when the activity returns to the foreground, such as after
        // the share client closes.
        clickable = true;
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        switch(keyCode){
            // Back is consumed so the sheet closes with the fade pair instead of the default
            // transition.
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.fide_out,R.anim.fide_in);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
