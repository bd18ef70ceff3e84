/*
 * Shows a tabbed set of dinner lists fetched from the server. onCreateView inflates the layout,
 * binds the views, then sends the list request through DinnerListPresenter with cmd set to 1. The
 * presenter answers through one of two callbacks. successDinnerList puts the result in a
 * DinnerPagerAdapter2 on the pager and links the tabs to it, while showDinnerListMsg shows the
 * message view and hides the app bar. The views must be bound before the request goes out, because
 * both callbacks touch them.
 */
package com.belderix.android.fragment.homepager;

import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.fragment.homepager.adapter.DinnerPagerAdapter2;
import com.belderix.android.mvp.ABean.GetDinnerListBean;
import com.belderix.android.mvp.dinnerlist.presenter.DinnerListPresenter;
import com.belderix.android.mvp.dinnerlist.view.DinnerListView;
import com.belderix.android.net.NetworkUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.TopNewsViewPager;

import java.util.HashMap;
import java.util.Map;

public class FragmentFutureThre extends Fragment implements DinnerListView {

    private TopNewsViewPager viewPager;
    private DinnerPagerAdapter2 pagerAdapter;
    private TabLayout tabLayout;
    private DinnerListPresenter presenter;
    private TextView messageView;
    private AppBarLayout appBarLayout;
    private SharedPreferencesHelper prefs;
    private FragmentActivity activity;
    private View rootView;
    private static FragmentFutureThre instance = null;
    public FragmentFutureThre() {
        // Required empty public constructor
    }

    public static FragmentFutureThre newInstance(){
        return new FragmentFutureThre();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept here because onCreateView builds the preferences helper from it,
        // and onCreate always runs before onCreateView.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e("FragmentFutureThre","onCreateView1"+System.currentTimeMillis());
        rootView = inflater.inflate(R.layout.fragment_future_thre, container,false);
        // prefs must exist before loadDinnerList runs, because that method reads the stored token
        // from it.
        prefs = new SharedPreferencesHelper(activity);
        bindViews();
        loadDinnerList();
        return rootView;
    }
    private void bindViews(){
        viewPager = (TopNewsViewPager) rootView.findViewById(R.id.pager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        messageView = (TextView) rootView.findViewById(R.id.information_message);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar_layout);
    }

    private void showDinnerList(GetDinnerListBean dinnerList){
        messageView.setVisibility(View.GONE);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one; every successful load replaces any earlier adapter.
        pagerAdapter = new DinnerPagerAdapter2(getChildFragmentManager(), dinnerList);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setSelected(true);
        // setupWithViewPager takes the tab count and titles from the pager's current adapter, so
        // it must come after setAdapter.
        tabLayout.setupWithViewPager(viewPager);

    }

    private void loadDinnerList(){
        // Each load creates a new presenter with this fragment as its view, so results return
        // through the DinnerListView callbacks below.
        presenter = new DinnerListPresenter(this);
        if(NetworkUtils.isNetworkAvailable(getContext())) {
                String netWorkCode = UiUtils.getNetService().getNetworkHeader();
                Map<String, String> headers = new HashMap<>();
                Map<String, String> params = new HashMap<>();
                headers.put("912NetWork", netWorkCode);
                params.put("token", prefs.getString("token"));
                // cmd 1 sets this request apart from FragmentToday's, which sends cmd 0 to the
                // same endpoint.
                params.put("cmd",1+"");
                presenter.loadDinnerList(getActivity(), headers, params, "https://www.app-server.example/get_dinner_list.php");
        }else{
            // Without a network nothing is requested and neither callback runs, so the pager stays
            // empty and only the toast appears.
            ToastUtils.show(getContext(),R.string.toast_response_nodata,1000);
        }

    }


    @Override
    public void successDinnerList(GetDinnerListBean dinnerList) {

        showDinnerList(dinnerList);
    }

    @Override
    public void showDinnerListMsg(String msgFromServer) {
        // msgFromServer is not put into messageView, which keeps the text it has in the layout.
        messageView.setVisibility(View.VISIBLE);
        appBarLayout.setVisibility(View.GONE);

    }
    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are reported under the label "FragmentFuture", not the class name.
        StatisticalTools.fragmentOnPause("FragmentFuture");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticalTools.fragmentOnResume("FragmentFuture");
    }
}
