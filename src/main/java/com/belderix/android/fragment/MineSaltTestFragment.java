/*
 * Shows the profile header (avatar and nickname from preferences) and a settings label, and
 * reloads the profile on every resume so changes made elsewhere appear. onCreateView stores the
 * activity first because initViews and getVersionCode need it; initViews then binds the views and
 * reads a time-limited cache file, and initData sets the label, loads the profile and creates a
 * version presenter. A version result in success is compared with the installed version code and
 * sent to the handler as message 164 or 165.
 */
package com.belderix.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.mvp.checkversion.presenter.CheckVersionPresenter;
import com.belderix.android.mvp.checkversion.view.CheckVersionView;
import com.belderix.android.util.FileUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.StringWriter;

public class MineSaltTestFragment extends Fragment implements View.OnClickListener, CheckVersionView {
    /**
     * Set in onCreateView before initViews, which builds prefHelper from it.
     */
    Activity activity;
    private CircleImageView avatarView;
    private TextView nickNameText;
    private SharedPreferencesHelper prefHelper;
    private TextView settingText;
    private View rootView;
    private TextView titleText;
    private Handler handler = new SaltTestHandler(this);
    private String versionCodeText;
    String versionName;
    private String updateLink;
    String updateContent;
    private CheckVersionPresenter versionPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("onCreateView", "onCreateView");
        this.rootView = inflater.inflate(R.layout.fragment_salt_mine, container, false);
        this.activity = getActivity();
        initViews();
        initData();
        return this.rootView;
    }

    private void initViews() {
        this.prefHelper = new SharedPreferencesHelper(this.activity);
        this.avatarView = (CircleImageView) this.rootView.findViewById(R.id.avatarView);
        this.nickNameText = (TextView) this.rootView.findViewById(R.id.nickNameText);
        this.titleText = (TextView) this.rootView.findViewById(R.id.titleText);
        readCache();
        this.settingText = (TextView) this.rootView.findViewById(R.id.settings_text);
    }

    // The first line of the cache file holds its expiry time in milliseconds
    private String readCache() {
        // Returns null when the file is missing, its first line is not a number, or the expiry
        // time has passed.
        String responseStr = null;
        File file = new File(FileUtils.getCacheDir(), "qq_cache_6kena");
        try (FileReader fis = new FileReader(file);
             BufferedReader br = new BufferedReader(fis)) {
            // An empty file gives a null line, parseLong throws NumberFormatException, and the
            // catch returns null.
            long deadLine = Long.parseLong(br.readLine());
            if (System.currentTimeMillis() <= deadLine) {
                StringWriter sWriter = new StringWriter();
                while (true) {
                    String line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    // Lines are joined without separators, so lines "ab" and "cd" give "abcd".
                    sWriter.write(line);
                }
                responseStr = sWriter.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseStr;
    }

    private void initData() {
        this.settingText.setText("设置");
        loadProfile();
        this.versionPresenter = new CheckVersionPresenter(this);
    }

    private void loadProfile() {
        String image_url = this.prefHelper.getString("image_url");
        // An empty stored URL skips Picasso and leaves the layout's avatar; otherwise icon_default
        // shows while the image loads.
        if (!image_url.equals("")) {
            Picasso.get().load(image_url).placeholder(R.drawable.icon_default).into(this.avatarView);
        }
        String nick_name = this.prefHelper.getString("nick_name");
        if (!nick_name.equals("")) {
            this.nickNameText.setText(nick_name);
        }
    }

    /**
     * Returns -1 when the package lookup fails, so in success any server code of 0 or more counts
     * as newer.
     */
    private int getVersionCode() {
        int versionCode = -1;
        try {
            versionCode = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    public void success(String versionCode, String version, String releaseNote, String forceUpdate, String patchSize, String patchURL, String updateURL) {
        this.versionCodeText = versionCode;
        this.versionName = version;
        this.updateLink = updateURL;
        this.updateContent = releaseNote;
        int latestVersionCode = Integer.parseInt(this.versionCodeText);
        Message message = Message.obtain();
        // Server 11 against installed 10 sends 164; equal or lower codes send 165.
        if (latestVersionCode > getVersionCode()) {
            message.what = 164;
        } else {
            message.what = 165;
        }
        this.handler.sendMessage(message);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads avatar and nickname so changes stored by other screens show when returning here.
        loadProfile();
    }
}
