/*
 * Runs the settings screen: it shows and clears the size of local caches, logs the user out,
 * checks for a newer version, and opens the account, about and feedback screens. initData sums
 * three cache locations with getFileSizes and getFileSize and formats the total with
 * FormetFileSize. The version check goes through CheckVersionPresenter; success compares version
 * codes and posts 164 or 165 to handler4. handleMessage then shows either the update dialog built
 * in onEnd or an up-to-date notice, and makes the update row clickable again.
 */
package com.belderix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.checkversion.presenter.CheckVersionPresenter;
import com.belderix.android.mvp.checkversion.view.CheckVersionView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.netWork.beans.EventBusBean;
import com.belderix.android.util.ASCache;
import com.belderix.android.util.CookieUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.LocalCacheUtils;
import com.belderix.android.util.MarketUtils;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.PrefNoClearUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.SharedPreferencesHelperThreeMeal;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置界面
 *
 */
public class SettingActivity extends BaseActivity implements CheckVersionView {

    /**
     * Cleared on logout together with configPrefs and the three-meal store.
     */
    private SharedPreferencesHelper prefsHelper;
    /**
     * Taken from DocApplication when the activity is constructed; used for strings, toasts,
     * network checks and the feedback intent.
     */
    private Context appContext = DocApplication.getContext();
    /**
     * The private "config" preferences file; its editor is kept so logout can clear it and commit,
     * which writes synchronously.
     */
    private SharedPreferences configPrefs;
    private SharedPreferences.Editor prefsEditor;

    @BindView(R.id.all_clear)
    public AutoLinearLayout all_clear;

    @BindView(R.id.yijian_linear)
    public AutoLinearLayout yijian_linear;

    @BindView(R.id.zhanghao_linear)
    public AutoLinearLayout zhanghao_linear;

    @BindView(R.id.genxin_linear)
    public AutoLinearLayout genxin_linear;

    @BindView(R.id.btn_menu0)
    public ImageButton btn_menu0;

    @BindView(R.id.guanyu_linear)
    public AutoLinearLayout guanyu_linear;

    @BindView(R.id.tuichu_linear)
    public AutoLinearLayout tuichu_linear;

    @BindView(R.id.tv_cache)
    public TextView tv_cache;

    @BindView(R.id.pb_loading)
    public ProgressBar pb_loading;

    @BindView(R.id.titleText)
    public TextView titleText;

    /**
     * 最新的版本号
     **/
    private String latestVersionCode, latestVersionName, downloadUrl, updateDescription;

    /**
     * The "picasso-cache" folder under the cache dir; it is measured recursively and removed by
     * deleteDirWihtFile.
     */
    private File picassoCacheDir;

    /**
     * The mainInfoBean file under the files dir; it is counted in the cache total and deleted when
     * clearing.
     */
    private File mainInfoFile;

    /**
     * "video" under the cache dir may be a plain file or a folder, and both initData and the clear
     * step handle either case.
     */
    private File videoCacheDir;

    /**
     * 版本更新
     */
    private AlertDialog updateDialog;

    private void onEnd() {
        // Builds the update dialog from the fields set in success. The dialog cannot be cancelled,
        // so one of the three buttons must close it, and each one dismisses it.
        final View mView = LayoutInflater.from(this).inflate(R.layout.new_version_dialog, null);

        mView.findViewById(R.id.tv_direct_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The intent is started only if some activity can handle VIEW for downloadUrl,
                // since startActivity would otherwise throw ActivityNotFoundException; the dialog
                // is dismissed either way.
                List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(intent, 0);
                if (resolveInfoList.size() > 0) {
                    startActivity(intent);
                }
                if (updateDialog != null) updateDialog.dismiss();
            }
        });

        mView.findViewById(R.id.tv_market_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same downloadUrl goes to MarketUtils.launchAppDetail, and a marker is saved
                // through LocalCacheUtils before dismissing.
                MarketUtils.launchAppDetail(SettingActivity.this, downloadUrl);
                LocalCacheUtils.saveLocal("Update_cache_6kena", "Update_cache_6kena");
                if (updateDialog != null) updateDialog.dismiss();
            }
        });

        mView.findViewById(R.id.tv_cancel_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel saves the current time in milliseconds and a second marker through
                // LocalCacheUtils.saveLocal.
                LocalCacheUtils.saveLocal(System.currentTimeMillis()+"","version_cache_6kena");
                LocalCacheUtils.saveLocal("isUpdate_cache_6kena","isUpdate_cache_6kena");
                if (updateDialog != null) updateDialog.dismiss();
            }
        });

        TextView tvUpdateTitle = mView.findViewById(R.id.tv_update_title);
        tvUpdateTitle.setText("发现新版本V" + latestVersionName);

        TextView tvUpdateDesc = mView.findViewById(R.id.tv_update_desc);
        tvUpdateDesc.setText(updateDescription);

        updateDialog = new AlertDialog.Builder(this, R.style.CheckRolesDialogStyle).setView(mView).setCancelable(false).create();
        updateDialog.show();
    }

    /**
     * Created as a field, so the no-argument Handler binds to the looper of the thread that
     * constructs the activity, the main thread; UI work for the cache clear and version check
     * lands here. Code 160 follows a clear, 164 a newer version, and 165 an up-to-date install.
     */
    private Handler handler4 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 160:
                    pb_loading.setVisibility(View.GONE);
                    tv_cache.setVisibility(View.VISIBLE);
                    ToastUtils.show(SettingActivity.this, "清理成功", Toast.LENGTH_SHORT);
                    // Shows "0KB" directly instead of measuring the folders again.
                    tv_cache.setText("0KB");
                    break;
                case 164: {
                    onEnd();
                    // Cases 164 and 165 both restore the clickability of the update row that
                    // widgetClick turned off.
                    genxin_linear.setClickable(true);
                    break;
                }
                case 165: {
                    // An OK-only dialog whose listener does nothing; it only reports the installed
                    // version name from UiUtils.
                    new NewDialog.Builder(SettingActivity.this, NewDialog.ButtonMode.OK,
                            NewDialog.ContentType.TEXT).setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                @Override
                                public void onOkClick() {
                                }
                            }).setOkText("知道了")
                            .setTextContent("当前版本V" + UiUtils.getVersionName() + "，\n您已经是最新版本了")
                            .setCancleable(true).show();
                    genxin_linear.setClickable(true);
                    break;
                }
            }
        }
    };

    @Override
    public void setRootView() {
        setContentView(R.layout.setting_layout);
    }

    @Override
    public void initWidget() {
        super.initWidget();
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
    public void initData() {
        super.initData();
        // Each row registers the activity as its click listener, and widgetClick switches on their
        // ids; btn_menu0 is made visible to act as the back button.
        zhanghao_linear.setOnClickListener(this);
        genxin_linear.setOnClickListener(this);
        yijian_linear.setOnClickListener(this);
        guanyu_linear.setOnClickListener(this);
        tuichu_linear.setOnClickListener(this);
        all_clear.setOnClickListener(this);
        btn_menu0.setVisibility(View.VISIBLE);
        btn_menu0.setOnClickListener(this);
        titleText.setText("设置");

        prefsHelper = new SharedPreferencesHelper(this);

        configPrefs = getSharedPreferences("config", Context.MODE_PRIVATE);
        prefsEditor = configPrefs.edit();

        // These are only paths at this point; nothing needs to exist, and a missing entry counts
        // as 0 bytes.
        picassoCacheDir = new File(getCacheDir(), "picasso-cache");

        mainInfoFile = new File(getFilesDir(), "mainInfoBean");

        videoCacheDir = new File(getCacheDir(), "video");

        // Example: 2048 bytes in picasso-cache, no mainInfoBean file and a 1048576-byte video file
        // give 1050624 bytes, which FormetFileSize shows as "1.00MB".
        try {
            long dcFolderSize = getFileSizes(picassoCacheDir);

            long mainInfoFileSize = getFileSize(mainInfoFile);

            long videoCacheDirSize = videoCacheDir.isDirectory() ? getFileSizes(videoCacheDir) : getFileSize(videoCacheDir);

            long pictureSize = (dcFolderSize + mainInfoFileSize + videoCacheDirSize);

            String cSize = FormetFileSize(pictureSize);

            //将获取值显示到屏幕
            tv_cache.setText(cSize);
        } catch (Exception e) {
            // On any failure, tv_cache keeps its layout text.
            e.printStackTrace();
        }

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.btn_menu0://返回 按钮
                finish();
                break;
            case R.id.zhanghao_linear://个人信息
                Intent personalCeterActivity = new Intent(SettingActivity.this, PersonalCeterActivity.class);
                startActivity(personalCeterActivity);

                break;
            case R.id.all_clear://清理缓存

                // Hides the size, shows the spinner and schedules 160 two seconds ahead; that
                // message, not the deletes, ends the spinner and reports success.
                tv_cache.setVisibility(View.GONE);
                pb_loading.setVisibility(View.VISIBLE);
                Message msg4 = Message.obtain();
                msg4.what = 160;
                handler4.sendMessageDelayed(msg4, 2000);

                try {

                    // Glide's clearDiskCache must run off the main thread, hence the separate
                    // thread; it is not joined, so it may still be running when 160 arrives.
                    new Thread(new Runnable() { // 开启子线程
                        public void run() {
                            Glide.get(SettingActivity.this).clearDiskCache();
                        }
                    }).start();

                    // The remaining deletes run on the main thread in this order: picasso folder,
                    // mainInfoBean, then video. If one throws, the rest are skipped and the error
                    // is only logged.
                    this.deleteDirWihtFile(picassoCacheDir);

                    if (mainInfoFile.exists()) {
                        mainInfoFile.delete();
                    }

                    if (videoCacheDir.exists()) {
                        this.deleteDirWihtFile(videoCacheDir);
                        // If video is a plain file, deleteDirWihtFile does nothing and this delete
                        // removes it; a folder has already been removed by the call above.
                        videoCacheDir.delete();
                    }

                    PrefNoClearUtils.setString(SettingActivity.this, "video_url", ""); // 重置缓存视频的url，便于之后再缓存

                } catch (Exception e) {
                    Log.e("110", "SettingActivity - 删除缓存 " + e.toString());
                }

                break;
            case R.id.guanyu_linear://关于
                Intent aboutActivity = new Intent(this, AboutActivity.class);
                startActivity(aboutActivity);

                break;
            case R.id.tuichu_linear://退出
                new NewDialog.Builder(SettingActivity.this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                        .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                            @Override
                            public void onOkClick() {
                                // 移除Cookie
                                CookieUtil.removeAllCookies(SettingActivity.this);

                                StatisticalTools.onProfileSignOff();

                                prefsHelper.clear();

                                SharedPreferencesHelperThreeMeal sharedAled = new SharedPreferencesHelperThreeMeal(SettingActivity.this);
                                sharedAled.clear();

                                // commit writes the cleared config file synchronously, before the
                                // navigation below.
                                prefsEditor.clear();
                                prefsEditor.commit();
                                // Both ASCache stores, looked up by name, are emptied as well.
                                final ASCache futureCache = ASCache.get(SettingActivity.this, "futureCache");
                                final ASCache shoppingCache = ASCache.get(SettingActivity.this, "shoppingCache");
                                futureCache.clear();
                                shoppingCache.clear();


                                // FLAG_ACTIVITY_CLEAR_TOP brings an existing Main2Activity forward
                                // and drops the activities above it. hasLogin is set to false and
                                // the exit and firstFragment events are posted before it starts;
                                // this screen then finishes with the back animation.
                                Intent intent = new Intent(SettingActivity.this, Main2Activity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                GlobalVariableUtil.hasLogin = false;
                                EventBus.getDefault().post(new EventBusBean("exit"));
                                EventBus.getDefault().post(new EventBusBean("firstFragment"));
                                startActivity(intent);
                                overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
                                finish();

                            }
                        }).setOkText(appContext.getString(R.string.Dialog_yes))
                        .setCancelText(appContext.getString(R.string.Dialog_no)).setTextContent("您确定退出吗?")
                        .setCancleable(true).show();
                break;
            case R.id.yijian_linear:
                // 统计页面 - 意见反馈
                StatisticalTools.eventCount(appContext, "B050_0003");
                Intent feedback = new Intent(appContext, TuCaoActivity.class);
                startActivity(feedback);
                break;
            case R.id.genxin_linear:

                // The row stays unclickable until handler4 gets 164 or 165, showMessage runs, or
                // the offline branch below restores it, so repeated taps cannot stack requests.
                genxin_linear.setClickable(false);
                if(DeviceInfo.isNetworkConnected(appContext)){ // 网络已连接
                    Map<String,String> params = new HashMap<>();
                    Map<String,String> headerParams = new HashMap<>();
                    headerParams.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
                    params.put("type","0");
                    new CheckVersionPresenter(SettingActivity.this).loadCheckVersion(SettingActivity.this,headerParams,params,"https://www.app.example/get_new_version.php");
                }else{ // 无网络
                    ToastUtils.show(appContext, R.string.network_failure, 100);
                    genxin_linear.setClickable(true);
                }

                break;
            default:
                break;

        }
    }

    /**
     * 删除指定文件夹下所有文件
     *
     * @param dir
     *            要删除的文件夹
     */
    public void deleteDirWihtFile(File dir) {
        // Does nothing unless dir is an existing directory. Files are deleted directly and
        // subfolders by recursion, which empties and removes each one; dir itself goes last,
        // because File.delete fails on a non-empty directory.
        if ((dir != null) && (dir.exists()) && (dir.isDirectory())) {
            for (File file : dir.listFiles()) {
                if (file.isFile())
                    file.delete();
                else if (file.isDirectory())
                    deleteDirWihtFile(file);
            }
            dir.delete();
        }
    }

    /**
     * 取得文件夹大小
     */
    public long getFileSizes(File f) throws Exception {
        // Sums every file below f, recursing into subfolders. A missing path or a plain file
        // yields 0, so callers pass plain files to getFileSize instead.
        long size = 0;
        if (f.exists() && f.isDirectory()) {
            File[] flist = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFileSizes(flist[i]);
                } else {
                    size = size + getFileSize(flist[i]);
                }
            }
        }

        return size;
    }

    /**
     * 方法描述：getFileSize -- 获取文件大小
     */
    public long getFileSize(File file) throws Exception {
        // The size comes from available() on a freshly opened stream, which try-with-resources
        // closes. A missing file is logged and yields 0; failures to open propagate as the
        // declared Exception.
        long size = 0;
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                size = fis.available();
            }
        } else {
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * 转换文件大小
     */
    public String FormetFileSize(long fileS) {// 使用#.00格式化,否则小数点后会有好多位
        // Thresholds are powers of 1024, and "#.00" always prints two decimals: 500 gives
        // "500.00B", and 1536 gives 1536 / 1024 = 1.5, shown as "1.50KB". Zero is special-cased to
        // "0KB", matching what handler4 shows after clearing.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0) {
            fileSizeString = "0KB";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    @Override
    public void success(String latestVersionCode, String latestVersionName, String description, String useCache, String cacheTime, String number, String url) {
        // The fields are stored first because onEnd reads them when 164 is handled.
        this.latestVersionCode = latestVersionCode;
        this.latestVersionName = latestVersionName;
        this.downloadUrl = url;
        this.updateDescription = description;
        // parseInt throws NumberFormatException on a non-numeric code, and then no message is
        // posted. Example: a latest code of "12" against an installed 11 posts 164 and the update
        // dialog, while "11" posts 165.
        int newestCode = Integer.parseInt(this.latestVersionCode); // 最新版本号
        Message msg = Message.obtain();
        if (newestCode > UiUtils.getVersionCode()) { // 有新版本
            msg.what = 164;
        } else { // 本地版本大于等于最新版本
            msg.what = 165;
        }
        handler4.sendMessage(msg);
    }

    public void showMessage(String msg) {
        // Shows msg and makes the update row clickable again, releasing the lock set in
        // widgetClick.
        ToastUtils.show(appContext, msg, 1000);
        genxin_linear.setClickable(true);
    }
}
