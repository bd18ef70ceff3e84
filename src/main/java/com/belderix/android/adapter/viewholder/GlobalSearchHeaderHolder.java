/*
 * Shows a search-result section header whose icon and label are chosen by the view type given at
 * construction. The constructor stores that type and the row view. bindCategory must then be
 * called to fill the icon and label, and it loads a bundled drawable through Glide.
 */
package com.belderix.android.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belderix.android.R;

public class GlobalSearchHeaderHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.tv_header_cat)
    TextView tvCat;
    @BindView(R.id.iv_header_cat)
    ImageView ivCat;

    private View rootView;

    /**
     * Adapter view type, read only by bindCategory; the values 5 to 8 each select a section.
     */
    private int categoryType;

    public GlobalSearchHeaderHolder(View itemView, int viewType) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        this.categoryType = viewType;
        this.rootView = itemView;
    }

    public void bindCategory() {
        // Types outside 5 to 8 match no case, so the icon and label keep whatever they held
        // before.
        switch (categoryType) {
            case 6:
                // The Glide request is scoped to the row view, and centerInside scales the
                // drawable to fit without cropping.
                Glide.with(rootView)
                        .load(R.drawable.search_result_post)
                        .centerInside()
                        .into(ivCat);
                tvCat.setText("帖子");
                break;

            case 5:
                Glide.with(rootView)
                        .load(R.drawable.search_result_article)
                        .centerInside()
                        .into(ivCat);
                tvCat.setText("知识");
                break;

            case 7:
                Glide.with(rootView)
                        .load(R.drawable.search_result_video)
                        .centerInside()
                        .into(ivCat);
                tvCat.setText("视频");
                break;

            case 8:
                Glide.with(rootView)
                        .load(R.drawable.search_result_user)
                        .centerInside()
                        .into(ivCat);
                tvCat.setText("用户");
                break;
        }
    }
}
