/*
 * Opens a web page passed in the intent. After binding the web view, it reads the url and title
 * extras; only for a non-empty url does it set shared globals and load the page.
 */
package com.belderix.android.activity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.StringUtil;
import com.belderix.android.view.CircleWebView;

public class UmengShowUrlActivity extends BaseActivity {
    @BindView(R.id.wv_community_circle)
    CircleWebView webView;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_community_circle);
        ButterKnife.bind( this);
        onEnd();
    }

    private void onEnd() {
        String theUrl = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        if (!StringUtil.isNullorEmpty(theUrl)) {
            GlobalVariableUtil.circleWebView_type= "5";
            // The title is stored globally only when it is non-empty and not "0", "1" or "3";
            // otherwise the previous global value stays.
            if (!StringUtil.isNullorEmpty(title) && !title.equals("0") && !title.equals("1") && !title.equals("3")) {
                GlobalVariableUtil.circleWevView_title= title;
            }
            webView.loadUrl(theUrl);

        }
    }
}
