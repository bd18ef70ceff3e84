/*
 * Lists a user's life stages as rows with an icon, a name and a status line chosen by each stage's
 * lifeStage code, and acts on a tap in one of two modes fixed at construction. In edit mode a tap
 * opens the update screen for that stage type, with flags on whether it may be deleted and whether
 * more may be added. Otherwise a tap on a non-default stage asks the server through ApiClient to
 * make it the default, then resets every stage's isDefault flag, saves the new default locally and
 * finishes the hosting activity. The row position travels from onBindViewHolder to the click
 * listener through the item view's tag.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.activity.UpdateStateForBabyActivity;
import com.belderix.android.activity.UpdateStateForPrePregnantActivity;
import com.belderix.android.activity.UpdateStateForPregnantActivity;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.CommonBean;
import com.belderix.android.netWork.beans.GetDynamicInfoBean;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.DateUtil;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.view.CircleImageView;

import java.util.Date;
import java.util.List;

import rx.functions.Action1;

public class StateListAdapter<T extends BaseActivity> extends RecyclerView.Adapter {

    /**
     * Used for inflating, starting activities and toasts; the switch flow casts it to
     * BaseActivity, so it must be one for that path.
     */
    private Context context;
    private List<GetDynamicInfoBean.StageBean> stages;
    /**
     * Fixed for the adapter's life: the holder constructor reads it once per row to choose which
     * trailing icon is visible, and the tap handler reads it to choose between editing and
     * switching.
     */
    private boolean editMode = false;

    public StateListAdapter(Context context, boolean editMode, List<GetDynamicInfoBean.StageBean> stages) {
        this.context = context;
        this.editMode = editMode;
        this.stages = stages;
        // The list must be non-null, since its size is read here; if several stages have isDefault
        // 1, the last of them is kept in defaultStage.
        for (int i = 0; i < this.stages.size(); i++) {
            GetDynamicInfoBean.StageBean stageBean = this.stages.get(i);
            if (1 == stageBean.getIsDefault()) {
                defaultStage = stageBean;
            }
        }
    }

    private GetDynamicInfoBean.StageBean defaultStage;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStateListViewHolder(parent, viewType);
    }

    public StateListViewHolder createStateListViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.state_list_item_layout, parent, false);
        return new StateListAdapter.StateListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StateListViewHolder stateListViewHolder = (StateListViewHolder) holder;
        // This tag is what the click listener reads back; it is refreshed on every bind because a
        // recycled holder may now show another row.
        stateListViewHolder.itemView.setTag(position);
        GetDynamicInfoBean.StageBean thisStage = stages.get(position);
        //看看是不是编辑模式
        if (editMode) {
            stateListViewHolder.change_imageview.setImageResource(R.drawable.state_arrow_icon);
        } else {
            // Any isDefault value other than 0 shows the highlighted choice icon.
            if (thisStage.getIsDefault() == 0) {
                stateListViewHolder.list_imageview.setImageResource(R.drawable.choose_nor_icon);
            } else {
                stateListViewHolder.list_imageview.setImageResource(R.drawable.choose_light_icon);
            }
        }
        //判断当前的生命周期
        String LifeState = thisStage.getLifeStage();
        // Codes other than "0", "1" and "2" match no branch, so the name, status and icon views
        // are left as they were.
        if ("0".equals(LifeState)) {
            stateListViewHolder.state_name.setText("备孕中");
            String ovulationDay = thisStage.getMenstruationStartDate();
            int ovulationCircle = thisStage.getMenstruationCircleDays();
            // DateUtil is given the current time in seconds, so milliseconds are divided by 1000;
            // 5,432 ms becomes 5 s, with the remainder dropped.
            long nowTime = (new Date().getTime()) / 1000;
            String pregnanceRatio = DateUtil.caculatePregnanceRatio(ovulationDay, nowTime, ovulationCircle, thisStage.getMenstruationDurationDays());
            stateListViewHolder.state_info.setText("好孕率" + pregnanceRatio);
            stateListViewHolder.state_list_item_state_icon.setImageResource(R.drawable.for_pregnant_icon);
        } else if ("1".equals(LifeState)) {
            stateListViewHolder.state_name.setText("怀孕中");
            stateListViewHolder.state_info.setText(thisStage.getPregnancyDuration());
            stateListViewHolder.state_list_item_state_icon.setImageResource(R.drawable.pregnancy_icon);
        } else if ("2".equals(LifeState)) {
            // Baby rows show the nickname in place of a stage label, with the birth duration text
            // as the status line.
            stateListViewHolder.state_name.setText(thisStage.getBabyNickName());
            stateListViewHolder.state_info.setText(thisStage.getBabyBirthDuration());
            stateListViewHolder.state_list_item_state_icon.setImageResource(R.drawable.baby_icon);
        }

    }

    @Override
    public int getItemCount() {
        return stages.size();
    }

    public class StateListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.state_icon)
        CircleImageView state_list_item_state_icon;
        @BindView(R.id.state_name)
        TextView state_name;
        @BindView(R.id.state_info)
        TextView state_info;
        @BindView(R.id.list_imageview)
        ImageView list_imageview;
        @BindView(R.id.change_imageview)
        ImageView change_imageview;
        @BindView(R.id.state_list_container)
        RelativeLayout state_list_container;

        public StateListViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Visibility is decided once when the holder is made, not per bind, which holds
            // because editMode never changes after construction.
            if (editMode) {
                list_imageview.setVisibility(View.GONE);
                change_imageview.setVisibility(View.VISIBLE);
            } else {
                list_imageview.setVisibility(View.VISIBLE);
                change_imageview.setVisibility(View.GONE);
            }
            state_list_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position stored by onBindViewHolder instead of a captured value,
                    // since the same holder shows different positions over time.
                    int position = (int) itemView.getTag();
                    GetDynamicInfoBean.StageBean stageBean = stages.get(position);
                    int stageSize = stages.size();
                    if (editMode) {
                        boolean hasDelete = false;
                        // Deletion is allowed only when more than one stage exists and the tapped
                        // one is not the default; with three stages, tapping a non-default one
                        // gives true, while the default one or a lone stage keeps false.
                        if (stageSize == 1) {
                            //如果只有一个才生命周期,则不允许删除
                            hasDelete = false;
                        } else if (stageSize > 1 && stageBean.getIsDefault() != 1) {
                            hasDelete = true;
                        }
                        //如果没有达到3个,则可以新增
                        boolean canAlert = true;
                        // canAlert turns false only at exactly three stages; every other count
                        // leaves it true.
                        if (stageSize == 3) {
                            canAlert = false;
                        }
                        String lifeStage = stageBean.getLifeStage();
                        // The empty string stays for "-1" and unknown codes and falls through to
                        // the default case below, which shows an error toast instead of opening a
                        // screen.
                        String what = "";
                        switch (lifeStage) {
                            case "0":
                                what = "prePregnant";
                                break;
                            case "1":
                                what = "pregnant";
                                break;
                            case "2":
                                what = "baby";
                                break;
                            case "-1":
                                break;
                            default:
                                break;
                        }
                        Intent intentToUpdate;
                        // Each case hands the tapped stage to its update screen under
                        // "beanforupdate", together with the flags computed above.
                        switch (what) {
                            case "prePregnant":
                                intentToUpdate = new Intent(context, UpdateStateForPrePregnantActivity.class);
                                intentToUpdate.putExtra("hasdelete", hasDelete);
                                intentToUpdate.putExtra("beanforupdate", stageBean);
                                intentToUpdate.putExtra("canalert", canAlert);
                                context.startActivity(intentToUpdate);
                                break;
                            case "pregnant":
                                intentToUpdate = new Intent(context, UpdateStateForPregnantActivity.class);
                                intentToUpdate.putExtra("hasdelete", hasDelete);
                                intentToUpdate.putExtra("canalert", canAlert);
                                intentToUpdate.putExtra("beanforupdate", stageBean);
                                context.startActivity(intentToUpdate);
                                break;
                            case "baby":
                                intentToUpdate = new Intent(context, UpdateStateForBabyActivity.class);
                                intentToUpdate.putExtra("hasdelete", hasDelete);
                                intentToUpdate.putExtra("beanforupdate", stageBean);
                                context.startActivity(intentToUpdate);
                                break;
                            default:
                                ToastUtils.showShort(context, "选中的状态信息有误");
                                break;
                        }
                    } else {
                        // Tapping the stage that is already default does nothing, so no request is
                        // sent when nothing would change.
                        if (stageBean.getIsDefault() == 0) {
                            SharedPreferencesHelper helper = new SharedPreferencesHelper(context);
                            String lifeTableLifeState1 = stageBean.getLifeStage();
                            // Choosing a stage with code "1" writes an empty string under
                            // should_show_update_dialog before the request starts.
                            if ("1".equals(lifeTableLifeState1)) {
                                //怀孕状态
                                helper.putString("should_show_update_dialog", "");
                            }
                            //判断网络是否通畅
                            if (DeviceInfo.isNetworkConnected(context)) {
                                // The progress dialog shown here is dismissed on each result path
                                // below: null result, success, failure status and error.
                                DocApplication.getApp().showOrDismissProcessDialog((BaseActivity) context, true);
                                // The request is authorised with the token stored under "token"
                                // and names the target stage by its stageId.
                                final String token = helper.getString("token");
                                String stageId = stageBean.getStageId();
                                // The first Action1 receives each emitted value, cast to
                                // CommonBean; the second receives the failure, cast to Throwable.
                                ApiClient.getInstance().updateProfile(token, stageId).subscribe(new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        handleSwitchResult((CommonBean) o);
                                    }

                                    public void handleSwitchResult(CommonBean result) {
                                        // A null result is treated like a lost connection: a toast
                                        // and the dialog dismissed, with no flag changed.
                                        if (result == null) {
                                            ToastUtils.showShort(context, "小二走神中，似乎您的网络不给力，与服务器已失联");
                                            DocApplication.getApp().showOrDismissProcessDialog((BaseActivity) context, false);
                                            return;
                                        }
                                        String status = result.status;
                                        //返回成功
                                        if (!StringUtil.isNullorEmpty(status) && "0".equals(status)) {
                                            //先将先做的默认信息置为非默认
                                            for (int i = 0; i < stages.size(); i++) {
                                                GetDynamicInfoBean.StageBean stageBeanNew = stages.get(i);
                                                stageBeanNew.setIsDefault(0);
                                            }
                                            //再将后设的置为默认
                                            stageBean.setIsDefault(1);
                                            // The new default is converted to a LifeStageBean and
                                            // saved through DefaultLifeStageSharedpreferenceUtil,
                                            // so the choice persists beyond this screen.
                                            DefaultLifeStageSharedpreferenceUtil defaultLifeStageSharedpreferenceUtil =
                                                    new DefaultLifeStageSharedpreferenceUtil(context);
                                            LifeStageBean toSave = new LifeStageBean();
                                            defaultLifeStageSharedpreferenceUtil.stageBean2LifeStageBean(stageBean, toSave);
                                            defaultLifeStageSharedpreferenceUtil.saveToSp(toSave);
                                            // Refreshes the rows so the choice icons match the new
                                            // flags before the activity is finished below.
                                            notifyDataSetChanged();
                                            //切换成功，显示message
                                            String message2Show = StringUtil.isNullorEmpty(result.message) ? "切换状态成功" : result.message;
                                            ToastUtils.showShort(context, message2Show);
                                            DocApplication.getApp().
                                                    showOrDismissProcessDialog((BaseActivity) context, false);
                                            //如果成功,finish掉dialog,并刷新数据
                                            ((BaseActivity) context).finish();
                                        } else {
                                            DocApplication.getApp().
                                                    showOrDismissProcessDialog((BaseActivity) context, false);
                                            //直接显示错误信息
                                            String message2Show = StringUtil.isNullorEmpty(result.message) ? "切换状态失败" : result.message;
                                            ToastUtils.showShort(context, message2Show);
                                        }
                                    }
                                }, new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        handleSwitchError((Throwable) o);
                                    }

                                    public void handleSwitchError(Throwable error) {
                                        // The error is logged under the adapter's name before the
                                        // dialog is dismissed and a generic toast shown; no stage
                                        // flag is changed.
                                        Log.e("StateListAdapter", error.toString());
                                        DocApplication.getApp().
                                                showOrDismissProcessDialog((BaseActivity) context, false);
                                        ToastUtils.showShort(context, "切换状态异常");
                                    }
                                });
                            }
                        }

                    }
                }
            });
        }
    }
}
