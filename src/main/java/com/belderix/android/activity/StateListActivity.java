/*
 * Displays the stages handed over by the launching intent and offers a way on to the stage manager
 * screen. initData reads the list under STAGE_LIST. Only when it has at least one entry does it
 * wire the click handlers and fill the RecyclerView; otherwise it shows a toast and closes. Every
 * close goes through the overridden finish, which adds a top slide animation.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belderix.android.R;
import com.belderix.android.adapter.StateListAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.netWork.beans.GetDynamicInfoBean;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class StateListActivity extends BaseActivity {
  /**
   * Intent extra key; its value is cast to an ArrayList of StageBean.
   */
  public static final String STAGE_LIST = "stagelist";
  @BindView(R.id.statelist_recyclerview)
  RecyclerView recyclerView;
  @BindView(R.id.tomanger)
  LinearLayout tomanager;
  @BindView(R.id.transparent_part)
  View transparent_part;

  private StateListAdapter adapter;
  private List<GetDynamicInfoBean.StageBean> stageList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void setRootView() {
    setContentView(R.layout.statelist_activity_layout);
  }

  @Override
  protected void onResume() {
    StatisticalTools.onPageStart(getComponentName().getClassName());
    super.onResume();
  }

  @Override
  protected void onPause() {
    StatisticalTools.onPageEnd(getComponentName().getClassName());
    super.onPause();
  }

  @Override
  public void initData() {
    super.initData();
    // A null or empty list closes the screen at once, so onEnd never receives an empty list.
    stageList = (ArrayList<GetDynamicInfoBean.StageBean>) getIntent().getSerializableExtra(STAGE_LIST);
    if (stageList != null && stageList.size() > 0) {
      tomanager.setOnClickListener(this);
      transparent_part.setOnClickListener(this);
      onEnd();
    } else {
      ToastUtils.showShort(this, "状态数据集有误");
      finish();
    }
  }

  private void onEnd() {
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new StateListAdapter(this, false, stageList);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.transparent_part:
        finish();
        break;
      case R.id.tomanger:
        StatisticalTools.eventCount(this, "B020_0003");
        // The manager screen is opened and this one finished, so going back from the manager does
        // not return to this list.
        startActivity(new Intent(this, StateListManagerActivity.class));
        finish();
        break;
    }
  }


  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.top_in, R.anim.top_out);
  }
}
