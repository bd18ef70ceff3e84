/*
 * Runs the salt-test start screen and, alongside it, an app update check. findViews wires the
 * title bar and opens the "config" preferences. initData then sets the title and calls
 * checkUpdate, which reads three marker files from the cache directory to decide whether to ask
 * the server for the newest version through CheckVersionPresenter. A reply reaches success, which
 * posts a message to myReceive; message 0 opens the update card, and that card's buttons write the
 * marker files the next checkUpdate reads. Tapping the centre view counts the answers stored under
 * keys "0" to "18", then resumes, restarts or starts the questions screen.
 */
package com.belderix.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.lidroid.xutils.util.b;
import com.belderix.android.R;
import com.belderix.android.activity.SaltTestActivity;
import com.belderix.android.activity.SaltTestQuestionsActivity;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.mvp.checkversion.presenter.CheckVersionPresenter;
import com.belderix.android.mvp.checkversion.view.CheckVersionView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.util.FileUtils;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.MarketUtils;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 测试盐界面
 */
public class TestSaltTestFragment extends BaseFragment implements View.OnClickListener, CheckVersionView {

    /**
     * Set only in the continue branch of the resume dialog, where it is also passed to the
     * questions screen.
     */
    private int answeredCount;
    private View rootView;
    private FragmentActivity activity;
    private TextView titleText;
    private Button backButton;
    private TextView centerImage;
    private RelativeLayout titleBar;
    private TextView saveText;
    private SharedPreferences config;
    private SharedPreferences.Editor editor;
    private CheckVersionPresenter presenter;
    private AlertDialog dialog;
    /**
     * Millisecond timestamp read from version_cache_6kena. It stays 0 when that file is missing,
     * so the seven-day test in checkUpdate passes.
     */
    private long cacheTime;
    private int remoteVersionCode;
    private String versionCode;
    private String versionName;
    private String updateInfo;
    private String path;
    private TelephonyManager telephonyManager;
    private ConnectivityManager connectivityManager;
    private DeviceInfo networkManager;
    /**
     * Built with the no-argument constructor, so it delivers on the Looper of the thread that
     * constructs the fragment, and the card is built there. Only what == 0 is acted on; what == 1,
     * meaning no newer version, is dropped.
     */
    private Handler myReceive = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                showInAppCard();
            }
        }
    };
    private SharedPreferencesHelper helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no parent applies the layout params declared on the
        // layout's root tag.
        rootView = inflater.inflate(R.layout.fragment_salt_test, null);
        activity = getActivity();
        // findViews must run before initData: it assigns the text views that initData uses and the
        // config preferences that onClick reads.
        findViews();
        initData();
        return rootView;
    }

    private void initData() {
        titleText.setText("“孕小二”盐测试");
        centerImage.setOnClickListener(this);
        helper = new SharedPreferencesHelper(activity);
        checkUpdate();
    }

    private void checkUpdate() {
        long dataCurrent = System.currentTimeMillis();
        LogUtils.e("=======================dataCurrent:" + dataCurrent);
        // Each read returns null when the file is missing, because the FileReader throws and
        // readCacheFile swallows the exception. Null therefore means the marker was never written.
        String caonnect = readCacheFile("version_cache_6kena");
        String update = readCacheFile("isUpdate_cache_6kena");
        String updateTest = readCacheFile("Update_cache_6kena");
        // Long.parseLong throws NumberFormatException on non-numeric text. The cancel button
        // writes System.currentTimeMillis() here, and that text parses back.
        if (caonnect != null)
            cacheTime = Long.parseLong(caonnect);
        if (update != null) {
            // 604800000 ms is 7 × 24 × 3600 × 1000, which is seven days. Example: cancel tapped 8
            // days ago gives a difference near 691200000, above the limit, so the server is asked
            // again. After 3 days the difference is below it, and only the version test below can
            // trigger a request.
            if (dataCurrent - cacheTime > 604800000L) {
                requestVersion();
            } else {
                // remoteVersionCode is only set by success(), so it stays 0 until a response has
                // arrived in this instance.
                if (remoteVersionCode > getVersionCode() + 1) {
                    // Example: with local code 10, a remote code of 12 passes the test (12 > 11)
                    // and triggers a request, while 11 does not.
                    requestVersion();
                }
            }
        } else {
            // Without the cancel marker a request is made whether or not the market marker exists.
            if (updateTest != null) {
                requestVersion();
            } else {
                requestVersion();
            }
        }
    }

    private void requestVersion() {
        requestVersionInfo();
    }

    /**
     * 获取升级信息
     */
    private void requestVersionInfo() {
        // A new presenter is built on every request and is given this fragment, which implements
        // CheckVersionView.
        presenter = new CheckVersionPresenter(this);
        boolean checkNetworkConnection = DeviceInfo.isNetworkConnected(activity);
        if (checkNetworkConnection) {
            telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkManager = new DeviceInfo(telephonyManager, connectivityManager, activity);
            Map<String, String> reqParams = new HashMap<>();
            Map<String, String> headMap = new HashMap<>();
            // The request sends one header, 912NetWork, holding the value from the net service,
            // and one parameter, type = "0".
            String netWork = UiUtils.getNetService().getNetworkHeader();
            headMap.put("912NetWork", netWork);
            String type = "0";
            reqParams.put("type", type);
            String content = "https://www.appvendor.example/get_new_version.php";
            presenter.loadCheckVersion(activity, headMap, reqParams, content);
        } else {
            // Offline, only a toast is shown and no request goes out, so no update card can
            // appear.
            ToastUtils.showShort(activity, R.string.network_failure);
        }
    }

    private void findViews() {
        titleText = (TextView) rootView.findViewById(R.id.titleText);
        backButton = (Button) rootView.findViewById(R.id.backBtn);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        centerImage = (TextView) rootView.findViewById(R.id.iv_centerImage);
        titleBar = (RelativeLayout) rootView.findViewById(R.id.rl_title_bar);
        saveText = (TextView) rootView.findViewById(R.id.tv_save);
        saveText.setVisibility(View.VISIBLE);
        saveText.setBackgroundResource(R.drawable.task_browse);
        saveText.setOnClickListener(this);

        // Mode 0 is Context.MODE_PRIVATE. The same editor is kept, and it later clears every key
        // in this file when a test restarts.
        config = activity.getSharedPreferences("config", 0);
        editor = config.edit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                // Back closes the whole host activity, not just this fragment.
                activity.finish();
                break;
            case R.id.tv_save:
                Intent intent = new Intent();
                intent.putExtra("person", 0);
                intent.setClass(activity, SaltTestActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_centerImage:
                // The centre view is disabled while the tap is handled and is re-enabled at the
                // end of each of the three branches below.
                centerImage.setClickable(false);
                final Intent gogogo = new Intent(getActivity(), SaltTestQuestionsActivity.class);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < 19; i++) {
                    // Keys "0" to "18" are read as 19 ints, with 4 as the default for a missing
                    // key; only 0 to 3 count. Each counted value is one digit, so the builder's
                    // length equals the number counted.
                    int position = config.getInt(i + "", 4);
                    if (position == 0 || position == 1 || position == 2 || position == 3) {
                        builder.append(position);
                    }
                }
                int dealtWithNumber = builder.length();
                // From 1 to 18 answers, the user is asked whether to restart or continue. Example:
                // keys "0" to "6" hold 2 and the rest are absent, so the length is 7 and the
                // dialog opens.
                if (dealtWithNumber > 0 && dealtWithNumber < 19) {
                    new NewDialog.Builder(getContext(), NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                            .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                @Override
                                public void onOkClick() {
                                    // Restart: clear() removes every key in the config file, not
                                    // only the 19 answer keys, and commit() writes synchronously
                                    // before the questions screen opens.
                                    editor.clear();
                                    editor.commit();
                                    startActivity(gogogo);
                                }
                            })
                            .setCancelButtonListener(new NewDialog.DialogCancelButtonListener() {
                                @Override
                                public void onCancelClick() {
                                    // The answers are counted again from preferences when the
                                    // button is tapped, instead of reusing dealtWithNumber.
                                    StringBuilder builder = new StringBuilder();
                                    for (int i = 0; i < 19; i++) {
                                        int position = config.getInt(i + "", 4);
                                        if (position == 0 || position == 1 || position == 2 || position == 3) {
                                            builder.append(position);
                                        }
                                    }
                                    answeredCount = builder.length();
                                    int handIn = answeredCount;
                                    // Continue: the count is sent as a string extra, so with 7
                                    // answers position is "7".
                                    gogogo.putExtra("position", String.valueOf(handIn));
                                    startActivity(gogogo);
                                }
                            })
                            .setOkText("重新测")
                            .setCancelText("继续吧")
                            .setTextContent("继续上次未完成的测试，还是重新开始？")
                            .setCancleable(false)
                            .show();
                    // Runs right after show() returns, while the dialog is still open.
                    centerImage.setClickable(true);
                } else if (dealtWithNumber == 19) {
                    // All 19 answered: the old answers are wiped and a fresh test starts without
                    // asking.
                    editor.clear();
                    editor.commit();
                    startActivity(gogogo);
                    centerImage.setClickable(true);
                } else {
                    // No stored answers: the screen opens directly, with nothing cleared.
                    startActivity(gogogo);
                    centerImage.setClickable(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void success(String versionCode, String versionName, String descr, String isForceUpdate,
                        String lastVersion, String title, String path) {
        // Kept for showInAppCard, which reads versionName, updateInfo and path when it builds the
        // card.
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.path = path;
        this.updateInfo = descr;
        // Integer.parseInt throws NumberFormatException if the server's code is not a decimal int.
        // Otherwise the value also feeds later checkUpdate calls on this instance.
        remoteVersionCode = Integer.parseInt(this.versionCode);
        Message msg = Message.obtain();
        // Example: remote 12 against local 10 sends what = 0 and shows the card, while remote 10
        // sends what = 1. If getVersionCode failed it returns -1, so any remote code of 0 or more
        // shows the card.
        if (remoteVersionCode > getVersionCode()) {
            msg.what = 0;
        } else {
            msg.what = 1;
        }
        myReceive.sendMessage(msg);
    }

    protected void showInAppCard() {
        final View customCard = LayoutInflater.from(activity).inflate(R.layout.new_version_dialog, null);

        customCard.findViewById(R.id.tv_direct_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // path is opened as a URI with ACTION_VIEW. startActivity runs only if
                // queryIntentActivities finds a handler, since with none it would throw
                // ActivityNotFoundException. The dialog closes either way.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PackageManager packageManager = activity.getPackageManager();
                List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
                if (activities.size() > 0) {
                    startActivity(intent);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        customCard.findViewById(R.id.tv_market_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketUtils.launchAppDetail(activity, path);
                // Writes the market marker that checkUpdate reads; the first argument is the
                // content and the second the file name.
                writeCacheFile("Update_cache_6kena", "Update_cache_6kena");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        customCard.findViewById(R.id.tv_cancel_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dateStr = String.valueOf(System.currentTimeMillis());
                // Cancel stores the current time in version_cache_6kena and writes the
                // isUpdate_cache_6kena marker. Together they put checkUpdate on its seven-day
                // rule.
                writeCacheFile(dateStr, "version_cache_6kena");
                writeCacheFile("isUpdate_cache_6kena", "isUpdate_cache_6kena");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        TextView versionTitle = (TextView) customCard.findViewById(R.id.tv_update_title);
        versionTitle.setText("发现新版本V" + versionName);
        TextView versionContent = (TextView) customCard.findViewById(R.id.tv_update_desc);
        versionContent.setText(updateInfo);

        // Not cancelable, so back presses and outside taps leave it open; the three buttons close
        // it through the dialog field.
        dialog = new AlertDialog.Builder(activity, R.style.CheckRolesDialogStyle).setView(customCard).setCancelable(false).create();

        dialog.show();
    }

    /**
     * 存储缓存文件
     */
    private void writeCacheFile(String str, String fileName) {
        BufferedWriter writer = null;
        try {
            File dir = FileUtils.getCacheDir();
            File file = new File(dir, fileName);

            // FileWriter without append overwrites any earlier content of the file.
            FileWriter out = new FileWriter(file);
            writer = new BufferedWriter(out);
            // A blank first line comes before str. Example: writing "123" leaves a line break and
            // then 123, which readCacheFile joins back into "123".
            writer.newLine();
            writer.write(str);

            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            b.a(writer);
        }
    }

    /**
     * 读取缓存文件
     */
    private String readCacheFile(String fileName) {
        File dir = FileUtils.getCacheDir();
        File file = new File(dir, fileName);
        BufferedReader reader = null;
        StringWriter writer = null;
        try {
            FileReader in = new FileReader(file);
            reader = new BufferedReader(in);
            writer = new StringWriter();

            String line;
            // Lines are joined with no separator, so line breaks are dropped. Any exception,
            // including a missing file, is printed and leads to the null below.
            while ((line = reader.readLine()) != null) {
                writer.write(line);
            }
            return writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            b.a(reader);
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Shows the same toast for every request code and result code.
        ToastUtils.showShort(activity, "取消安装或者失败");
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 返回当前程序版本代码
     */
    private int getVersionCode() {
        // Stays -1 if the package lookup throws NameNotFoundException.
        int versionCode = -1;
        try {
            // 获取平台packageManager实例
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(activity.getPackageName(),
                    0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page start and end are reported with the class's simple name as the page key.
        StatisticalTools.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticalTools.onPageStart(this.getClass().getSimpleName());
    }
}
