/*
 * Shows a meal list from a GetDinnerListBean in an expandable list and handles the adapter's
 * callbacks for food details, portion dialogs and sharing. The bean arrives through the fragment
 * arguments and is bound once, when the cached root view is first built. updateBean can bind a new
 * bean later, and it reuses the existing adapter. Sharing checks the storage permission, renders
 * an image, captures the window and opens ShareActivity; the share result then reloads the share
 * count from preferences. The score callbacks store a per-day completion flag in preferences,
 * under a key built from the stored timestamp.
 */
package com.belderix.android.fragment.homepager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;

import com.belderix.android.R;
import com.belderix.android.activity.FoodDetailsActivity;
import com.belderix.android.activity.ShareActivity;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.fragment.homepager.adapter.TodayMenuAdapter;
import com.belderix.android.mvp.ABean.GetDinnerListBean;
import com.belderix.android.mvp.addscore.view.AddScoreView;
import com.belderix.android.util.DateUtil;
import com.belderix.android.util.IOSProgressDialog;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.MemoryCacheUtils;
import com.belderix.android.util.MeteringDialogUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.TSnackbarUtils;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.ViewToImageUtil;
import com.belderix.android.view.AnimatedExpandableListView;
import com.belderix.android.view.XListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMealList extends BaseFragment implements TodayMenuAdapter.ActionListener, AddScoreView {

    /**
     * Inflated once and kept across onCreateView calls, so initViews, initListeners and the first
     * bindData run only when the view is first created.
     */
    private View rootView;
    private GetDinnerListBean bean;
    private AnimatedExpandableListView listView;
    private TodayMenuAdapter adapter;
    private Activity activity;
    private SharedPreferencesHelper preferences;
    private NestedScrollView emptyView;
    private IOSProgressDialog progressDialog;
    private CoordinatorLayout coordinatorLayout;


    /**
     * Dinner groups from the first data_list entry, set in bindData. The click handlers index this
     * list by the adapter's group and child positions, so it must match the data the adapter was
     * given.
     */
    private List<GetDinnerListBean.DataListBean.DinnerBean> dinners;
    private GetDinnerListBean.DataListBean dataItem;


    /**
     * Stores the bean in the fragment arguments under "GetDinnerListBean", the key onCreate reads
     * back. This lets the framework restore the bean when it recreates the fragment.
     */
    public static FragmentMealList newInstance(GetDinnerListBean bean) {
        FragmentMealList fragment = new FragmentMealList();
        Bundle args = new Bundle();
        args.putSerializable("GetDinnerListBean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bean = (GetDinnerListBean) getArguments().get("GetDinnerListBean");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached rootView is returned unchanged; later data reaches the fragment through
        // updateBean rather than through a new inflate.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_homepager_meal_list, container, false);
            initViews(rootView);
            initListeners();
            bindData(bean);
        }
        return rootView;
    }



    /**
     * Call this only after onCreateView. bindData sets the visibility of emptyView and listView,
     * which are still null before initViews has run.
     */
    public void updateBean(GetDinnerListBean bean) {
        this.bean = bean;
        bindData(bean);
        Log.i("RecipeTime", "mealfragFinish:" + System.currentTimeMillis());
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity for this cast. initViews uses activity for the preferences
        // helper and the dialog, which works because onAttach runs before onCreateView.
        this.activity = (Activity) context;
    }


    private void initViews(View view) {
        coordinatorLayout = view.findViewById(R.id.coordinator_layout);
        emptyView = view.findViewById(R.id.tv_noData);
        listView = view.findViewById(R.id.expendlist);
        preferences = new SharedPreferencesHelper(activity);
        progressDialog = new IOSProgressDialog(activity, 0);
    }

    private void initListeners() {
        // Expanding any group collapses every other group, so at most one group is open at a time.
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        listView.collapseGroup(i);
                    }
                }
            }
        });


        // Passing null removes the default indicator that the list draws beside each group.
        listView.setGroupIndicator(null);


        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPostion, long
                    id) {
                int groupType = adapter.getGroupKind(groupPostion);
                // only groups of kind 2 can be expanded or collapsed
                if (groupType == 2) {
                    if (listView.isGroupExpanded(groupPostion)) {
                        listView.b(groupPostion);
                    } else {
                        listView.a(groupPostion);
                    }
                }
                // Returning true consumes the click, so the list's built-in group toggle never
                // runs. Groups of any kind other than 2 do nothing when clicked.
                return true;
            }
        });
    }


    /**
     * Shows the empty view for a null bean or an empty data_list, and the list otherwise. Only the
     * first data_list entry is used. The adapter and its scroll listener are created on the first
     * bind that has data. Later beans go through setData and notifyDataSetChanged, so no listener
     * is attached twice.
     */
    public void bindData(GetDinnerListBean bean) {
        if (bean != null && bean.getData_list().size() != 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (bean.getData_list().get(0) != null) {
                dataItem = bean.getData_list().get(0);
                dinners = dataItem.getDinner();
                if (adapter == null) {
                    adapter = new TodayMenuAdapter(activity, bean);
                    adapter.setListener(this);
                    listView.setAdapter(adapter);
                    listView.setOnScrollListener(new XListView.b() {

                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {


                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                            if (view.getLastVisiblePosition() == totalItemCount - 1) { // 滑动到最底端
                                LogUtils.e("visible=" + view.getLastVisiblePosition());
                                // The day part comes from the "timeTamp" preference parsed as a
                                // long, so a missing or non-numeric value makes Long.valueOf
                                // throw. The key built here is the same one written in
                                // showAddScoreMsg and successAddScore.
                                String date = DateUtil.timeMark(Long.valueOf(preferences.getString("timeTamp")));
                                preferences.getBoolean(date + "lookAll" + 4);
                            }

                        }

                        @Override
                        public void a(View view) {
                        }
                    });
                } else {
                    adapter.setData(bean);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetailsClick(int groupPosition, int childPosition) {
        // The name and URL come from the dinners entry at the same group and child positions that
        // the adapter reported.
        Intent intent = new Intent(activity, FoodDetailsActivity.class);
        intent.putExtra("name", dinners.get(groupPosition).getMatches_detail().get(childPosition)
                .getName());
        intent.putExtra("url", dinners.get(groupPosition).getMatches_detail().get(childPosition)
                .getUrl());
        startActivity(intent);
    }

    @Override
    public void onMeteringClick(int groupPosition, int childPosition) {
        String iconv_scale = dinners.get(groupPosition).getMatches_detail().get(childPosition)
                .getIconv_scale();
        // The scale string from the tapped child goes unchanged to the bottom dialog.
        MeteringDialogUtil.showBottomDialog(activity, iconv_scale);
    }

    @Override
    public void showInAppCard() {
        // Only READ_EXTERNAL_STORAGE is checked. Without it, the fragment requests it with code
        // 11, and onRequestPermissionsResult starts the share once it is granted.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED) {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
            requestPermissions(perms, 11);
        } else {
            shareImage();
        }
    }

    /**
     * Looks up the nutrition layout in the activity, not in this fragment's view, and renders it
     * with the bean into an image. Once the callback returns the saved path, the whole window is
     * cached in memory under "background", and ShareActivity opens with request code 10.
     */
    private void shareImage() {
        LinearLayout layout = activity.findViewById(R.id.ll_nutrition);
        ViewToImageUtil.generateImage(activity, layout, bean, new ViewToImageUtil.OnImageSavedCallback() {
            @Override
            public void onFinishCallback(String path) {
                View view = activity.getWindow().getDecorView();
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                Bitmap bmp = view.getDrawingCache();
                MemoryCacheUtils.getInstance().setMemoryCache("background", bmp);
                Intent intent = new Intent(activity, ShareActivity.class);
                intent.putExtra("share_url", path);
                intent.putExtra("share_title", "dinner_list");
                intent.putExtra("id", "6");
                // Request code 10 links this launch to the share-count refresh in
                // onActivityResult.
                startActivityForResult(intent, 10);
                activity.overridePendingTransition(R.anim.fide_out, R.anim.fide_in);
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 11 is the code showInAppCard uses. Any other code is passed to the superclass.
        if (requestCode == 11) {
            // An empty result array counts as a denial and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareImage();
            } else {
                ToastUtils.showShort(activity, "您已经禁止手机存储权限，您可以在应用管理中开启手机存储权限");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }



    @Override
    public void showAddScoreMsg(String msg) {
        // Only this exact server message sets the day's flag locally; any other message leaves
        // preferences unchanged.
        if ("该任务早已完成，暂无积分奖励".equals(msg)) {
            preferences.putBoolean(DateUtil.timeMark(Long.valueOf(preferences.getString("timeTamp")))
                    + "lookAll" + 4, true);
        }
    }

    @Override
    public void successAddScore(JSONObject jsonObject) {
        // The snackbar code has its own try block, so a missing "score" key still lets the day
        // flag below be written.
        try {
            String s = jsonObject.getString("score");
            if (!StringUtil.isNullorEmpty(s)) {
                TSnackbarUtils.make(coordinatorLayout, s);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Java joins these strings left to right, so a day string "X" gives the key "XlookAll4".
        preferences.putBoolean(DateUtil.timeMark(Long.valueOf(preferences.getString("timeTamp")))
                + "lookAll" + 4, true);
        // getString throws on a missing key before any put call runs. If total_score or
        // today_score is absent, none of the five preferences in this block change.
        try {
            String total_score = jsonObject.getString("total_score");
            String today_score = jsonObject.getString("today_score");
            preferences.putInt("taskId", 4);
            preferences.putBoolean("lookAllDay", true);
            preferences.putBoolean("isFinsh", true);
            preferences.putString("today_score", today_score);
            preferences.putString("total_score", total_score);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 matches the share launch in shareImage. resultCode is not checked, so the
        // refresh also runs after a cancelled share.
        if (requestCode == 10) {
            // A stored value of -1 is skipped. Any other value replaces the bean's share count,
            // and the adapter redraws.
            int share_amount = preferences.getInt("menuShareAmount");
            if (-1 != share_amount && bean != null) {
                bean.setShare_amount(share_amount);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is created in initViews, so it is null only when this fragment never built
        // its view.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.pagedestory();
        }
    }

}
