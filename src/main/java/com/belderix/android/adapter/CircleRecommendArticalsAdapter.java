/*
 * Feeds a RecyclerView from a list of articles that mixes ordinary posts and advertisements,
 * picking a row layout by each item's is_ad field. getItemViewType chooses the type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the holder and
 * stores the adapter position in the row's tag. The holders' click listeners later read that tag
 * to find the item again. The article list is shared with the caller and is changed in place when
 * an advertisement is closed. Click statistics depend on pageType, homeFlag, circleDetailMode and
 * adSpaceId, so these should be set before rows are shown or clicked.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.CustomTarget;
import com.google.android.flexbox.FlexboxLayout;
import com.belderix.android.R;
import com.belderix.android.actions.ShangZhiYiAction;
import com.belderix.android.activity.CircleArticalDetailActivity;
import com.belderix.android.activity.CircleDetailsActivity;
import com.belderix.android.activity.CommunityCircleActivity;
import com.belderix.android.activity.Main2Activity;
import com.belderix.android.activity.UserInfoActivity;
import com.belderix.android.camera.multi_image_selector.view.SquaredImageView;
import com.belderix.android.fragment.homepager.CircleMyCicleFragment;
import com.belderix.android.net.GlideHelper;
import com.belderix.android.netWork.beans.CircleDetailBean;
import com.belderix.android.netWork.beans.IArtical;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.SingleClick;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.util.sql.DBManager;
import com.belderix.android.view.CircleImageView;
import com.belderix.android.view.RoundCornerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleRecommendArticalsAdapter extends RecyclerView.Adapter {
    /**
     * Starts at -1, which sends neither click event; 0, 1, 3 and 4 pick a statistics label, and 4
     * also turns the article row background white.
     */
    private int pageType;
    /**
     * Held by reference, not copied: closing an advertisement removes from this same list, and
     * getItemCount reads its size on every call.
     */
    private List<IArtical> articles;
    /**
     * When true, context must be a Main2Activity, because the row click casts it to read the tab
     * title; the flag is also sent to opened screens as comefrom.
     */
    private boolean homeFlag;
    private Context context;
    /**
     * One map reused across clicks, so its article_cat value is overwritten per click and keeps
     * the last value when pageType matches no case.
     */
    private Map<String, String> statParams;
    /**
     * Obtained from the application context; the close handler gets it again from context if it is
     * ever null.
     */
    private DBManager dbManager;
    /**
     * When set, context must be a CircleDetailsActivity, because the row click casts it to read
     * the circle data.
     */
    private boolean circleDetailMode;
    private int pageIndex;
    /**
     * Empty until setAdSpaceId is called; while empty, closing an advertisement does nothing and
     * ad clicks send no statistics.
     */
    private String adSpaceId;

    /**
     * context must be non-null, since getApplicationContext is called on it right away.
     */
    public CircleRecommendArticalsAdapter(Context context, List<IArtical> articles) {
        this.pageType = -1;
        this.homeFlag = false;
        this.statParams = new HashMap<>();
        this.circleDetailMode = false;
        this.pageIndex = 0;
        this.adSpaceId = "";
        this.articles = articles;
        this.context = context;
        dbManager = DBManager.getDBManagerInstance(this.context.getApplicationContext());
    }

    public void setAdSpaceId(String adSpaceId) {
        this.adSpaceId = adSpaceId;
    }

    public void setHomeFlag(boolean homeFlag) {
        this.homeFlag = homeFlag;
    }

    /**
     * A one-way switch: nothing in this class turns it off again.
     */
    public void enableCircleDetailMode() {
        circleDetailMode = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes from getItemViewType for items whose is_ad is "1"; every other type gets
        // the article layout.
        if (1 == viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.artical_ad_item_layout, parent, false);
            return new CircleADViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.circle_articl_item_layout, parent, false);
            // The background is set only when the row is inflated, so setPageType must run before
            // holders are created for it to affect them.
            if (pageType == 4) {
                itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
            return new CircleRecommecArticalViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the item, not from the holder, so getItemViewType and
        // onCreateViewHolder must agree for the casts below to hold.
        int viewType = getItemViewType(position);
        final IArtical artical = articles.get(position);
        if (viewType == 1) {

            final CircleADViewHolder adHolder = (CircleADViewHolder) holder;
            // The stored position is what the close and click listeners use to find the item, so
            // it is written again on every bind.
            adHolder.itemView.setTag(position);

            /* set avatar */
            GlideHelper.with(context)
                    .asDrawable()
                    .placeholder(R.drawable.right_zw)//加载Loading的图
                    .error(R.drawable.right_zw)//加载失败的图
                    .load(artical.head_img)
                    .into(adHolder.adAuthorIcon);
            adHolder.adAuthorName.setText(StringUtil.isNullorEmpty(artical.head_title) ? "" : artical.head_title);
            adHolder.adTitle.setText(StringUtil.isNullorEmpty(artical.title) ? "" : artical.title);

            // Loaded as a bitmap into a custom target so the image area can take the picture's own
            // aspect ratio.
            // One target per holder, so a new load into it clears the previous request.
            if (adHolder.adImgTarget == null) {
                adHolder.adImgTarget = new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            int imgWidth = resource.getWidth();
                            int imgHeight = resource.getHeight();

                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) adHolder.adImgArea.getLayoutParams();
                            // For a 1200x600 bitmap this gives "h,1200:600", so the area's height
                            // is derived from its width at 2:1.
                            layoutParams.dimensionRatio = "h," + imgWidth + ":" + imgHeight;
                            adHolder.adImgArea.setLayoutParams(layoutParams);
                            adHolder.adImg.setImageBitmap(resource);

                        }

                        // The placeholder replaces the bitmap, so adImg keeps no bitmap Glide has taken back.
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            adHolder.adImg.setImageDrawable(placeholder);
                        }
                    };
            }
            // Placeholders and errors reach the custom target as drawables, while only a decoded
            // bitmap resizes the image area.
            GlideHelper.with(context)
                    .asBitmap()
                    .placeholder(R.drawable.big_zw)
                    .error(R.drawable.big_zw)
                    .load(artical.img)
                    .into(adHolder.adImgTarget);
        } else {

            if (articles == null || articles.size() <= 0) {
                return;
            }

            if (position > 0 && position >= articles.size()) {
                return;
            }

            // A null item returns early and leaves the holder showing whatever it was last bound
            // to.
            if (null == artical) {
                return;
            }

            final CircleRecommecArticalViewHolder recommecArticalViewHolder = (CircleRecommecArticalViewHolder) holder;
            // As with advertisements, the tag carries the position that both listeners of this
            // holder read at click time.
            recommecArticalViewHolder.itemView.setTag(position);

            GlideHelper.with(context)
                    .asBitmap()
                    .placeholder(R.drawable.icon_people_default)
                    .error(R.drawable.icon_people_default)
                    .load(artical.author_portrait)
                    .into(recommecArticalViewHolder.user_icon);

            recommecArticalViewHolder.user_name.setText(StringUtil.isNullorEmpty(artical.author_name) ? "" : artical.author_name);

            recommecArticalViewHolder.article_date.setText(StringUtil.isNullorEmpty(artical.post_time) ? "" : artical.post_time);

            recommecArticalViewHolder.article_title.setText(StringUtil.isNullorEmpty(artical.title) ? "" : artical.title);

            recommecArticalViewHolder.article_describe.setText(StringUtil.isNullorEmpty(artical.description) ? "" : artical.description);

            // numFormat runs only on non-empty counts; a null or empty count shows as blank text,
            // and the same holds for comments and views below.
            recommecArticalViewHolder.like_num.setText(StringUtil.isNullorEmpty(artical.like_num) ? "" : StringUtil.numFormat(artical.like_num));

            recommecArticalViewHolder.talk_num.setText(StringUtil.isNullorEmpty(artical.comment_num) ? "" : StringUtil.numFormat(artical.comment_num));

            recommecArticalViewHolder.circlename.setText(artical.class_name);

            recommecArticalViewHolder.watchcount.setText(StringUtil.isNullorEmpty(artical.hits_num) ? "" : StringUtil.numFormat(artical.hits_num));

            // All three slots are made visible first because holders are reused; unused slots are
            // then set INVISIBLE, not GONE, so they still take up their space in the row.
            if (null != artical.picture && artical.picture.size() != 0) {
                recommecArticalViewHolder.article_imgs_area.setVisibility(View.VISIBLE);
                int size = artical.picture.size();
                recommecArticalViewHolder.img1.setVisibility(View.VISIBLE);
                recommecArticalViewHolder.img2.setVisibility(View.VISIBLE);
                recommecArticalViewHolder.img3.setVisibility(View.VISIBLE);
                // Four or more pictures fall to the default branch and show only the first three;
                // for example, five pictures load indices 0 to 2.
                switch (size) {
                    case 1:
                        recommecArticalViewHolder.img2.setVisibility(View.INVISIBLE);
                        recommecArticalViewHolder.img3.setVisibility(View.INVISIBLE);
                        GlideHelper.with(context)
                                .asBitmap()
                                .placeholder(R.drawable.right_zw)
                                .error(R.drawable.right_zw)
                                .load(artical.picture.get(0))
                                .into(recommecArticalViewHolder.img1);
                        break;
                    case 2:
                        recommecArticalViewHolder.img3.setVisibility(View.INVISIBLE);
                        GlideHelper.with(context)
                                .asBitmap()
                                .placeholder(R.drawable.right_zw)
                                .error(R.drawable.right_zw)
                                .load(artical.picture.get(0))
                                .into(recommecArticalViewHolder.img1);
                        GlideHelper.with(context)
                                .asBitmap()
                                .placeholder(R.drawable.right_zw)
                                .error(R.drawable.right_zw)
                                .load(artical.picture.get(1))
                                .into(recommecArticalViewHolder.img2);
                        break;
                    case 3:
                    default:
                        GlideHelper.with(context)
                                .asBitmap()
                                .placeholder(R.drawable.right_zw)
                                .error(R.drawable.right_zw)
                                .load(artical.picture.get(0))
                                .into(recommecArticalViewHolder.img1);
                        GlideHelper.with(context)
                                .asBitmap()
                                .placeholder(R.drawable.right_zw)
                                .error(R.drawable.right_zw)
                                .load(artical.picture.get(1))
                                .into(recommecArticalViewHolder.img2);
                        GlideHelper.with(context)
                                .asBitmap()
                                .placeholder(R.drawable.right_zw)
                                .error(R.drawable.right_zw)
                                .load(artical.picture.get(2))
                                .into(recommecArticalViewHolder.img3);
                        break;
                }
            } else {
                // With no pictures, the whole image area is hidden and takes no space.
                recommecArticalViewHolder.article_imgs_area.setVisibility(View.GONE);
            }


            // Colors are set on every bind because holders are reused; leaving out either branch
            // would keep the previous item's read or unread colors.
            if (artical.hasReaded) {
                int foreground = ContextCompat.getColor(context, R.color.text_gray_9B9B9B);
                recommecArticalViewHolder.user_name.setTextColor(foreground);
                recommecArticalViewHolder.article_date.setTextColor(foreground);
                recommecArticalViewHolder.article_title.setTextColor(foreground);
                recommecArticalViewHolder.article_describe.setTextColor(foreground);
                recommecArticalViewHolder.like_num.setTextColor(foreground);
                recommecArticalViewHolder.talk_num.setTextColor(foreground);
                recommecArticalViewHolder.watchcount.setTextColor(foreground);
            } else {
                int foregroundDark = ContextCompat.getColor(context, R.color.black_3838);
                int foregroundLight = ContextCompat.getColor(context, R.color.color6D6D6D);
                recommecArticalViewHolder.user_name.setTextColor(foregroundDark);
                recommecArticalViewHolder.article_date.setTextColor(foregroundLight);
                recommecArticalViewHolder.article_title.setTextColor(foregroundDark);
                recommecArticalViewHolder.article_describe.setTextColor(foregroundLight);
                recommecArticalViewHolder.like_num.setTextColor(foregroundLight);
                recommecArticalViewHolder.talk_num.setTextColor(foregroundLight);
                recommecArticalViewHolder.watchcount.setTextColor(foregroundLight);

            }
        }
    }

    @Override
    public int getItemCount() {
        // Advertisements and articles are counted alike, since both live in the same list.
        return articles.size();
    }

    @Override
    public int getItemViewType(int position) {
        IArtical artical = articles.get(position);
        // Only the exact string "1" marks an advertisement; null, empty or any other value gives
        // type 0.
        if (!StringUtil.isNullorEmpty(artical.is_ad)
                && artical.is_ad.equals("1")) {
            return 1;
        }
        return 0;
    }

    /**
     * Holder for ordinary article rows. Its listeners read the bound position from the item tag,
     * and the adapter's fields at click time, so later setter calls change what a click records.
     */
    class CircleRecommecArticalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_icon)
        CircleImageView user_icon;
        @BindView(R.id.user_name)
        TextView user_name;
        @BindView(R.id.article_date)
        TextView article_date;
        @BindView(R.id.article_title)
        TextView article_title;
        @BindView(R.id.article_describe)
        TextView article_describe;
        @BindView(R.id.article_imgs_area)
        FlexboxLayout article_imgs_area;
        @BindView(R.id.img1)
        SquaredImageView img1;
        @BindView(R.id.img2)
        SquaredImageView img2;
        @BindView(R.id.img3)
        SquaredImageView img3;
        @BindView(R.id.like_count)
        TextView like_num;
        @BindView(R.id.talk_count)
        TextView talk_num;
        @BindView(R.id.watchcount)
        TextView watchcount;
        @BindView(R.id.circlename)
        TextView circlename;

        public CircleRecommecArticalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fast repeated taps are dropped before any statistics are sent or any screen
                    // is opened.
                    if (UiUtils.isFastClick()) {
                        return;
                    }

                    // pageType 2 and other unlisted values leave article_cat as it was from an
                    // earlier click.
                    switch (getPageType()) {

                        case 0://推荐
                            statParams.put("article_cat", "推荐");
                            break;

                        case 1://关注
                            statParams.put("article_cat", "关注");
                            break;

                        case 3://最新
                            statParams.put("article_cat", "最新");
                            break;

                        case 4:
                            statParams.put("article_cat", "圈内帖子");
                            break;
                    }

                    // Event B020_0026 goes out for every pageType except -1 and 4, B050_0012 only
                    // for 4, and -1 sends neither.
                    if (-1 != CircleRecommendArticalsAdapter.this.pageType && 4 != CircleRecommendArticalsAdapter.this.pageType) {
                        StatisticalTools.eventCount(context, "B020_0026", statParams);
                    }

                    if (4 == CircleRecommendArticalsAdapter.this.pageType) {
                        StatisticalTools.eventCount(context, "B050_0012", statParams);
                    }

                    if (homeFlag) {
                        // The tab title event is sent only when the title is non-empty.
                        String hanle = ((Main2Activity) context).circleMainFragment.getTabTitle();
                        if (!StringUtil.isNullorEmpty(hanle)) {
                            Map<String, String> map = new HashMap<>();
                            map.put("home_article_cat", hanle);
                            StatisticalTools.eventCount(context, "B030_0004", map);
                        }
                    }

                    if (circleDetailMode) {
                        // A null circle, or one with an empty class_name, sends no event.
                        CircleDetailBean.ContentBean circleData = ((CircleDetailsActivity) context).getCircleData();
                        if (null != circleData) {
                            String class_name = circleData.class_name;
                            if (!StringUtil.isNullorEmpty(class_name)) {
                                Map<String, String> map = new HashMap<>();
                                map.put("article_click", class_name);
                                StatisticalTools.eventCount(context, "B030_0006", map);
                            }

                        }
                    }
                    // The tag holds the position from the last bind and indexes straight into the
                    // shared list.
                    int tag = (int) itemView.getTag();

                    IArtical artical = articles.get(tag);
                    if (artical == null) {
                        return;
                    }

                    String class_type = artical.class_type;
                    // Items without class_type open nothing, although the statistics above have
                    // already been sent.
                    if (StringUtil.isNullorEmpty(class_type)) {
                        return;
                    }
                    Intent intent = new Intent(context, CircleArticalDetailActivity.class);
                    // class_type "1" adds the is_hot_topic flag; any other non-empty value opens
                    // the same detail screen without it.
                    if("1".equals(class_type)){
                        intent.putExtra("is_hot_topic",true);
                    }
                    intent.putExtra("artical_id", artical.article_id);
                    // skipRefresh is a static flag on that fragment, cleared here before the
                    // detail screen opens.
                    CircleMyCicleFragment.skipRefresh = false;
                    intent.putExtra("comefrom", homeFlag);
                    context.startActivity(intent);
                    // 跳转到文章详情修改字体颜色
                    if (artical.hasReadFunction) {
                        artical.hasReaded = true;
                        int foreground = ContextCompat.getColor(context, R.color.text_gray_9B9B9B);
                        user_name.setTextColor(foreground);
                        article_date.setTextColor(foreground);
                        article_title.setTextColor(foreground);
                        article_describe.setTextColor(foreground);
                        like_num.setTextColor(foreground);
                        talk_num.setTextColor(foreground);
                        watchcount.setTextColor(foreground);
                    }
                }
            });

            // The avatar opens the author's user screen, finding the item through the same row
            // tag, and clears skipRefresh the same way.
            user_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UiUtils.isFastClick()) {
                        return;
                    }
                    IArtical artical = articles.get((int) itemView.getTag());
                    if (artical == null) {
                        return;
                    }
                    Intent intent = new Intent(context, UserInfoActivity.class);
                    intent.putExtra("user_id", artical.user_id);
                    CircleMyCicleFragment.skipRefresh = false;
                    intent.putExtra("comefrom", homeFlag);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Holder for advertisement rows: the close button drops the item from the list, and clickArea
     * opens the advertisement's link.
     */
    class CircleADViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ad_author_icon)
        ImageView adAuthorIcon;
        @BindView(R.id.ad_author_name)
        TextView adAuthorName;
        @BindView(R.id.ad_title)
        TextView adTitle;
        @BindView(R.id.ad_img)
        ImageView adImg;
        @BindView(R.id.ad_img_area)
        RoundCornerView adImgArea;
        @BindView(R.id.ad_close)
        ImageView adClose;
        @BindView(R.id.click_area)
        ConstraintLayout clickArea;
        CustomTarget<Bitmap> adImgTarget;

        public CircleADViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            adClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that isFast1000Click flags as too quick are ignored.
                    if (UiUtils.isFast1000Click()) {
                        return;
                    }
                    int tag = (int) itemView.getTag();
                    final IArtical artical = articles.get(tag);
                    // Without an ad space id the close is neither recorded nor applied, so the row
                    // stays.
                    if (StringUtil.isNullorEmpty(adSpaceId)) {
                        return;
                    }
                    if (null == context) {
                        return;
                    }
                    if (dbManager == null) {
                        dbManager = DBManager.getDBManagerInstance(context);
                    }
                    // The closed advertisement is recorded under adSpaceId and the item's id
                    // before its row is removed from the shared list.
                    dbManager.addColsedAD(adSpaceId, artical.id);
                    // Later items shift down one place; for example, closing tag 2 of 6 leaves 5
                    // items and rebinds positions 2 to 4, so their tags match their new positions.
                    articles.remove(tag);
                    notifyItemRemoved(tag);
                    notifyItemRangeChanged(tag, articles.size() - tag);
                }
            });

            clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UiUtils.isFast1000Click()) {
                        return;
                    }
                    if (!StringUtil.isNullorEmpty(adSpaceId)) {
                        // The three home-page ad spaces share one event, the two circle spaces
                        // each have their own, and any other id sends nothing.
                        switch (adSpaceId) {
                            case "appmain_recommend_adid":
                                StatisticalTools.eventCount(context, "B020_0033");
                                break;
                            case "appmain_leatest_adid":
                                StatisticalTools.eventCount(context, "B020_0033");
                                break;
                            case "appmain_attention_adid":
                                StatisticalTools.eventCount(context, "B020_0033");
                                break;
                            case "circle_mycirclefragment_adid":
                                StatisticalTools.eventCount(context, "B030_0015");
                                break;
                            case "circle_circledetails_adid":
                                StatisticalTools.eventCount(context, "B030_0016");
                                break;
                        }
                    }
                    int tag = (int) itemView.getTag();
                    final IArtical artical = articles.get(tag);

                    String product_type = artical.product_type;
                    // An advertisement without product_type does nothing on click, after its
                    // statistics have been sent.
                    if (StringUtil.isNullorEmpty(product_type)) {
                        return;
                    }
                    if (!StringUtil.isNullorEmpty(artical.url)) {
                        // product_type "2" goes through ShangZhiYiAction only when logged in, and
                        // shows a login dialog otherwise; any other type opens the url in
                        // CommunityCircleActivity.
                        if ("2".equals(product_type)) {
                            if (GlobalVariableUtil.hasLogin) {
                                ShangZhiYiAction.load(context, artical.url, null);
                            } else {
                                SingleClick.showTwoButtonLoginDialog(context);
                            }
                        } else {
                            Intent intent = new Intent(context, CommunityCircleActivity.class);
                            intent.putExtra("url", artical.url);
                            // The title is passed in a global field rather than the intent, and is
                            // set before the screen starts.
                            GlobalVariableUtil.circleWevView_title = StringUtil.isNullorEmpty(artical.head_title) ? "" : artical.head_title;
                            context.startActivity(intent);
                        }
                    } else {
                        // An advertisement with no url shows a short toast and opens nothing.
                        ToastUtils.showShort(context, "广告链接为空,无法进行跳转");
                    }
                }
            });
        }
    }

    public int getPageType() {
        return pageType;
    }

    /**
     * Click statistics read this value at click time, but the white background applies only to
     * holders created after the call.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
