/*
 * Lists the available complementary-food plans and lets the user switch the chosen one after a
 * confirm dialog. initData creates the presenter and requests the types. successSuppleType builds
 * the list and records the currently chosen item in both chosenIndex and originalPlanIndex. A
 * confirmed tap stores the tapped position in pendingIndex and requests the change, and
 * successChangeSupplePlan then moves the chosen flag and chosenIndex to that position. On leaving,
 * chosenIndex is compared with originalPlanIndex to decide between simply finishing and reopening
 * FeedingPlanActivity.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belderix.android.R;
import com.belderix.android.adapter.ChangeFeedingPlanRecyclerAdapter;
import com.belderix.android.adapter.listener.OnItemClickListener;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.ABean.SupplementaryTypeBean;
import com.belderix.android.mvp.supplementary.presenter.SupplementaryPresenter;
import com.belderix.android.mvp.supplementary.view.SupplementaryView;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeFeedingPlanActivity extends BaseActivity implements OnItemClickListener, SupplementaryView {


    @BindView(R.id.backBtn)
    Button backBtn;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private ChangeFeedingPlanRecyclerAdapter adapter;
    private int chosenIndex;//页面展示的时候选中的是第几个计划
    private int originalPlanIndex;//原始的计划
    private SupplementaryPresenter presenter;
    private SharedPreferencesHelper prefsHelper;
    private List<SupplementaryTypeBean.ContentBean> contents;
    /**
     * Holds the value of the "comefrom" extra. Only "mine" changes how the on-screen back button
     * leaves after a plan change.
     */
    private String comeFrom;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_change_feeding_plan);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        comeFrom = intent.getStringExtra("comefrom");
        titleText.setText("更改辅食计划");
        titleText.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.VISIBLE);
        prefsHelper = new SharedPreferencesHelper(this);
        presenter = new SupplementaryPresenter(this);
        loadSupplementaryType();

    }

    /**
     * 加载数据
     */
    private void loadSupplementaryType() {
        // The header map carries the network header under the "912NetWork" key and the body map
        // carries the stored token. Both requests build them the same way.
        Map<String, String> stringParamMap = new HashMap<>();
        Map<String, String> paramsMap = new HashMap<>();
        stringParamMap.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
        paramsMap.put("token", prefsHelper.getString("token"));
        presenter.loadSupplementaryType(this, stringParamMap, paramsMap, "https://www.appserver.example/get_supplementary_type.php");
    }

    /**
     * 更改计划
     */
    private void changePlan(int type) {
        Map<String, String> stringParamMap = new HashMap<>();
        Map<String, String> paramsMap = new HashMap<>();
        stringParamMap.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
        paramsMap.put("token", prefsHelper.getString("token"));
        // type is the plan id taken from the tapped item, not its list position.
        paramsMap.put("type", type + "");
        presenter.changeSupplyPlan(this, stringParamMap, paramsMap, "https://www.appserver.example/change_supplementary_plan.php");
    }

    @OnClick({R.id.backBtn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                // When the plan changed, a "mine" caller is simply finished. Otherwise
                // FeedingPlanActivity is started with CLEAR_TOP, which also removes this screen
                // when that activity is already below it, without an explicit finish here.
                if (originalPlanIndex != chosenIndex) {
                    if(!StringUtil.isNullorEmpty(comeFrom)&&comeFrom.equals("mine")){
                        finish();
                    }else{
                        Intent intent1 = new Intent(ChangeFeedingPlanActivity.this, FeedingPlanActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent1);
                    }
                } else {
                    finish();
                }
                break;
        }

    }

    /**
     * Written only in the dialog's OK handler and read only in successChangeSupplePlan, so it must
     * keep its value until that response arrives.
     */
    private int pendingIndex;//即用户点击了哪个补充剂去更改这个将要选中的补充剂，在请求数据后需要根据这个值设置选中


    @Override
    public void showMsg(String msg) {
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void successSuppleType(SupplementaryTypeBean bean) {
        // The list is kept in contents because successChangeSupplePlan edits the is_chosen flags
        // on it directly before notifying the adapter.
        contents = bean.getContent();
        adapter = new ChangeFeedingPlanRecyclerAdapter(this, contents);
        adapter.setClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Only the first item with is_chosen 1 is taken. If none has it, both indexes keep their
        // previous value (0 on a fresh screen), so leaving counts as unchanged.
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).getIs_chosen() == 1) {
                chosenIndex = i;
                originalPlanIndex = i;
                break;
            }
        }

    }

    @Override
    public void successChangeSupplePlan() {
        // The old flag is cleared before the new one is set. For example, with chosenIndex 0 and
        // pendingIndex 2, item 0 goes to 0, item 2 goes to 1, and chosenIndex becomes 2.
        contents.get(chosenIndex).setIs_chosen(0);
        contents.get(pendingIndex).setIs_chosen(1);
        adapter.notifyDataSetChanged();
        chosenIndex = pendingIndex;
    }

    @Override
    public void click(int position, Object isCurrent) {
        //只能点击不是当前补充剂的项，是当前补充剂的点击无效果
        if (!((Boolean) isCurrent)) {
            // isCurrent arrives as an Object and is cast to Boolean, so the adapter has to pass a
            // Boolean for this listener.
            new NewDialog.Builder(
                    this,
                    NewDialog.ButtonMode.BOTH,
                    NewDialog.ContentType.TEXT)
                    .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                        @Override
                        public void onOkClick() {
                            // The position is saved before the request so the success callback
                            // knows which row to mark.
                            pendingIndex = position;
                            changePlan(contents.get(position).getId());
                        }

                    })
                    .setOkText(getString(R.string.Dialog_yes))
                    .setCancelText(getString(R.string.Dialog_no))
                    .setTextContent("您确定要更换了8个月后宝宝的辅食计划吗?")
                    .setCancleable(true)
                    .show();
        }

    }

    @Override
    protected void onPause() {
        /** 停止onPause计时统计使用时长API 参数就是Activity类名 */
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    @Override
    protected void onResume() {
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key follows the same changed-or-unchanged split but does not check
            // comeFrom. It consumes the event by returning true, so the default back handling
            // never runs.
            if (originalPlanIndex != chosenIndex) {
                Intent intent1 = new Intent(ChangeFeedingPlanActivity.this, FeedingPlanActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
