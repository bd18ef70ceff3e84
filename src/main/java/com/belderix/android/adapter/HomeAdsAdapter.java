/*
 * Turns a list of ad entries into ImageView pages for a ViewPager, with one page per entry.
 * instantiateItem builds each page, loads the ad logo through Glide as either a GIF or a regular
 * image, and attaches a click handler. That handler logs a statistics event, then either asks the
 * user to log in or opens the ad's target. openAdTarget routes by the ad's flag: flag 6 goes
 * through ShangZhiYiAction, and every other flag opens ProductDetailsActivity with the title and
 * URL. destroyItem removes the page view that instantiateItem added.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belderix.android.R;
import com.belderix.android.actions.ShangZhiYiAction;
import com.belderix.android.activity.LoginActivity;
import com.belderix.android.activity.ProductDetailsActivity;
import com.belderix.android.netWork.beans.GetDynamicInfoBean;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SingleClick;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 首页运营位广告的适配器
 */

public class HomeAdsAdapter extends PagerAdapter {

    /**
     * Context used to build views, run Glide requests, show dialogs and start activities.
     */
    private Context context;
    /**
     * Backing list held by reference; getCount and instantiateItem read it directly, so its size
     * is the page count.
     */
    private List<GetDynamicInfoBean.AdsBean> ads;

    public HomeAdsAdapter(Context context, List<GetDynamicInfoBean.AdsBean> ads) {
        this.context = context;
        this.ads = ads;
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the ImageView itself as the page key, so a page matches its view
        // only by identity.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The entry's values go into final locals so the click lambda captures this page's data
        // instead of reading the list again on tap.
        GetDynamicInfoBean.AdsBean adsBean = ads.get(position);
        final String title = adsBean.getAdTitle();
        final String url = adsBean.getAdUrl();
        final int adAuth = adsBean.getAdAuth();
        final int adGif = adsBean.getAdGif();
        final int adFlag=adsBean.getAdFlag();

        ImageView imageView = new ImageView(context);
        // 12.5dp of padding on every side, converted to pixels for the current screen density.
        int padding = UiUtils.dip2px(12.5f);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setLayoutParams(new ViewPager.LayoutParams());
        // Only adGif equal to 1 takes the asGif() request path. Any other value, including 0, loads
        // through the default Glide request.
        if (1 == adGif){
            Glide.with(context).asGif().load(adsBean.getAdLogo())
                    .apply(RequestOptions.placeholderOf(R.drawable.big_zw).error(R.drawable.big_zw).centerCrop())
                    .into(imageView);
        } else {
            Glide.with(context).load(adsBean.getAdLogo())
                    .apply(RequestOptions.placeholderOf(R.drawable.big_zw).error(R.drawable.big_zw).centerCrop())
                    .into(imageView);
        }

        // The event is logged with the ad title before any login check, so taps by logged-out
        // users are counted too.
        imageView.setOnClickListener(view -> {
            Map<String, String> map = new HashMap<>();
            map.put("ad_title", title);
            StatisticalTools.eventCount(context, "B020_0022", map);
            // With adAuth 1 and no login, a two-button dialog offers to start LoginActivity, and
            // the ad target is not opened. Any other adAuth value, or a logged-in user, goes
            // straight to openAdTarget.
            if (adAuth == 1 && !GlobalVariableUtil.hasLogin) {
                new NewDialog.Builder(context, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                        .setOkButtonListener(() -> startLoginActivity())
                        .setOkText(context.getString(R.string.Dialog_login))
                        .setCancelText(context.getString(R.string.Dialog_no))
                        .setTextContent("小二发现您还没有登录，马上去登录吧")
                        .setCancleable(true)
                        .show();
            } else {
                openAdTarget(adFlag,title,url);
            }
        });
        // The page view is added to the container and is also returned as the key that
        // isViewFromObject and destroyItem compare against.
        container.addView(imageView);
        return imageView;
    }

    /**
     * Starts LoginActivity from the adapter's context with no extras.
     */
    private void startLoginActivity() {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is removed at index position if the child there is this page's object; otherwise
        // the page's view is removed by reference.
        View childAt = container.getChildAt(position);
        if (object == childAt) {
            container.removeViewAt(position);
        } else {
            container.removeView((View) object);
        }
    }

    /**
     * Flag 6 needs a login: logged-in users with a non-empty URL go to ShangZhiYiAction.load,
     * logged-in users without a URL get nothing, and logged-out users get SingleClick's login
     * dialog. Every other flag opens ProductDetailsActivity with title, URL and a share extra of
     * "1", whatever the URL holds.
     */
    private void openAdTarget(int jumpFlag, String adTitle, String adUrl) {

        if (jumpFlag == 6) {
            if (GlobalVariableUtil.hasLogin) {
                if (!TextUtils.isEmpty(adUrl)) {
                    ShangZhiYiAction.load(context, adUrl, null);
                }
            } else {
                SingleClick.showTwoButtonLoginDialog(context);
            }
        } else {
            Intent intent = new Intent(context, ProductDetailsActivity.class);
            intent.putExtra("title", adTitle);
            intent.putExtra("url", adUrl);
            intent.putExtra("com.belderix.android.activity.share", "1");
            context.startActivity(intent);
        }
    }
}
