/*
 * Displays the "all circles" list from data passed in the fragment's arguments and makes no
 * network request itself. onCreate reads a serialized CirclesBean and shows a toast when it is
 * absent, choosing the message by network state. onCreateView inflates once and calls
 * initRecyclerView, which picks the list, the empty image or the no-signal image and fills the
 * adapter. Tapping either image asks the parent CircleMainFragment to showInAppCard when online.
 */
package com.belderix.android.fragment.homepager;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.adapter.AllCircleAdapter;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.netWork.beans.CirclesBean;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子的 全部 分类
 */

public class CircleAllCicleFragment extends BaseFragment {

    @BindView(R.id.allcircle_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.nodata)
    ImageView nodata;
    @BindView(R.id.nosignal)
    ImageView nosignal;


    private View rootView;
    private AllCircleAdapter adapter;
    //接受 CircleMainFragment中 传递过来的 数据
    private CirclesBean circleData;
    //全部圈子
    private List<CirclesBean.ContentBean.AllBean> allCircles=new ArrayList<>();


    @Override
    public void onStart() {
        super.onStart();
        Log.i("CirclesTest","allonstart");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Circlestest","alloncreate");
        Bundle bundle = getArguments();
        // Skips reading the arguments when circleData is already set on this instance.
        if(circleData!=null){
            return;
        }
        // The key "articla" must match the sender's key. A missing value leaves circleData null,
        // which leads to the no-signal image.
        circleData = (CirclesBean) bundle.getSerializable("articla");

        if(circleData==null){
            if(DeviceInfo.isNetworkConnected(getContext())){
                //请求有错
                ToastUtils.showShort(getContext(), "数据请求有误");
            }else{
                //断网
                ToastUtils.showShort(getContext(), "小二走神中，似乎您的网络不给力，与服务器已失联");

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("Circlestest","alloncreateview");
        // The view is inflated once and cached, so initRecyclerView runs once per instance.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_cicle_all_cicle, container,false);
            ButterKnife.bind(this, rootView);
            initRecyclerView();
            setClickListeners();

        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticalTools.onPageStart(getClass().getSimpleName());
        Log.i("Circlestest","allonresume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("CirclesTest","allonpause");
        StatisticalTools.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("CirclesTest","allonstop");
    }

    private void setClickListeners(){
        nodata.setOnClickListener(this);
        nosignal.setOnClickListener(this);
    }

    private void initRecyclerView() {
     Log.i("CirclesTest","all_initrecyclerview");
        //初始化配置一个 全部圈子 的数据。
        if (null == adapter) {
            // Null data, content or all shows nosignal, an empty all shows nodata, and anything
            // else shows the list. For example, all with 3 entries shows the list with 3 rows.
            if(circleData==null||circleData.content==null){
                recyclerView.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                nosignal.setVisibility(View.VISIBLE);
            }else{
                // This local variable shadows the field and is used only to choose visibility.
                List<CirclesBean.ContentBean.AllBean>  allCircles=circleData.content.all;
                if(allCircles==null){
                    recyclerView.setVisibility(View.GONE);
                    nodata.setVisibility(View.GONE);
                    nosignal.setVisibility(View.VISIBLE);
                }else if(allCircles.size()==0){
                    recyclerView.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                    nosignal.setVisibility(View.GONE);
                }else{
                    //有数据显示
                    recyclerView.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.GONE);
                    nosignal.setVisibility(View.GONE);
                }

                List<CirclesBean.ContentBean.AllBean> allBeans = this.circleData.content.all;
                // A null or empty list leaves nothing to bind, so no adapter, layout manager or
                // divider is created.
                if(allBeans==null||allBeans.size()==0){
                    return;
                }else {
                    this.allCircles.clear();
                    this.allCircles.addAll(allBeans);
                    adapter = new AllCircleAdapter(getContext(), this.allCircles);
                    //默认的item 之间的分割线是没有的，要给他加上
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                    recyclerView.setLayoutManager(linearLayoutManager);
                    DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL);
                    // Replaces the divider's default drawable with the category divider between
                    // rows.
                    itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(),R.drawable.divider_of_all_circle_category));
                    recyclerView.addItemDecoration(itemDecoration);
                    recyclerView.setAdapter(adapter);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.nosignal:
            case R.id.nodata:
                // The cast requires the parent fragment to be a CircleMainFragment. When offline,
                // only a toast is shown.
                if(DeviceInfo.isNetworkConnected(getContext())){
                    ((CircleMainFragment)getParentFragment()).showInAppCard();
                }else{
                    //断网
                    ToastUtils.showShort(getContext(), "小二走神中，似乎您的网络不给力，与服务器已失联");
                }
                break;
        }
    }
}
