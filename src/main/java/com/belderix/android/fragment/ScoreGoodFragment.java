/*
 * Shows the points goods in a two-column staggered grid and fetches them once, when the view is
 * created. onAttach keeps the activity that supplies resources, the adapter's context and toasts.
 * onCreateView binds mRvContent through ButterKnife, then sets up the layout manager, adapter and
 * spacing before starting loadGoods. The RxJava subscription from the request is kept so
 * onDestroyView can cancel it.
 */
package com.belderix.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.adapter.ScoreGoodsAdapter;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.ScoreGoodBean;
import com.belderix.android.util.ToastUtils;

import rx.Subscription;
import rx.functions.Action1;

/**
 * description 积分商品
 */
public class ScoreGoodFragment extends BaseFragment {

    @BindView(R.id.content_recycler) RecyclerView mRvContent;

    private Activity activity;
    private int itemSpacing;
    ScoreGoodsAdapter goodsAdapter;
    private Subscription goodsSubscription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the host has to be an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recycler_view, container, false);
        ButterKnife.bind(this,view);
        initRecyclerView();
        return view;
    }

    private void initRecyclerView(){
        // 2 dp in pixels, truncated: at density 3 it is 6 px, giving 6 px on the left and right
        // and 12 px below each item, so neighbouring columns sit 12 px apart.
        itemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2,
                activity.getResources().getDisplayMetrics());
        mRvContent.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        goodsAdapter = new ScoreGoodsAdapter(activity);
        mRvContent.setAdapter(goodsAdapter);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(itemSpacing, 0, itemSpacing, itemSpacing * 2);
            }
        };
        mRvContent.addItemDecoration(itemDecoration);
        loadGoods();
    }

    private void loadGoods(){
        // Offline it returns with no toast, and the grid stays empty until the view is created
        // again.
        if(!DeviceInfo.isNetworkConnected(activity)){
            return;
        }
        goodsSubscription = ApiClient.getInstance().getScoreGoods()
                .subscribe(new Action1<ScoreGoodBean>() {
                    @Override
                    public void call(ScoreGoodBean goodBean) {
                        if(goodBean == null){
                            return;
                        }
                        // Only a status of 0 with a non-empty list reaches the adapter; other
                        // statuses and empty lists are dropped silently, and only an error shows a
                        // toast.
                        if(goodBean.getStatus() == 0 && goodBean.getGoodBean()!=null
                                && goodBean.getGoodBean().size() > 0){
                            goodsAdapter.setGoods(goodBean.getGoodBean());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showShort(activity, R.string.server_failure);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing keeps a late response from reaching the adapter after the view is gone,
        // and nulling the field makes a repeated call do nothing.
        if (goodsSubscription != null) {
            goodsSubscription.unsubscribe();
            goodsSubscription = null;
        }
        super.onDestroyView();
    }

}
