/*
 * Shows a test result score fetched from a server and lets the user share a result image to
 * several social platforms. initData calls startLoading, which shows the progress dialog. After a
 * two-second delay, onEnd checks the network and asks ExamReportPresenter for the report, using
 * the stored token and the question id from the intent. The success callback stores the share
 * image URL and score, colours the screen by score and animates the number. showNetError, also
 * used when offline, swaps in the reload view. onClick later reads the stored score and image URL
 * to build platform-specific share parameters.
 */
package com.belderix.android.activity;

import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.belderix.android.R;
import com.belderix.android.app.ShareSdkConfig;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.ExamReport.presenter.ExamReportPresenter;
import com.belderix.android.mvp.ExamReport.view.ExamReportView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.util.IOSProgressDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.view.RiseNumberTextView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.HashMap;
import java.util.Map;

public class ExaminingReportActivity extends BaseActivity implements View.OnClickListener,ExamReportView {

    private ImageView qqBtn;
    private ImageView qzoneBtn;
    private ImageView weiboBtn;
    private ImageView wechatBtn;
    private ImageView wechatMomentBtn;
    private Button reloadBtn;
    private RiseNumberTextView resultTextView;
    private String resultScore;
    private String questionId;
    private LinearLayout loadFailedView;
    private PercentRelativeLayout contentView;

    private SharedPreferencesHelper prefs;
    private TelephonyManager TelephonyMgr;
    private ConnectivityManager conn;

    private ExamReportPresenter presenter;
    private IOSProgressDialog mProgressDialog;
    private String shareText;
    private RelativeLayout rl_Title_Bar;
    private TextView titleText;
    private Button backButton;
    private String shareImageUrl; //分享的图片url

    /**
     * Last parsed score. It is 0 until success runs and is read by onClick to pick the share text.
     */
    private float score; //把分数改为全局变量

    // 分享回调处理
    private Handler shareResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:

                    break;
                case 1002:

                    break;
                case 1003:

                    break;
            }
        }
    };

    /**
     * Calls onEnd for any message it receives, whatever its what value.
     */
    private Handler startHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //执行onEnd初始化都放在这个handler
            onEnd();

        }
    };

    private void onEnd() {
        if (DeviceInfo.isNetworkConnected(this)) {
            requestExamResult();

        } else {
            showNetError();
        }
    }

    private void requestExamResult() {
        // DeviceInfo needs the telephony and connectivity services to build the network header
        // that is sent as 912NetWork.
        TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        conn = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        DeviceInfo DI = new DeviceInfo(TelephonyMgr, conn,getApplication());

        Map<String, String> key = new HashMap<>();
        Map<String,String> map912 = new HashMap<>();
        map912.put("912NetWork",DI.getNetworkHeader());
        key.put("token", prefs.getString("token"));
        // chosen carries the id from the question_Id extra. It is null if the intent lacks that
        // extra.
        key.put("chosen", questionId);

        presenter.loadExamReport(this,map912,key,"https://www.app.example/get_test_result.php");
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_exam_report);
        //初始化分享
        ShareSdkConfig.setupPlatforms();
    }

    // 延迟 2 秒后由 startHandler 发起请求
    private void startLoading() {
        showProcessBar();
        // The message is obtained from shareResultHandler, but sending it through startHandler
        // makes startHandler its target, so onEnd runs after 2000 ms and shareResultHandler never
        // sees it. Each call queues another request, so tapping reload twice fetches twice.
        startHandler.sendMessageDelayed(shareResultHandler.obtainMessage(1), 2000);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        //初始化
        mProgressDialog = new IOSProgressDialog(this, 0);
        prefs = new SharedPreferencesHelper(this);
        // Read once here; reloads reuse the same id.
        questionId  = getIntent().getStringExtra("question_Id");

        presenter = new ExamReportPresenter(this);

        rl_Title_Bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        titleText = (TextView) findViewById(R.id.titleText);
        backButton = (Button) findViewById(R.id.backBtn);
        backButton.setBackgroundResource(R.color.trans);
        backButton.setVisibility(View.VISIBLE);


        loadFailedView = findViewById(R.id.load_failed_view);
        contentView = findViewById(R.id.rl_context);
        reloadBtn = (Button) findViewById(R.id.reload);

        resultTextView = (RiseNumberTextView) findViewById(R.id.rntv_result);
        qqBtn = (ImageView) findViewById(R.id.qq);
        qzoneBtn = (ImageView) findViewById(R.id.qzon);
        weiboBtn = (ImageView) findViewById(R.id.weibo);
        wechatBtn = (ImageView) findViewById(R.id.wechat);
        wechatMomentBtn = (ImageView) findViewById(R.id.moment);
        //设置点击事件
        qqBtn.setOnClickListener(this);
        qzoneBtn.setOnClickListener(this);
        weiboBtn.setOnClickListener(this);
        wechatBtn.setOnClickListener(this);
        wechatMomentBtn.setOnClickListener(this);

        initListeners();
    }

    @Override
    public void initData() {
        super.initData();
        startLoading();
        titleText.setText("检测报告");
    }

    private void initListeners() {
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoading();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Drops a pending delayed start so onEnd cannot issue a request after destruction.
        startHandler.removeCallbacksAndMessages(null);
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void success(String imgUrl,String resultScore) {  //接口请求成功后，显示显示被检出属于哪个级别
        hideProcessBar();
        shareImageUrl = imgUrl;
        Log.e("urlData",shareImageUrl);
        this.resultScore = resultScore;
        // resultScore must parse as a float; a null or non-numeric value makes parseFloat throw
        // here.
        score = Float.parseFloat(resultScore);
        // A score of 6 or less, such as 6.0, counts as the green case; 6.1 already turns purple.
        if (score <= 6) {
            // 显示绿色
            contentView.setBackgroundResource(R.drawable.test_nomal_bg);
            resultTextView.setTextColor(Color.argb(0xff, 0x5a, 0xc1, 0x0a));
        } else {
            // 显示紫色
            contentView.setBackgroundResource(R.drawable.test_worst_bg);
            resultTextView.setTextColor(Color.argb(0xff, 0xab, 0x65, 0xc1));
        }
        showRiseScore(score);
    }


    @Override
    public void showProcessBar() {
        // Each of the three view-state methods sets the dialog and both panels, so only one of the
        // spinner, the content or the failure view shows at a time.
        mProgressDialog.show();
        contentView.setVisibility(View.GONE);
        loadFailedView.setVisibility(View.GONE);
    }

    @Override
    public void hideProcessBar() {
        mProgressDialog.dismiss();
        contentView.setVisibility(View.VISIBLE);
        loadFailedView.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        mProgressDialog.dismiss();
        loadFailedView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    public void showMessage(String msg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and still passes the event on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Share taps are ignored while the score animation runs.
        if (resultTextView.isRunning()) {
            return;
        }

        Platform platform = null;
        if (!DeviceInfo.isNetworkConnected(this)) {
            ToastUtils.showShort(ExaminingReportActivity.this, R.string.network_failure);
            return;
        }
        shareText = null;
        // Uses the same threshold as success: 6 or less picks the first text, and anything above
        // picks the second.
        if (score <= 6) {
            shareText = "知道自己吃得好，我也就安心了\n你知道自己吃的健康不健康嘛？";
        } else {
            shareText = "我吃盐太猛，中国营养学会表示很无语\n你知道自己吃的健康不健康嘛？";
        }

        switch (v.getId()) {
            case R.id.qq: //分享到qq
                platform = ShareSDK.getPlatform(QQ.NAME);

                if (!platform.isClientValid()) {
                    ToastUtils.showCenter(this, "请安装官方正式版的QQ", Toast.LENGTH_SHORT);

                    return;
                }
                Platform.ShareParams qqShareparams = new Platform.ShareParams();
                qqShareparams.setImageUrl(shareImageUrl);   //图片url 必须要填
                // On API 23 and above the QQ share also carries the image URL as the title link,
                // plus the share text. Below that, only the image URL is sent.
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    qqShareparams.setTitleUrl(shareImageUrl);   //图片url
                    qqShareparams.setText(shareText);  //分享字符串
                }
                platform.setPlatformActionListener(new ShareResultListener());
                platform.share(qqShareparams);
                break;
            case R.id.qzon:   //分享到QQ空间
                // QZone checks for an installed QQ package through its launch intent, not through
                // isClientValid.
                if (aty.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq") == null) { //判断用户是否下载了qq
                    ToastUtils.showCenter(this, "请安装官方正式版的QQ", Toast.LENGTH_SHORT);

                    return;
                }
                //公用的分享参数
                Platform.ShareParams qqzonShareparams = new Platform.ShareParams();
                qqzonShareparams.setTitle("孕小二：专注母婴健康");
                qqzonShareparams.setTitleUrl(shareImageUrl);// 标题的超链接
                qqzonShareparams.setText(shareText); //字符串
                qqzonShareparams.setImageUrl(shareImageUrl); //图片url 必须要填

                qqzonShareparams.setSite("孕小二：专注母婴健康");
                qqzonShareparams.setSiteUrl(shareImageUrl);

                platform = ShareSDK.getPlatform(QZone.NAME);
                platform.setPlatformActionListener(new ShareResultListener());
                platform.share(qqzonShareparams);

                break;
            case R.id.weibo://分享到微博
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);

                // Weibo has no client check; the platform's stored account is removed before each
                // share.
                platform.removeAccount(true);// 移除用户登录微博
                //新浪微博公共的分享参数
                Platform.ShareParams sinaWeiboShare = new Platform.ShareParams();
                sinaWeiboShare.setImageUrl(shareImageUrl);
                sinaWeiboShare.setText(shareText);
                platform.setPlatformActionListener(new ShareResultListener());
                platform.share(sinaWeiboShare);
                break;
            case R.id.wechat: // 分享到微信
                platform = ShareSDK.getPlatform(Wechat.NAME);

                if (!platform.isClientValid()) {
                    ToastUtils.showCenter(this, "请安装官方正式版的微信", Toast.LENGTH_SHORT);

                    return;
                }
               //公用的分享参数
                Platform.ShareParams wxShareparams = new Platform.ShareParams();
                //微信朋友分享参数
                wxShareparams.setShareType(Platform.SHARE_IMAGE);
                wxShareparams.setImageUrl(shareImageUrl);

                platform.setPlatformActionListener(new ShareResultListener()); // 设置分享事件回调
                // 执行图文分享
                platform.share(wxShareparams);


                // The flag is written right after share is called, regardless of what
                // ShareResultListener later reports. The moments branch below does the same.
                prefs.putBoolean("isWeChatShare", true);
                break;
            case R.id.moment: //微信朋友圈
                platform = ShareSDK.getPlatform(WechatMoments.NAME);

                if (!platform.isClientValid()) {
                    ToastUtils.showCenter(this, "请安装官方正式版的微信", Toast.LENGTH_SHORT);

                    return;
                }
                Platform.ShareParams wxFriShareparams = new Platform.ShareParams();
                wxFriShareparams.setShareType(Platform.SHARE_IMAGE);
                wxFriShareparams.setImageUrl(shareImageUrl);
                platform.setPlatformActionListener(new ShareResultListener()); // 设置分享事件回调
                // 执行图文分享
                platform.share(wxFriShareparams);


                prefs.putBoolean("isWeChatShare", true);
                break;
        }
    }

    /**
     * Forwards each share outcome as a message to shareResultHandler, which handles it on the
     * thread that created that handler.
     */
    class ShareResultListener implements PlatformActionListener {
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Message msg = Message.obtain();
            msg.what = 1001;
            shareResultHandler.sendMessage(msg);
        }

        public void onError(Platform platform, int i, Throwable throwable) {
            Message msg = Message.obtain();
            msg.what = 1002;
            shareResultHandler.sendMessage(msg);
        }

        public void onCancel(Platform platform, int i) {
            Message msg = Message.obtain();
            msg.what = 1003;
            shareResultHandler.sendMessage(msg);
        }
    }

    private void showRiseScore(float score) {
        // Animates up to score over 3000 ms. start is skipped if an animation is already running.
        resultTextView.setNumber(score);
        resultTextView.setDuration(3 * 1000);
        if (!resultTextView.isRunning()) {
            resultTextView.start();
        }
    }

    @Override
    protected void onResume() {
        // Pairs with onPause to report page start and end under the activity's class name.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }
}
