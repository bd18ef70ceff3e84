/*
 * Shows today's dinners in a list and awards a score when the user scrolls to the end of it.
 * onCreateView records today's date, creates the preferences helper and requests the list with cmd
 * 0. successDinnerList keeps the bean and its share amount, then bindData fills the RecyclerView
 * from the first day entry only. A scroll listener calls addScore when the list comes to rest on
 * its last item after a downward scroll, and successAddScore writes the returned scores and
 * completion flags to preferences. Item clicks use dinners, set by bindData, to open a details
 * screen or a measuring dialog.
 */
package com.belderix.android.fragment.homepager;

import android.content.Intent;
import android.os.Bundle;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.activity.FoodDetailsActivity;
import com.belderix.android.fragment.homepager.adapter.DinnerItemListener;
import com.belderix.android.fragment.homepager.adapter.DinnerListAdapter;
import com.belderix.android.mvp.ABean.GetDinnerListBean;
import com.belderix.android.mvp.addscore.presenter.AddScorePresenter;
import com.belderix.android.mvp.addscore.view.AddScoreView;
import com.belderix.android.mvp.dinnerlist.presenter.DinnerListPresenter;
import com.belderix.android.mvp.dinnerlist.view.DinnerListView;
import com.belderix.android.net.NetworkUtils;
import com.belderix.android.util.DateUtil;
import com.belderix.android.util.MeteringDialogUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.TSnackbarUtils;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.util.ViewToImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentToday extends Fragment implements DinnerItemListener, AddScoreView,DinnerListView {

    /**
     * Holds the latest server result and is null until successDinnerList runs; onActivityResult
     * writes the share amount back into it.
     */
    private GetDinnerListBean dinnerList;
    /**
     * The dinners of the first day entry, which the click callbacks index into; null until
     * bindData finds a non-null first entry.
     */
    private List<GetDinnerListBean.DataListBean.DinnerBean> dinners;
    private TextView emptyText;
    private CoordinatorLayout coordinatorLayout;
    private DinnerListAdapter dinnerAdapter;
    private RecyclerView recyclerView;
    private GetDinnerListBean.DataListBean dayData;
    /**
     * Today's date in yyyy-MM-dd form, used as a key prefix so the "lookAllDay" flag is stored
     * separately for each day.
     */
    private String todayDate;
    SharedPreferencesHelper prefs;

    public FragmentToday() {
        // Required empty public constructor
    }

    public static FragmentToday newInstance() {
        FragmentToday fragment = new FragmentToday();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_today, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recipe_list);
        emptyText = (TextView) rootView.findViewById(R.id.information_message);
        coordinatorLayout = (CoordinatorLayout)rootView.findViewById(R.id.coordinator_layout);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The date is read once, when the view is created, so a fragment that lives past midnight
        // keeps using the earlier day's key.
        todayDate = sdf.format(new Date(System.currentTimeMillis()));
        prefs = new SharedPreferencesHelper(getContext());
        // Must come after prefs is assigned, because loadDinnerList reads the token from it.
        loadDinnerList();
        return rootView;
    }

    /**
     * 添加积分
     */
    final void addScore() {
        // Sends the token and id 4 to the score endpoint; the result comes back to successAddScore
        // or showAddScoreMsg. Without a network only a short toast is shown.
        if(NetworkUtils.isNetworkAvailable(getContext())) {
            //获取网络请求  Head 验证
            String netWorkCode = UiUtils.getNetService().getNetworkHeader();
            Map<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            headers.put("912NetWork", netWorkCode);
            params.put("token", prefs.getString("token"));
            // Id 4 matches the taskId of 4 and the "lookAll4" key that successAddScore writes.
            params.put("id", 4+"");
            AddScorePresenter mApi = new AddScorePresenter(FragmentToday.this);
            mApi.addScore(getActivity(), headers, params, "https://www.app-server.example/add_score.php");
        }else {
            ToastUtils.showShort(getContext(), R.string.toast_response_nodata);
        }
    }

    private void loadDinnerList() {
        if(NetworkUtils.isNetworkAvailable(getContext())){
            String netWorkCode = UiUtils.getNetService().getNetworkHeader();
            Map<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            headers.put("912NetWork", netWorkCode);
            params.put("token", prefs.getString("token"));
            // cmd 0 sets this request apart from FragmentFutureThre's, which sends cmd 1 to the
            // same endpoint.
            params.put("cmd",0+"");
            DinnerListPresenter presenter = new DinnerListPresenter(this);
            presenter.loadDinnerList(getActivity(),headers,params,"https://www.app-server.example/get_dinner_list.php");
        }else{
            ToastUtils.showShort(getContext(),getResources().getString(R.string.toast_response_nodata));
        }
    }

    @Override
    public void onDinnerClick(int viewId, int dinnerId) {
        Intent intent = new Intent(getContext(), FoodDetailsActivity.class);
        // viewId picks a dinner and dinnerId picks an entry in its matches_detail list; both must
        // be in range, and dinners must already be set by bindData.
        intent.putExtra("name", dinners.get(viewId).getMatches_detail().get(dinnerId).getName());
        intent.putExtra("url", dinners.get(viewId).getMatches_detail().get(dinnerId).getUrl());
        startActivity(intent);
    }

    @Override
    public void successDinnerList(GetDinnerListBean dinnerList) {
        this.dinnerList = dinnerList;
        // The share amount is stored in preferences so onActivityResult can later copy it back
        // into the bean.
        prefs.putInt("menuShareAmount",dinnerList.getShare_amount());
        bindData();
    }

    @Override
    public void showDinnerListMsg(String msgFromServer) {
        // The server's message appears only as a toast; the list is left as it was.
        ToastUtils.showShort(getContext(), msgFromServer);
    }

    @Override
    public void showAddScoreMsg(String advice) {

    }

    @Override
    public void successAddScore(JSONObject jsonObject) {
        TSnackbarUtils.make(coordinatorLayout);
        // The stored "timeTamp" must parse as a decimal long, or Long.valueOf throws here, outside
        // the try block below.
        prefs.putBoolean(DateUtil.timeMark(Long.valueOf(prefs.getString("timeTamp")))+"lookAll4",true);
        try {
            // Both keys are read before any write, so a JSONException from a missing key skips
            // every preference write in this block.
            String total_score = jsonObject.getString("total_score");
            String today_score = jsonObject.getString("today_score");
            prefs.putInt("taskId", 4);
            prefs.putBoolean("lookAllDay", true);
            prefs.putBoolean("isFinsh", true);
            prefs.putString("today_score",today_score);
            prefs.putString("total_score",total_score);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void bindData() {
        // A null bean or an empty data list leads to the empty message; getData_list() itself must
        // not return null, because size() is called on it.
        if (dinnerList != null&&dinnerList.getData_list().size()!=0) {
            if (dinnerList.getData_list().get(0)!= null) {
                // Only the first day entry is shown here; any later entries in data_list are not
                // displayed by this fragment.
                dayData = dinnerList.getData_list().get(0);
                dinners = dayData.getDinner();
                RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
                recyclerView.setLayoutManager(manager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                // The adapter receives the whole bean, not just dayData.
                dinnerAdapter = new DinnerListAdapter(getActivity(), dinnerList);
                dinnerAdapter.setListener(this);
                recyclerView.setAdapter(dinnerAdapter);

            }
            // The listener is added even when the first entry is null, and each call to bindData
            // adds one more listener.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                //用来标记是否正在向最后一个滑动，既是否向右滑动或向下滑动
                boolean isSlidingToLast = false;
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // 当不滚动时
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //获取最后一个完全显示的ItemPosition
                        int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                        int totalItemCount = manager.getItemCount();
                        // 判断是否滚动到底部，并且是向下滚动
                        if (lastVisibleItem == (totalItemCount - 1)&&isSlidingToLast) {
                            prefs.putBoolean(DateUtil.timeMark(Long.valueOf(prefs.getString("timeTamp")))+"lookAll1",true);
                            // Setting a flag that is already true would have the same result; the
                            // check only skips that write.
                            if (!prefs.getBoolean(todayDate + "lookAllDay")){
                                prefs.putBoolean(todayDate + "lookAllDay", true);
                            }
                            addScore();
                        }
                    }

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    //dx用来判断横向滑动方向，dy用来判断纵向滑动方向
                    if (dy > 0) {
                        //大于0表示正在向下滚动
                        isSlidingToLast = true;
                    } else {
                        //小于等于0 表示停止或向上滚动
                        isSlidingToLast = false;
                    }
                }
            });
        } else {
            // This branch covers only a null bean or an empty list; a null first entry takes the
            // branch above without setting an adapter.
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        Log.i("recipeFragment", "Today");
    }

    @Override
    public void onDinnerInfoClick(int viewId, int dinnerId) {
        // Uses the same viewId and dinnerId indexing as onDinnerClick and passes the item's
        // iconv_scale string to the bottom dialog.
        String iconv_scale = dinners.get(viewId).getMatches_detail().get(dinnerId).getIconv_scale();
        MeteringDialogUtil.showBottomDialog(getContext(),iconv_scale);
    }

    @Override
    public void onShareImage(String url) {
        // Renders the adapter's shareView to an image; once it is saved, the callback starts the
        // menu share through ScoreTools with this fragment.
        ViewToImageUtil.generateImage(1,getContext(), dinnerAdapter.shareView, new ViewToImageUtil.OnImageSavedCallback() {
            @Override
            public void onFinishCallback(String mUrl) {
                ScoreTools.shareMenu(getContext(), prefs, FragmentToday.this);
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // For request code 10, the share amount is copied from preferences back into the bean and
        // every row is redrawn; dinnerList and dinnerAdapter must already be set.
        if (requestCode == 10){
            Log.e("testShareNum","9");
            dinnerList.setShare_amount(prefs.getInt("menuShareAmount"));
            dinnerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are reported to the statistics tool under the label "FragmentToday".
        StatisticalTools.fragmentOnPause("FragmentToday");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticalTools.fragmentOnResume("FragmentToday");
    }
}
