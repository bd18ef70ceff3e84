package com.belderix.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.fragment.CollectionsFragment;
import com.belderix.android.fragment.MyCommentFragment;
import com.belderix.android.fragment.MyPostFragment;
import com.belderix.android.fragment.UserInfoAttentionsFragment;
import com.belderix.android.fragment.UserInfoFansFragment;
import com.belderix.android.util.SharedPreferencesHelper;

public class MineFunctionalActivity extends BaseActivity {

    /**
     * Intent extra key. Its value must be one of the five FUNCTIONAL_ constants below.
     */
    public static final String TAG_FUNCTIONAL_CAT = "com.belderix.android.activity.functionalCat";
    public static final String FUNCTIONAL_POST = "com.belderix.android.activity.posts";
    public static final String FUNCTIONAL_COMMENTS = "com.belderix.android.activity.mycomments";
    public static final String FUNCTIONAL_COLLECTIONS = "com.belderix.android.activity.collections";
    public static final String FUNCTIONAL_FANS = "com.belderix.android.activity.fans";
    public static final String FUNCTIONAL_Follows = "com.belderix.android.activity.following";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private SharedPreferencesHelper prefs;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_mine_functional);
    }

    @Override
    public void initWidget() {
        prefs = new SharedPreferencesHelper(this);
        String functionalCat = getIntent().getStringExtra(TAG_FUNCTIONAL_CAT);
        // Placeholder kept when the extra matches none of the five constants. In that case the
        // container shows an empty plain Fragment and the title keeps its layout text.
        Fragment functionalFragment = new Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", prefs.getString("login_code"));

        // -1 marks no match and falls through the second switch without a case.
        byte s = -1;
        // The extra must be present, because a switch on a null String throws
        // NullPointerException.
        switch (functionalCat) {
            case FUNCTIONAL_Follows:
                s = 0;
                break;
            case FUNCTIONAL_FANS:
                s = 1;
                break;
            case FUNCTIONAL_POST:
                s = 2;
                break;
            case FUNCTIONAL_COLLECTIONS:
                s = 3;
                break;
            case FUNCTIONAL_COMMENTS:
                s = 4;
                break;
        }

        switch (s) {
            case 0:
                mTvTitle.setText("我关注的");
                UserInfoAttentionsFragment infoFollowsFragment = new UserInfoAttentionsFragment();
                functionalFragment = infoFollowsFragment;
                // Both list fragments are configured before setArguments passes them the user_id
                // bundle.
                infoFollowsFragment.setFromUserInfo(true);
                infoFollowsFragment.setArguments(bundle);
                break;
            case 1:
                mTvTitle.setText("我的粉丝");
                UserInfoFansFragment fansFragment = new UserInfoFansFragment();
                fansFragment.setEmbedded(true);
                functionalFragment = fansFragment;
                fansFragment.setArguments(bundle);
                break;
            case 2:
                mTvTitle.setText("我的帖子");
                MyPostFragment postFragment = new MyPostFragment();
                functionalFragment = postFragment;
                break;
            case 3:
                mTvTitle.setText("我喜欢的");
                functionalFragment = new CollectionsFragment();
                break;
            case 4:
                mTvTitle.setText("我的回复");
                MyCommentFragment commentFragment = new MyCommentFragment();
                functionalFragment = commentFragment;
                break;
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Whichever fragment was chosen, or the placeholder, goes into
        // container_functional_fragment, unless a fragment was already restored there.
        if (getSupportFragmentManager().findFragmentById(R.id.container_functional_fragment) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container_functional_fragment, functionalFragment).commit();
        }
    }
}
