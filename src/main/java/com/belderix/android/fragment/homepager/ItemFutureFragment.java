/*
 * Shows one day's dinners as one page of a pager, using a list passed in through the arguments.
 * newInstance stores the page index and the serialized bean. onCreate reads them back, and
 * onCreateView fills a RecyclerView with a DayDinnerAdapter built from that day's entry. Item
 * clicks use dinners to open a details screen or a measuring dialog.
 */
package com.belderix.android.fragment.homepager;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belderix.android.R;
import com.belderix.android.activity.FoodDetailsActivity;
import com.belderix.android.fragment.homepager.adapter.DayDinnerAdapter;
import com.belderix.android.fragment.homepager.adapter.FutureItemListener;
import com.belderix.android.mvp.ABean.GetDinnerListBean;
import com.belderix.android.util.MeteringDialogUtil;
import com.belderix.android.util.StatisticalTools;

import java.util.List;

public class ItemFutureFragment extends Fragment  implements FutureItemListener {
    private static final String ARG_PAGE = "ARG_PAGE";
    private static final String ARG_LIST = "ARG_LIST";
    private GetDinnerListBean dinnerList;
    private List<GetDinnerListBean.DataListBean.DinnerBean> dinners;

    private int page;

    public ItemFutureFragment() {
        // Required empty public constructor
    }

    /**
     * putSerializable requires GetDinnerListBean to be Serializable; page is an index into the
     * bean's data_list.
     */
    public static ItemFutureFragment newInstance(int page, GetDinnerListBean dinnerList) {
        ItemFutureFragment fragment = new ItemFutureFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putSerializable(ARG_LIST, dinnerList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // getArguments is used without a null check, so the fragment must be created through
            // newInstance.
            page = getArguments().getInt(ARG_PAGE);
            dinnerList = (GetDinnerListBean) getArguments().getSerializable(ARG_LIST);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Reuses the fragment_today layout, but only its recipe_list view is used.
        View rootView = inflater.inflate(R.layout.fragment_today,container,false);
        RecyclerView recyclerView = (RecyclerView)rootView.findViewById(R.id.recipe_list);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // dinnerList must not be null, and page must be less than the size of data_list, or
        // get(page) throws; for example, a data_list of 3 entries supports pages 0 to 2.
        if(dinnerList.getData_list()!=null&&dinnerList.getData_list().size()!=0) {
            dinners = dinnerList.getData_list().get(page).getDinner();
            DayDinnerAdapter adapter = new DayDinnerAdapter(getActivity(), dinnerList.getData_list().get(page));
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        }else{
            // The list is hidden and dinners stays null here; with no adapter set, no click
            // callbacks arrive.
            recyclerView.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onDinnerClick(int viewId, int dinnerId) {
        Intent intent = new Intent(getContext(), FoodDetailsActivity.class);
        // viewId picks the dinner within this page's day, and dinnerId picks an entry in that
        // dinner's matches_detail list.
        intent.putExtra("name",dinners.get(viewId).getMatches_detail().get(dinnerId).getName());
        intent.putExtra("url",dinners.get(viewId).getMatches_detail().get(dinnerId).getUrl());
        startActivity(intent);
    }

    @Override
    public void onDinnerInfoClick(int viewId, int dinnerId) {
        // Uses the same indexing as onDinnerClick and passes the item's iconv_scale string to the
        // bottom dialog.
        String iconv_scale = dinners.get(viewId).getMatches_detail().get(dinnerId).getIconv_scale();
        MeteringDialogUtil.showBottomDialog(getContext(),iconv_scale);
    }
    @Override
    public void onPause() {
        super.onPause();
        StatisticalTools.fragmentOnPause("ItemFutureFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticalTools.fragmentOnResume("ItemFutureFragment");
    }
}
