/*
 * Makes a search-result footer row switch the enclosing ViewPager to a result page when tapped,
 * and picks the page from the row's view type.
 */
package com.belderix.android.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;

public class GlobalSearchFooterHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_footer_more)
    TextView tvCat;

    public GlobalSearchFooterHolder(View itemView, int viewType) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        // The lambda captures viewType at construction, so each holder always targets the same
        // page.
        itemView.setOnClickListener(v -> setSearchResultPage(itemView,viewType,v));
    }

    private static void setSearchResultPage(View itemView, int viewType, View v) {
        // The pager is found from the root of the view hierarchy, not from this row. For example,
        // view type 10 selects page 2, and false jumps there without a scroll animation.
        ViewPager vpSearchResult = itemView.getRootView().findViewById(R.id.vp_search_result);
        // footer view types are offset by 8 from the index of their result page
        vpSearchResult.setCurrentItem(viewType - 8 ,false);
    }
}
