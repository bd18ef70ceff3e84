/*
 * Fills a circle-post search row with the author's avatar and name, the post date, title, summary
 * and circle name, the like, comment and view counts, and up to three pictures. bind is called per
 * position and attaches two click handlers: the avatar opens the author's profile, and the row
 * view opens the post detail. Both handlers ignore a tap that UiUtils.isFastClick flags. Both also
 * set the shared CircleMyCicleFragment.skipRefresh flag to false before starting their screen.
 */
package com.belderix.android.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.belderix.android.R;
import com.belderix.android.activity.CircleArticalDetailActivity;
import com.belderix.android.activity.UserInfoActivity;
import com.belderix.android.camera.multi_image_selector.view.SquaredImageView;
import com.belderix.android.fragment.homepager.CircleMyCicleFragment;
import com.belderix.android.netWork.beans.GlobalSearchPostBean;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.CircleImageView;

import java.util.List;

public class GlobalSearchPostHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.user_icon)
    CircleImageView user_icon;
    @BindView(R.id.user_name)
    TextView tvUserName;
    @BindView(R.id.article_date)
    TextView tvArticleDate;
    @BindView(R.id.article_title)
    TextView tvArticleTitle;
    @BindView(R.id.article_describe)
    TextView tvArticleDesc;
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

    /**
     * The whole row view, used as the tap target for opening the post.
     */
    private View rootView;

    /**
     * Keeps the item view so bind can attach the row click without another lookup.
     */
    public GlobalSearchPostHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.rootView = itemView;
    }

    public void bind(Context context, GlobalSearchPostBean dataItem) {
        // The avatar falls back to the default person icon while loading or when the load fails.
        Glide.with(context)
                .load(dataItem.getAuthorPortrait())
                .placeholder(R.drawable.icon_people_default)
                .error(R.drawable.icon_people_default)
                .into(user_icon);

        // Unlike the counts below, empty text fields skip setText, so a recycled row keeps the
        // text it showed for its earlier item.
        String name = dataItem.getAuthorName();
        if(!TextUtils.isEmpty(name)) {
            // Name, title and summary go through Html.fromHtml so markup in the text renders; the
            // date and circle name are shown as given.
            tvUserName.setText(Html.fromHtml(name));
        }

        String date = dataItem.getPostTime();
        if(!TextUtils.isEmpty(date)) {
            tvArticleDate.setText(date);
        }

        String title = dataItem.getTitle();
        if(!TextUtils.isEmpty(title)) {
            tvArticleTitle.setText(Html.fromHtml(title));
        }

        String desc = dataItem.getDescription();
        if(!TextUtils.isEmpty(desc)) {
            tvArticleDesc.setText(Html.fromHtml(desc));
        }

        String channel = dataItem.getClassName();
        if(!TextUtils.isEmpty(channel)) {
            circlename.setText(channel);
        }

        // Counts are written on every bind as String.valueOf of each value.
        like_num.setText(String.valueOf(dataItem.getLikeNum()));
        talk_num.setText(String.valueOf(dataItem.getCommentNum()));
        watchcount.setText(String.valueOf(dataItem.getHitsNum()));

        // A null or empty picture list hides the whole image area. Sizes 1 to 3 show that many
        // slots and hide the rest. A larger list shows its first three pictures.
        List<String> imgs = dataItem.getPicture();
        if (imgs == null || imgs.size() == 0) {
            article_imgs_area.setVisibility(View.GONE);
        } else {
            // Made visible again because a recycled row may have hidden it for an earlier empty
            // list.
            article_imgs_area.setVisibility(View.VISIBLE);
            switch (imgs.size()) {
                case 1:
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                    Glide.with(context)
                            .load(imgs.get(0))
                            .placeholder(R.drawable.right_zw)
                            .error(R.drawable.right_zw)
                            .into(img1);
                    break;
                case 2:
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.GONE);
                    Glide.with(context)
                            .load(imgs.get(0))
                            .placeholder(R.drawable.right_zw)
                            .error(R.drawable.right_zw)
                            .into(img1);
                    Glide.with(context)
                            .load(imgs.get(1))
                            .placeholder(R.drawable.right_zw)
                            .error(R.drawable.right_zw)
                            .into(img2);
                    break;
                case 3:
                // A list of five pictures lands here and shows pictures 0 to 2; the rest are not
                // displayed.
                default:
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(imgs.get(0))
                            .placeholder(R.drawable.right_zw)
                            .error(R.drawable.right_zw)
                            .into(img1);
                    Glide.with(context)
                            .load(imgs.get(1))
                            .placeholder(R.drawable.right_zw)
                            .error(R.drawable.right_zw)
                            .into(img2);
                    Glide.with(context)
                            .load(imgs.get(2))
                            .placeholder(R.drawable.right_zw)
                            .error(R.drawable.right_zw)
                            .into(img3);
                    break;
            }
        }

        // Both listeners are replaced on every bind, so they act on this row's current item.
        user_icon.setOnClickListener(v->openUserInfo(context,dataItem,v));

        rootView.setOnClickListener(v->openPostDetail(dataItem,context,v));
    }

    private static void openUserInfo(Context context, GlobalSearchPostBean dataItem, View v) {
        // When UiUtils.isFastClick reports a fast repeat, the tap is ignored.
        if (UiUtils.isFastClick())
            return;

            Intent intent = new Intent(context, UserInfoActivity.class);
            // The user id is passed as a string, and comefrom is set to false.
            intent.putExtra("user_id", String.valueOf(dataItem.getUserId()));
            // This static field is shared with CircleMyCicleFragment and is set to false before
            // the new screen starts.
            CircleMyCicleFragment.skipRefresh = false;
            intent.putExtra("comefrom", false);
            context.startActivity(intent);
    }

    private static void openPostDetail(GlobalSearchPostBean dataItem, Context context, View v) {
        if (UiUtils.isFastClick())
            return;
        // The class type is turned into a string and compared as text.
        String classTypeStr = String.valueOf(dataItem.getClassType());
        if (StringUtil.isNullorEmpty(classTypeStr))
            return;

            Intent intent = new Intent(context, CircleArticalDetailActivity.class);
            // Only a class type of "1" adds the is_hot_topic flag; for example, class type 2 opens
            // the detail without it.
            if ("1".equals(classTypeStr)) {
                intent.putExtra("is_hot_topic", true);
            }
            // The article id travels as a string under the key artical_id.
            intent.putExtra("artical_id", String.valueOf(dataItem.getArticleId()));
            CircleMyCicleFragment.skipRefresh = false;
            intent.putExtra("comefrom", false);
            context.startActivity(intent);
    }
}
