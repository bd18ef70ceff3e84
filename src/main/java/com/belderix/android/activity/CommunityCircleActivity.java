/*
 * Hosts a CircleWebView page chosen by intent extras, plus a one-image pick-and-crop flow.
 * initData reads the "look_around" mode and URLs and loads one of three ways, but only when the
 * network is connected. A permission grant for request code 101 calls onEnd, which opens the
 * single-image selector with request code 2. onActivityResult turns that selection into a file URI
 * and starts CropPhotoActivity. The "zhima" JavaScript bridge lets the page close the activity,
 * and the lifecycle methods pause and resume the web view along with page statistics.
 */
package com.belderix.android.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.camera.multi_image_selector.MultiImageSelector;
import com.belderix.android.camera.ui.CropPhotoActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.util.FileUtils;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.view.CircleWebView;

import java.io.File;
import java.util.ArrayList;

public class CommunityCircleActivity extends BaseActivity {
    /**
     * Created in initWidget; initData, the back handlers and every lifecycle method below call
     * into it.
     */
    private CircleWebView webView;
    private String lookAround;
    private String url;
    private String shareUrl;
    private String messageUrl;
    private ArrayList<String> images;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_community_circle);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        webView = (CircleWebView) this.findViewById(R.id.wv_community_circle);
        // Page script reaches ZhimaJsInterface through the global name "zhima", for example
        // zhima.zhimascorestate("...").
        webView.webView.addJavascriptInterface(new ZhimaJsInterface(), "zhima");
    }

    @Override
    public void initData() {
        super.initData();
        lookAround = getIntent().getStringExtra("look_around");
        messageUrl = getIntent().getStringExtra("message_url");
        url = getIntent().getStringExtra("url");
        shareUrl = getIntent().getStringExtra("shareurl");

        // The mode string goes to setup before any load, so the view is configured for the same
        // mode that picks the load path below.
        webView.setup(this,lookAround);

        // When offline nothing is loaded, and the view stays as setup left it.
        if (DeviceInfo.isNetworkConnected(this)) {
            // Mode "1" carries the target in messageUrl as Base64, decoded with the platform
            // default charset. Mode "2" passes url and shareUrl together. Any other value,
            // including a missing extra, loads url directly.
            if (null != lookAround && lookAround.equals("1")) {
                String mesUrl = new String(Base64.decode(messageUrl, Base64.DEFAULT));
                webView.loadUrl(mesUrl);
            } else if (null != lookAround && lookAround.equals("2")) {
                webView.loadUrlWithTitle(url, shareUrl);
            } else {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // The selector was opened with count(1) and single(), and the joined paths are used as
            // one file path.
            images = data.getStringArrayListExtra("select_result");
            StringBuilder sb = new StringBuilder();
            for (String p : images) {
                sb.append(p);
            }
            LogUtils.e("===================CommunityCircleActivity照片：" + sb.toString());
            Intent intent = new Intent(CommunityCircleActivity.this, CropPhotoActivity.class);
            File file = new File(sb.toString());
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileUtils.getUriByFileProvider(CommunityCircleActivity.this, file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setData(uri);
            startActivity(intent);
        }
    }

    /**
     * Set on every permission result: false only after a grant for code 101, true otherwise.
     */
    boolean cameraPermissionDenied = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 101 with a first result of GRANTED opens the selector. Every other request
        // code is passed to super and also shows the denial toast.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onEnd();
                cameraPermissionDenied = false;
            } else {
                ToastUtils.showShort(this, "您已经禁止相机权限，您可以在应用管理中开启相机权限");
                cameraPermissionDenied = true;
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            ToastUtils.showShort(this, "您已经禁止相机权限，您可以在应用管理中开启相机权限");
            cameraPermissionDenied = true;
        }
    }

    private void onEnd() {
        // READ_EXTERNAL_STORAGE is only enforced from JELLY_BEAN, so older devices skip the check.
        // If the permission is not granted, this method does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            MultiImageSelector selector = MultiImageSelector.create(this);
            selector.showCamera(true);
            selector.count(1);
            selector.single();
            // Request code 2 is the value onActivityResult tests before starting the crop screen.
            selector.start(this, 2);
        }
    }

    @Override
    public void onBackPressed() {
        webView.goBackOrClose();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here routes it to goBackOrClose, the same call onBackPressed
        // makes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBackOrClose();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        webView.pauseWebView();
        webView.pauseTimers();
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stops early if the view lookup left webView null, so resume and page-start statistics
        // are skipped.
        if (webView == null) {
            return;
        }
        webView.resumeWebView();
        webView.resumeTimers();
        StatisticalTools.onPageStart(getComponentName().getClassName());
    }

    @Override
    protected void onDestroy() {
        if(null != webView){
            webView.clearCache();
        }
        webView.destroyWebView();
        super.onDestroy();
    }

    public class ZhimaJsInterface {
        @JavascriptInterface
        public boolean zhimascorestate(String zhimascore) {
            // A null or empty value returns false to the page and leaves the activity open. Any
            // other value is logged and finishes the activity.
            if (StringUtil.isNullorEmpty(zhimascore)) return false;
            Log.i("zhimastate", zhimascore);
            finish();
            return true;
        }
    }
}
