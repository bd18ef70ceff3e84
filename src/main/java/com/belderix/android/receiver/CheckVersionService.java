/*
 * Checks the server for a newer build of this app and, if the user agrees, downloads it and opens
 * it in the system installer. onHandleIntent calls requestVersionCheck, which posts type "0" to
 * the version endpoint. A reply with status "0" fills the version fields, and showUpdateDialog
 * compares them with the installed versionCode. Choosing update runs downloadApk, which hands the
 * saved file to the installer only after hasSameSignature accepts it; skipping starts the timer
 * service and sets a global flag.
 */
package com.belderix.android.receiver;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belderix.android.R;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.util.FileUtils;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.ServiceUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersionService extends IntentService {
    private String versionCode;
    private String versionName;
    private String description;
    private String name;
    private String packageName;
    private String releaseDate;
    private String downloadUrl;

    public CheckVersionService() {
        super("CheckVersionService");

    }

    /**
     * onStart, setIntentRedelivery, onStartCommand and onDestroy only call the IntentService
     * implementations, so the default not-sticky start behaviour applies unless redelivery is
     * enabled.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

    }

    @Override
    public void setIntentRedelivery(boolean enabled) {
        super.setIntentRedelivery(enabled);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {


        super.onDestroy();


    }

    @Override
    protected void onHandleIntent(Intent intent) {
        requestVersionCheck();
    }

    private void requestVersionCheck() {

        if (DeviceInfo.isNetworkConnected(UiUtils.getContext())) {
            RequestParams params = new RequestParams();
            params.a("912NetWork", UiUtils.getNetService().getNetworkHeader());
            params.b("type", "0");
            HttpUtils httpUtils = new HttpUtils();
            // The fields are filled from this asynchronous callback and read later by
            // showUpdateDialog and downloadApk, so those two only have data after a successful
            // reply.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.server.example/get_new_version.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    try {

                        JSONObject obj = new JSONObject(result);
                        String stateCode = obj.optString("status");
                        String msg = obj.optString("message");
                        // Any other status only logs the reply and shows no dialog; optString
                        // turns missing keys into empty strings.
                        if ("0".equals(stateCode)) {
                            versionCode = obj.optString("version_code");
                            versionName = obj.optString("version_name");
                            description = obj.optString("description");
                            name = obj.optString("name");
                            packageName = obj.optString("package_name");
                            releaseDate = obj.optString("release_date");
                            downloadUrl = obj.optString("download_url");
                            showUpdateDialog();
                        }
                        LogUtils.e("=========================" + result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Log.e("exceptionCode", error.getExceptionCode() + "");
                    Log.e("getCode", "onFailure");
                    Log.e("onFailure", msg);
                    Log.e("onFailure", error + "");
                }
            });

        } else {
            // Without a connection no request is sent and only a toast is shown.
            ToastUtils.showShort(UiUtils.getContext(), R.string.network_failure);
        }


    }

    /**
     * Returns -1 when the package cannot be found, which makes any non-negative server version
     * look newer.
     */
    private int getVersionCode() {
        PackageManager packageManager = getPackageManager();
        PackageInfo info = null;
        try {
            info = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
        return info.versionCode;
    }

    /**
     * Accepts the file only if it parses as an APK with at least one signature, declares this
     * app's package name, and has a set of signing certificates equal to the installed app's set.
     * Comparing HashSets ignores order and repeats, so [A, B] matches [B, A]. Every lookup failure
     * returns false instead of throwing.
     */
    private boolean hasSameSignature(File apk) {
        PackageManager packageManager = getPackageManager();
        PackageInfo archive = packageManager.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    protected void showUpdateDialog() {
        int versionCodeLocal = getVersionCode();
        // The server sends versionCode as text: "12" against an installed 11 shows the dialog, and
        // "11" does not. An empty or non-numeric value makes parseInt throw NumberFormatException.
        if (Integer.parseInt(versionCode)  > versionCodeLocal) {
            LogUtils.e("打印了======================================");
            //有新版本，提示更新
            NewDialog.Builder builder = new NewDialog.Builder(getApplicationContext(), NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT);
            builder.setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                @Override
                public void onOkClick() {
                    downloadApk();
                }
            })
                    .setCancelButtonListener(new NewDialog.DialogCancelButtonListener() {
                        @Override
                        public void onCancelClick() {
                            startTimerService();
                            // Skip records the choice in a static field of GlobalVariableUtil
                            // after starting the timer service, and no download happens.
                            GlobalVariableUtil.newVersion = "cancleWeek";
                        }
                    }).setOkText("更新").setCancelText("跳过")

                    .setTextContent("发现新版本V " + versionName).setCancleable(false).show();

        }
        // The stop is requested right after the dialog is shown or skipped, without waiting for
        // the user's choice.
        stopSelf();
    }

    private void startTimerService() {
        ServiceUtil.invokeTimerPOIService(UiUtils.getContext());
    }

    /*
     * 从服务器中下载APK
     */
    protected void downloadApk() {

        // 判断是否有SDCard
        String sdcardState = Environment.getExternalStorageState();
        // The APK path is update.apk at the root of external storage; when storage is not mounted
        // only a toast is shown.
        if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            // 有，就把apk文件储存在sdcard
            String filePath = Environment.getExternalStorageDirectory() + "/update.apk";
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.download(downloadUrl, filePath, new RequestCallBack<File>() {

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    super.onLoading(total, current, isUploading);
                    // A long toast appears on every progress callback, showing bytes received over
                    // total bytes, for example 2048/10240.
                    ToastUtils.showLong(UiUtils.getContext(), "下载进度:" + current + "/" + total);
                }

                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    // A missing file or a failed signature check deletes whatever was downloaded
                    // and reports failure, so an APK that does not match the installed app never
                    // reaches the installer.
                    if (responseInfo.result == null || !hasSameSignature(responseInfo.result)) {
                        if (responseInfo.result != null) {
                            responseInfo.result.delete();
                        }
                        Toast.makeText(UiUtils.getContext(), "下载失败!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ToastUtils.showLong(UiUtils.getContext(), "下载成功将为您跳转安装界面");
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.addCategory(Intent.CATEGORY_DEFAULT);
                    if (Build.VERSION.SDK_INT >= 24) {
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        i.setDataAndType(FileUtils.getUriByFileProvider(CheckVersionService.this, responseInfo.result),
                                "application/vnd.android.package-archive");
                    } else {
                        i.setDataAndType(Uri.fromFile(responseInfo.result), "application/vnd.android.package-archive");
                    }
                    startActivity(i);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A failed download shows the same message as a rejected file.
                    Toast.makeText(UiUtils.getContext(), "下载失败!", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(UiUtils.getContext(), "没有找到sdcard!", Toast.LENGTH_SHORT).show();
        }

    }

}
