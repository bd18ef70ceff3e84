/*
 * Manages the user's stage list. It fetches the stages from the server whenever the screen
 * resumes, shows them in a RecyclerView or an error image, and decides which rule the add screen
 * receives. loadStageList sends the saved token and life stage to ApiClient and routes the reply
 * to showStageList, the exit dialog or showErrorState. stageList is shared by the fetch result,
 * the adapter and the add-button logic, which reads its size and entries. Tapping the error image
 * retries the fetch.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belderix.android.R;
import com.belderix.android.adapter.StateListAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.GetDynamicInfoBean;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class StateListManagerActivity extends BaseActivity {

  @BindView(R.id.titleText)
  TextView titleText;
  @BindView(R.id.backBtn)
  ImageView backBtn;
  @BindView(R.id.include)
  ConstraintLayout include;
  @BindView(R.id.statelist_recyclerview)
  RecyclerView statelist_recyclerview;
  @BindView(R.id.toadd)
  LinearLayout toadd;
  @BindView(R.id.error_imageview)
  ImageView error_imageview;
  @BindView(R.id.content_container)
  LinearLayout content_container;

  private StateListAdapter adapter;

  /**
   * Refilled in place by showStageList, so the adapter created on the first success keeps working
   * on this same list object.
   */
  private List<GetDynamicInfoBean.StageBean> stageList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void setRootView() {
    setContentView(R.layout.activity_state_list_manager);
  }

  @Override
  public void initWidget() {
    super.initWidget();
    titleText.setText("状态管理");
  }

  @Override
  public void initData() {
    super.initData();
    onEnd();
  }

  /**
   * Only registers click handlers; the list itself is first fetched from onResume.
   */
  private void onEnd() {
    backBtn.setOnClickListener(this);
    toadd.setOnClickListener(this);
    error_imageview.setOnClickListener(this);
  }

  /**
   * Shows a progress dialog for the request. When offline it shows a toast and the error image
   * without sending anything.
   */
  private void loadStageList() {
    if (DeviceInfo.isNetworkConnected(this)) {
      DocApplication.getInstance().showOrDismissProcessDialog(this, true);
      SharedPreferencesHelper shareperferenceHelper = new SharedPreferencesHelper(this);
      String token = shareperferenceHelper.getString("token");
      LifeStageBean bean = new DefaultLifeStageSharedpreferenceUtil(this).getFromSp();
      // The saved life stage is sent as the version option, or "-1" when nothing is saved or the
      // value is empty.
      String version_option = bean != null && !StringUtil.isNullorEmpty(bean.life_stage) ? bean.life_stage : "-1";

      // Both callbacks dismiss the progress dialog first, so it closes on every outcome.
      ApiClient.getInstance().getDynamicInfo(token, version_option).subscribe(new Action1<GetDynamicInfoBean>() {
        @Override
        public void call(GetDynamicInfoBean bean) {
          DocApplication.getInstance().showOrDismissProcessDialog(StateListManagerActivity.this, false);
          if (bean == null) {
            showErrorState();
            return;
          }

          // Status 0 shows the list and -99 opens the exit dialog. Any other status toasts the
          // server message, or a default one when that is empty, then shows the error image.
          if (bean.getStatus() == 0) {
            showStageList(bean);
          } else if (-99 == bean.getStatus()) {
            UiUtils.exitDialog(StateListManagerActivity.this);
          } else {
            String message = StringUtil.isNullorEmpty(bean.getMessage()) ? "状态列表请求失败" : bean.getMessage();
            ToastUtils.showShort(StateListManagerActivity.this, message);
            showErrorState();
          }
        }
      }, new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
          DocApplication.getInstance().showOrDismissProcessDialog(StateListManagerActivity.this, false);
          ToastUtils.showShort(StateListManagerActivity.this, "请求状态列表异常");
          showErrorState();
        }
      });
    } else {
      ToastUtils.showShort(this, "小二走神中，似乎您的网络不给力，与服务器已失联");
      showErrorState();
    }

  }

  private void showStageList(GetDynamicInfoBean bean) {
    content_container.setVisibility(View.VISIBLE);
    error_imageview.setVisibility(View.GONE);
    List<GetDynamicInfoBean.StageBean> newdata = bean.getStageList();
    // The list is cleared and refilled rather than replaced. The adapter and layout manager are
    // created only on the first success; later fetches call notifyDataSetChanged.
    stageList.clear();
    stageList.addAll(newdata);
    if (adapter != null) {
      adapter.notifyDataSetChanged();
      content_container.invalidate();
    } else {
      adapter = new StateListAdapter(this, true, stageList);
      statelist_recyclerview.setLayoutManager(new LinearLayoutManager(this));
      statelist_recyclerview.setAdapter(adapter);
    }
  }

  private void showErrorState() {
    content_container.setVisibility(View.GONE);
    error_imageview.setVisibility(View.VISIBLE);

  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      // Picks the rule for the add screen from the current stages. With one stage, "0" maps to
      // NO_PREPREGNANT and "1" to NO_PREGNANT, each with that stage attached under "stagebean",
      // while "2" maps to SHOW_ALL with no stage attached.
      case R.id.toadd:
        StatisticalTools.eventCount(this, "B020_0004");
        int size = stageList.size();
        Intent intent = new Intent(this, ChooseStateForAddActivity.class);
        ChooseStateForAddActivity.Rule rule = null;
        if (size == 1) {
          GetDynamicInfoBean.StageBean bean = stageList.get(0);
          String lifetype = bean.getLifeStage();
          // Any value other than "0", "1" or "2" leaves type at -1, so rule stays null and the add
          // screen opens with a null rule.
          int type = -1;
          switch (lifetype) {
            case "0":
              type = 0;
              break;
            case "1":
              type = 1;
              break;
            case "2":
              type = 2;
              break;
          }
          switch (type) {
            case 0:
              rule = ChooseStateForAddActivity.Rule.NO_PREPREGNANT;
              intent.putExtra("stagebean", bean);
              break;
            case 1:
              rule = ChooseStateForAddActivity.Rule.NO_PREGNANT;
              intent.putExtra("stagebean", bean);
              break;
            case 2:
              rule = ChooseStateForAddActivity.Rule.SHOW_ALL;
              break;
            default:
              break;
          }

        } else if (size == 2) {
          GetDynamicInfoBean.StageBean bean0 = stageList.get(0);
          GetDynamicInfoBean.StageBean bean1 = stageList.get(1);
          if (bean0.getLifeStage().equals(bean1.getLifeStage())) {
            rule = ChooseStateForAddActivity.Rule.NO_BABY;
          } else {
            GetDynamicInfoBean.StageBean showBean = null;
            if ("2".equals(bean0.getLifeStage())) {
              showBean = bean1;
            } else if ("2".equals(bean1.getLifeStage())) {
              showBean = bean0;
            }
            // Two different stages where neither is "2" are reported as bad data, and nothing is
            // opened.
            if (showBean == null) {
              ToastUtils.showShort(this, "状态列表数据有异常");
              return;
            }
            if ("0".equals(showBean.getLifeStage())) {
              rule = ChooseStateForAddActivity.Rule.NO_PREPREGNANT;
              intent.putExtra("stagebean", showBean);
            } else if ("1".equals(showBean.getLifeStage())) {
              rule = ChooseStateForAddActivity.Rule.NO_PREGNANT;
              intent.putExtra("stagebean", showBean);
            }

          }

        } else if (size == 3) {
          ToastUtils.showShort(this, "您已有三个状态了，需要删除一个状态才能继续添加新状态");
          return;
        }
        intent.putExtra("howtoshow", rule);
        startActivity(intent);
        break;
      case R.id.backBtn:
        finish();
        break;
      case R.id.error_imageview:
        loadStageList();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onResume() {
    StatisticalTools.onPageStart(getComponentName().getClassName());
    super.onResume();
    // Fetched again on every resume, including each return from the add screen.
    loadStageList();
  }

  @Override
  protected void onPause() {
    StatisticalTools.onPageEnd(getComponentName().getClassName());
    super.onPause();
  }


}
