/*
 * Shows the daily score-task list and marks tasks done as the user completes them. initData loads
 * a cached dinner list, creates both presenters and requests the score list, and showScore builds
 * the adapter from the reply. A tap goes through ScoreItemListener, which records taskIndex and
 * taskType and then calls openTaskPage. Types 0 to 3 are credited by addScore and updated from the
 * server reply in successAddScore. Other types open another screen, and onResume later reads an
 * "isFinsh" flag and score strings from preferences to mark the row. scoreBean and adapter are set
 * only in showScore, so both completion paths rely on the list having loaded first.
 */
package com.belderix.android.activity;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.ABean.GetDinnerListBean;
import com.belderix.android.mvp.ABean.GetScroreBean;
import com.belderix.android.adapter.ScoreTaskAdapter;
import com.belderix.android.mvp.addscore.presenter.AddScorePresenter;
import com.belderix.android.mvp.addscore.view.AddScoreView;
import com.belderix.android.mvp.score.presenter.ScorePresenter;
import com.belderix.android.mvp.score.view.ScoreView;
import com.belderix.android.net.NetworkUtils;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.TSnackbarUtils;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日任务列表
 */

public class EveryTaskActivity extends BaseActivity implements AddScoreView,ScoreView{
    private Button backButton;
    private TextView titleText;
    /**
     * taskType picks the completion path taken in onResume and successAddScore; taskIndex is the
     * position in the detail list that markTaskFinished marks done.
     */
    int taskType;//任务类型
    int taskIndex;//任务下标
    private ScorePresenter scorePresenter;
    /**
     * Assigned only in showScore; applyCompletedTasks, markTaskFinished and successAddScore all
     * dereference it, as they do adapter, so they rely on the score list having arrived.
     */
    private GetScroreBean scoreBean;
    private RecyclerView recyclerView;
    private ScoreTaskAdapter adapter;
    private TextView coinIntroButton;
    private AddScorePresenter addScorePresenter;
    private SharedPreferencesHelper preferencesHelper;
    /**
     * Parsed in initData from the "dinnerListString" preference and handed to RecipeActivity when
     * task type 4 is opened.
     */
    private GetDinnerListBean dinnerListBean;
    @Override
    public void setLayout() {
        setContentView(R.layout.activity_everytask);
    }


    @Override
    public void initViews() {
        super.initViews();
        UiUtils.getSystemBarColor(UiUtils.SystemBarColor_1,this);
        //初始化控件
        backButton = (Button) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_text);
        coinIntroButton = (TextView) findViewById(R.id.coin_intro_button);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

    }


    @Override
    public void showError(String info) {
        ToastUtils.showShort(EveryTaskActivity.this,info);
    }

    @Override
    public void showAddScoreMsg(String info) {
        ToastUtils.showShort(EveryTaskActivity.this,info);
    }

    @Override
    public void initData() {
        super.initData();
        preferencesHelper = new SharedPreferencesHelper(this);
        String dinnerListString = preferencesHelper.getString("dinnerListString");
        // Gson returns null for a null string, so if nothing was stored, task 4 passes a null
        // extra.
        dinnerListBean = new Gson().fromJson(dinnerListString, GetDinnerListBean.class);
        titleText.setText("今日任务");
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        coinIntroButton.setVisibility(View.VISIBLE);
        coinIntroButton.setBackgroundResource(R.mipmap.coin_introduce);
        coinIntroButton.setOnClickListener(this);
        addScorePresenter = new AddScorePresenter(this);
        //请求积分任务列表
        scorePresenter = new ScorePresenter(this);
        // The reply comes back through showScore, which builds the list; until then no task row
        // exists to tap.
        requestScore();

    }

    //加分任务中通过网络请求 获取积分

    private void addScore(int type){
        // Posts the token and the task type as "id"; for example, tapping check-in (type 3) sends
        // id "3". The reply arrives in successAddScore.
        if(NetworkUtils.isNetworkAvailable(this)){
            Map<String, String> headerMap = new HashMap<>();
            Map<String, String> paramsMap = new HashMap<>();
            String sign = UiUtils.getNetService().getNetworkHeader();
            headerMap.put("912NetWork", sign);
            paramsMap.put("token", preferencesHelper.getString("token"));
            paramsMap.put("id", String.valueOf(type));
            addScorePresenter.addScore(this, headerMap, paramsMap, "https://www.service.example/add_score.php");
        }else
        {
            ToastUtils.showShort(this, R.string.no_net);
        }
    }
//查看推荐的食谱或者下次膳食的时候 ，通过boolian 的状态来返回状态
    private void applyCompletedTasks(int total_score, int today_score){
        // Uses fixed positions 4, 6 and 7 rather than taskIndex, so the detail list must hold at
        // least 8 entries. Each flag is reset after it is applied so the row is marked only once,
        // and any of the three may be set in the same pass.
        scoreBean.setToday_score(today_score);
        scoreBean.setTotal_score(total_score);
        List<GetScroreBean.DetailBean> detail = scoreBean.getDetail();
        if (preferencesHelper.getBoolean("lookAllDay"))
        {
            detail.get(4).setIs_finish(1);
            preferencesHelper.putBoolean("lookAllDay",false);
        }

        if (preferencesHelper.getBoolean("shareTodayDinner"))
        {
            detail.get(6).setIs_finish(1);
            preferencesHelper.putBoolean("shareTodayDinner",false);
        }
        if (preferencesHelper.getBoolean("shareShoppingList"))
        {
            detail.get(7).setIs_finish(1);
            preferencesHelper.putBoolean("shareShoppingList",false);
        }
        scoreBean.setDetail(detail);
        Log.e("scorebeans",scoreBean.toString());
        adapter.notifyDataSetChanged();

    }




    /**
     * Marks the row at taskIndex, which is the position of the most recent tap, with the totals
     * given by the caller.
     */
    private void markTaskFinished(int total_score, int today_score){
        scoreBean.setToday_score(today_score);
        scoreBean.setTotal_score(total_score);
        List<GetScroreBean.DetailBean> detail = scoreBean.getDetail();
        //根据传递过来的下标来确定完成任务
        LogUtils.e("notify=="+"index"+taskIndex);
        detail.get(taskIndex).setIs_finish(1);
        scoreBean.setDetail(detail);
        adapter.notifyDataSetChanged();
    }

    /**
     * Offline, only a toast is shown, showScore never runs, and the list stays empty.
     */
    private void requestScore(){
        if(NetworkUtils.isNetworkAvailable(this)){
            Map<String, String> headerMap = new HashMap<>();
            Map<String, String> paramsMap = new HashMap<>();
            String sign = UiUtils.getNetService().getNetworkHeader();
            headerMap.put("912NetWork", sign);
            paramsMap.put("token", preferencesHelper.getString("token"));
            scorePresenter.request(this, headerMap, paramsMap, "https://www.service.example/get_score.php");
        }else
        {
            ToastUtils.showShort(this, R.string.no_net);
        }
    }


    //去对应的页面
    private void openTaskPage(int type){
        // Types 0 to 3 are credited at once; the other listed types open a screen, and their
        // completion is picked up in onResume. Type values not listed, such as 8 to 12 or above
        // 14, do nothing.
        switch (type)
        {
            case 0://加入圈子
            case 1://加好友
            case 2://上传头像
            case 3://每日签到
                addScore(type);
                break;
            case 4://查看推荐的食谱
                Intent intent1 = new Intent(this, RecipeActivity.class);
                intent1.putExtra("getDinnerListBean",dinnerListBean);
                startActivity(intent1);
                break;
            case 5://分享
                Intent intent2 = new Intent(this, ShareActivity.class);
                intent2.putExtra("share_url", "http://www.share.example/download");
                intent2.putExtra("share_title", "app");
                // Passes the task type as a string, which is always "5" in this branch.
                intent2.putExtra("id", String.valueOf(type));
                startActivity(intent2);
                overridePendingTransition(R.anim.popunder, R.anim.modal_in);
                break;
            case 6://浏览下餐膳食搭配
                Intent intent3 = new Intent(this, RecipeActivity.class);
                intent3.putExtra("page",0);
                startActivity(intent3);
                break;
            case 7://分享椒盐鸡腿
                startActivity(new Intent(this, AdviceActivity.class));
                break;
            case 13://体重管理
                startActivity(new Intent(this, WeightManagementActivity.class));
                break;
            case 14://查看其他搭配
                Intent intent = new Intent(this, RecipeActivity.class);
                intent.putExtra("page",2);
                startActivity(intent);
                break;
        }
    }





    @Override
    protected void onPause() {
        super.onPause();
        StatisticalTools.fragmentOnPause("EveryTaskActivity");
        StatisticalTools.onPause(this, "everyTask");

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        StatisticalTools.fragmentOnResume("EveryTaskActivity");
        StatisticalTools.onResume(this, "everyTask");

        // Tasks 0 to 3 are updated from the server reply in successAddScore, not here.
        LogUtils.e("time" + System.currentTimeMillis());
        //记录每日任务通过标志位
        //type>3，即不是前四个直接请求加分的任务
        if (taskType != 0 && taskType != 1 && taskType != 2 &&
                taskType != 3)
        {
            //查看今天是否需要回调
            boolean isFinsh = preferencesHelper.getBoolean("isFinsh");
            // taskType starts at 0, so the resume right after launch skips this block. It is
            // reached only after a tap on a type of 4 or above.
            if (isFinsh)
            {
                LogUtils.e("everyTaskA=====" + taskType);
                //总积分
                String total_scores = preferencesHelper.getString("total_score");
                //今日积分
                String today_scores = preferencesHelper.getString("today_score");
                //第4、6、14号任务根据标志位统一更新完成状态
                if (taskType == 4 || taskType == 6 || taskType == 14)
                {
                    // Both stored strings must parse as integers; Integer.valueOf throws
                    // NumberFormatException on null or non-numeric text.
                    applyCompletedTasks(Integer.valueOf(total_scores), Integer.valueOf(today_scores));
                } else
                {
                    // For example, returning from the weight screen (type 13) with isFinsh true
                    // marks the row at taskIndex with the stored totals.
                    markTaskFinished(Integer.valueOf(total_scores), Integer.valueOf(today_scores));
                }
                // Clearing the flag keeps a later resume from marking the same row again.
                preferencesHelper.putBoolean("isFinsh", false);
            }
        }

    }


    //加分请求成功后的回调
    @Override
    public void successAddScore(JSONObject response) {
        // A missing key throws JSONException, which is caught below, so if total_score or
        // today_score is absent neither the dialog nor the row update happens.
        try {
            int total_score = response.getInt("total_score");
            int today_score = response.getInt("today_score");
            if (taskType == 3){//如果是签到，则弹出签到成功页面
                // continuous_days is read twice, as an int and as a string, and score must also be
                // numeric for Integer.parseInt.
                int signDay = response.getInt("continuous_days");
                scoreBean.setContinuous_days(signDay);
                String continuous_days = response.getString("continuous_days");
                String score = response.getString("score");
                Intent intent = new Intent(this, SignInDialogActivity.class);
                intent.putExtra("continuous_days", Integer.parseInt(continuous_days));
                intent.putExtra("score", Integer.parseInt(score));
                startActivity(intent);
                overridePendingTransition(R.anim.popunder, R.anim.modal_in);
            }
            // Runs for every type that reaches addScore, that is 0 to 3, and uses the tapped
            // taskIndex.
            markTaskFinished(total_score,today_score);
            //成功后的弹窗的消息
            if (taskType == 0 || taskType == 1 || taskType == 2){
                // Only types 0 to 2 show the snackbar; check-in (type 3) shows the dialog above
                // instead.
                TSnackbarUtils.make(findViewById(R.id.coordinator_layout));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

//适配器展示数据
    @Override
    public void showScore(GetScroreBean scoreBean) {
        // Each reply replaces scoreBean and builds a new adapter and click listener, so marks made
        // earlier on the old bean are not carried over.
        this.scoreBean = scoreBean;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));//列表的样式
        adapter = new ScoreTaskAdapter(this, this.scoreBean);
        ScoreItemListener scoreItemListener = new ScoreItemListener(this);
        adapter.setItemListener(scoreItemListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.back_button:
                finish();
                break;
            case R.id.coin_intro_button://积分说明页面
                startActivity(new Intent(this, CoinIntroduceActivity.class));
                break;
            default:
                break;
        }
    }

    /** A tapped task: credited at once or opened, and marked done when it reports back. */
    static class ScoreItemListener implements ScoreTaskAdapter.OnTaskClickListener {
        /**
         * A static nested class that holds an explicit reference to the activity in order to write
         * its task fields.
         */
        private final EveryTaskActivity activity;

        ScoreItemListener(EveryTaskActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTaskClick(int index, int type) {
            // Both fields are set before openTaskPage so that successAddScore and onResume know
            // which row to mark and which path applies.
            activity.taskIndex = index;
            activity.taskType = type;
            activity.openTaskPage(type);
        }
    }
}
