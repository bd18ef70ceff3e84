/*
 * Shows a four-column grid of circle groups from a CirclesBean, which arrives either through the
 * fragment arguments in onCreate or later through setCircleData. onCreateView inflates and binds
 * the layout once. setupRecyclerView then checks the data and shows one of three states: the grid,
 * the no-data image, or the no-signal image. buildItems flattens each group into a full-width
 * header entry followed by one-column child entries in the items list, which the adapter renders.
 * Tapping either placeholder image hands off to the parent CircleMainFragment when the network is
 * up.
 */
package com.belderix.android.fragment.homepager;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.adapter.AllCircleAdapter2;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.netWork.beans.CirclesBean;
import com.belderix.android.pojo.ItemDetail;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.view.decorations.SectionItemTitleOnlyDecoration;

import java.util.ArrayList;
import java.util.List;

public class CircleAllCircleFragment2 extends BaseFragment {
    /**
     * Holds the inflated view so that later onCreateView calls return the same tree and skip
     * inflating, binding and adapter setup.
     */
    private View rootView;

    @BindView(R.id.allcircle_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.nodata)
    ImageView nodata;
    @BindView(R.id.nosignal)
    ImageView nosignal;
    private CirclesBean circleData;
    /**
     * Flat list passed to the adapter; it is cleared and refilled in place rather than replaced.
     */
    private List<ItemDetail> items = new ArrayList<>();
    private AllCircleAdapter2 adapter;

    @Override
    public void onStart() {
        super.onStart();
        Log.i("CirclesTest", "allonstart");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Circlestest", "alloncreate");
        Bundle bundle = getArguments();
        // If setCircleData already stored data before creation, the argument under key articla is
        // not read.
        if (null != circleData) return;
        circleData = (CirclesBean) bundle.getSerializable("articla");
        // With no data at all, the toast separates a bad response from a lost connection.
        // setupRecyclerView will later show the no-signal image.
        if (null == circleData) {
            //加载失败
            if (DeviceInfo.isNetworkConnected(getContext())) {
                ToastUtils.showShort(getContext(), "数据请求有误");
            } else {
                ToastUtils.showShort(getContext(), "小二走神中，似乎您的网络不给力，与服务器已失联");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_cicle_all_cicle, container, false);
            ButterKnife.bind(this, rootView);

            setupRecyclerView();
            // Makes this fragment the click handler for both placeholder images; onClick handles
            // the taps.
            showInAppCard();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page timing under the class's simple name; onPageEnd in onPause closes the same
        // page.
        StatisticalTools.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticalTools.onPageEnd(getClass().getSimpleName());
    }

    private void showInAppCard() {
        nodata.setOnClickListener(this);
        nosignal.setOnClickListener(this);
    }

    private void setupRecyclerView() {
        // Builds the adapter at most once; once it exists, new data goes through setCircleData,
        // which notifies the adapter.
        if (null != adapter) return;
        // Missing data, content or group list counts as a failed load and shows no-signal. A
        // present but empty list shows the no-data image instead.
        if (null == circleData || null == circleData.content) {
            recyclerView.setVisibility(View.GONE);
            nodata.setVisibility(View.GONE);
            nosignal.setVisibility(View.VISIBLE);
            return;
        }
        List<CirclesBean.ContentBean.AllBean> all = circleData.content.all;
        if (null == all) {
            recyclerView.setVisibility(View.GONE);
            nodata.setVisibility(View.GONE);
            nosignal.setVisibility(View.VISIBLE);
            return;
        }
        if (all.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            nosignal.setVisibility(View.GONE);
            return;
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            nosignal.setVisibility(View.GONE);
        }

        // Clears first so that a repeated build does not append duplicate entries.
        items.clear();
        try {
            buildItems(all);
        } catch (Exception e) {
            e.printStackTrace();
            items.clear();
            recyclerView.setVisibility(View.GONE);
            nodata.setVisibility(View.GONE);
            nosignal.setVisibility(View.VISIBLE);
            return;
        }

        adapter = new AllCircleAdapter2(getContext(), items);

        final GridLayoutManager manager = new GridLayoutManager(getContext(), 4);


        // Entries whose view type is 0 take one of the four columns, and any other type fills a
        // row. For example, a header with six children gives one full row, then rows of 4 and 2
        // cells.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == 0 ? 1 : 4;
            }
        });

        recyclerView.setLayoutManager(manager);

        SectionItemTitleOnlyDecoration decoration = new SectionItemTitleOnlyDecoration();
        // If the divider drawable cannot be loaded, the decoration is still added, just without a
        // divider.
        try {
            decoration.setDivider(ContextCompat.getDrawable(getContext(), R.drawable.divider_of_all_circle_category));
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Each group adds a header entry with index 1, its title as label and its id as size. Each
     * child then adds an index-0 entry carrying class id, icon, name and type. A null group clears
     * the list and throws, so callers never keep a half-built list.
     */
    private void buildItems(List<CirclesBean.ContentBean.AllBean> all) throws Exception {
        if (all == null || all.size() <= 0) return;

        ItemDetail temp;
        ItemDetail more;
        for (CirclesBean.ContentBean.AllBean allbean : all) {
            if (null == allbean) {
                items.clear();
                throw new Exception("all circles data wrong,allbean occur null");
            }
            temp = new ItemDetail();
            temp.index = 1;
            temp.label = allbean.title;
            temp.size = allbean.id;
            items.add(temp);

            List<CirclesBean.ContentBean.AllBean.ChildBean> child = allbean.child;
            if (null != child && child.size() > 0) {
                for (CirclesBean.ContentBean.AllBean.ChildBean cb : child) {
                    temp = new ItemDetail();
                    temp.index = 0;
                    temp.rank = cb.class_id;
                    temp.value = cb.icon;
                    temp.key = cb.class_name;
                    temp.note = cb.class_type;
                    items.add(temp);
                }

                // For groups whose title contains the marker and that have at least seven
                // children, an extra one-column entry carrying the group id is appended. Seven
                // children thus yield 1 + 7 + 1 = 9 entries.
                if (allbean.title.contains("同城") && child.size() >= 7) {
                    more = new ItemDetail();
                    more.index = 0;
                    more.size = allbean.id;
                    more.key = "更多";
                    items.add(more);
                }
            }

        }

    }

    /**
     * Stores the data even before the view exists, so the first setupRecyclerView picks it up.
     * After that, it redoes the three-way state check and rebuilds the list in place.
     */
    public void setCircleData(CirclesBean data) {
        this.circleData = data;
        if (null == rootView) return;
        if (null == circleData || null == circleData.content || null == circleData.content.all) {
            recyclerView.setVisibility(View.GONE);
            nodata.setVisibility(View.GONE);
            nosignal.setVisibility(View.VISIBLE);
            return;
        }
        if (circleData.content.all.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            nosignal.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);
        nosignal.setVisibility(View.GONE);
        List<CirclesBean.ContentBean.AllBean> all = circleData.content.all;
        if (null == all || all.size() == 0) return;

        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        try {
            buildItems(all);
        } catch (Exception e) {
            e.printStackTrace();
            items.clear();
            recyclerView.setVisibility(View.GONE);
            nodata.setVisibility(View.GONE);
            nosignal.setVisibility(View.VISIBLE);
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        // Without an adapter, for example when the first data was empty or missing,
        // setupRecyclerView builds one; it clears and rebuilds the list itself.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        } else {
            setupRecyclerView();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.nodata:
            case R.id.nosignal:
                // Both placeholders retry the same way, but only when a network is connected;
                // otherwise the user just gets the offline toast.
                if (DeviceInfo.isNetworkConnected(getContext())) {
                    ((CircleMainFragment) getParentFragment()).showInAppCard();
                } else {
                    ToastUtils.showShort(getContext(), "小二走神中，似乎您的网络不给力，与服务器已失联");
                }
                break;
        }
    }
}
