/*
 * Shows daily point-earning tasks as rows with a name, a score text and an action button, and
 * handles taps on that button. setTasks replaces the list and redraws all rows; while no list is
 * set, getTasks supplies an empty one so counts and lookups still work. onBindViewHolder styles
 * the button from the task's finish flag and wires it to openTaskTarget. openTaskTarget logs an
 * event and routes by task id either to an activity or, for check-in, to requestCheckIn. A
 * successful check-in updates the hosting DailyBonusActivity, the fragment's total and the row.
 */
package com.belderix.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.activity.DailyBonusActivity;
import com.belderix.android.activity.KnowledgeListActivity;
import com.belderix.android.activity.Main2Activity;
import com.belderix.android.activity.TuCaoActivity;
import com.belderix.android.fragment.IntegralFragment;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.AddScroeBean;
import com.belderix.android.netWork.beans.DailyTaskBean;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class IntegralTaskAdapter extends RecyclerView.Adapter<IntegralTaskAdapter.ViewHolder> {

    /**
     * May be null; it is only used to refresh the day's score after a successful check-in.
     */
    private IntegralFragment fragment;
    private Context context;
    /**
     * Null until setTasks is called; the rest of the adapter reads it through getTasks.
     */
    private List<DailyTaskBean.TaskBean> tasks;

    public IntegralTaskAdapter(Context context, IntegralFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public ViewHolder  onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_get_integral, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null entry returns early and leaves the row's views as they were last bound.
        DailyTaskBean.TaskBean task = getTasks().get(position);
        if (null == task){
            return;
        }
        if (!TextUtils.isEmpty(task.getName())){
            holder.tvTaskName.setText(task.getName());
        }
        // The task score is formatted into the string_task_integral resource.
        holder.tvTaskIntegral.setText(context.getString(R.string.string_task_integral,task.getScore()));

        // Flag "0" gives a clickable to-do button and "1" a non-clickable done style. Any other
        // non-empty value shows the done label followed by that value, with the clickable style
        // and a listener. A null or empty flag leaves the button as last bound.
        if (!TextUtils.isEmpty(task.getIsFinish())){
            switch (task.getIsFinish()){
                case "0":   //否  未完成
                    holder.tvTaskAction.setText("去完成");
                    holder.tvTaskAction.setClickable(true);
                    holder.tvTaskAction.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_integral_taskact));
                    holder.tvTaskAction.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_checkin_task));
                    holder.tvTaskAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openTaskTarget(holder.getAdapterPosition()-1);
                        }
                    });
                    break;
                case "1":   //是 已完成
                    holder.tvTaskAction.setText("已完成");
                    holder.tvTaskAction.setClickable(false);
                    holder.tvTaskAction.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_integral_taskact_done));
                    holder.tvTaskAction.setTextColor(ContextCompat.getColor(context, R.color.color339064));
                    break;
                default:
                    holder.tvTaskAction.setText("已完成" + task.getIsFinish());
                    holder.tvTaskAction.setClickable(true);
                    holder.tvTaskAction.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_integral_taskact));
                    holder.tvTaskAction.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_checkin_task));
                    holder.tvTaskAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openTaskTarget(holder.getAdapterPosition()-1);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * One Main2Activity intent is built up front, and only the branches that use it add the
     * fragment index extra. Id 2009 selects index "3" and ids 2041 to 2045 select index "1". Id
     * 2040 opens KnowledgeListActivity and 2010 opens TuCaoActivity. Any other id only logs the
     * event.
     */
    private void openTaskTarget(int index) {
        DailyTaskBean.TaskBean taskBean = getTasks().get(index);
        String taskName = taskBean.getName();
        // The numeric id is turned into a string so the switch can match the literal task codes,
        // for example 2008 becomes "2008".
        String taskType = String.valueOf(taskBean.getId());
        Map<String, String> map = new HashMap<>();
        map.put("task_name"   ,   TextUtils.isEmpty(taskName) ? "":taskName);
        StatisticalTools.eventCount(context,  "B020_0012", map);
        Intent intent = new Intent(context, Main2Activity.class);
        switch (taskType) {
            case "2008":    //签到
                // Check-in runs only when hosted by DailyBonusActivity, because the success
                // handler casts context to that class.
                if (context instanceof DailyBonusActivity) {
                    requestCheckIn(index);
                }
                break;
            case "2009":
                intent.putExtra("com.belderix.android.activity.keyFragmentIndex", "3");
                this.context.startActivity(intent);
                break;
            case "2040":
                Intent i = new Intent(context, KnowledgeListActivity.class);
                context.startActivity(i);
                break;
            case "2041":
                intent.putExtra("com.belderix.android.activity.keyFragmentIndex", "1");
                this.context.startActivity(intent);
                break;
            case "2042":
                intent.putExtra("com.belderix.android.activity.keyFragmentIndex", "1");
                this.context.startActivity(intent);
                break;
            case "2043":
                intent.putExtra("com.belderix.android.activity.keyFragmentIndex", "1");
                this.context.startActivity(intent);
                break;
            case "2044":
                intent.putExtra("com.belderix.android.activity.keyFragmentIndex", "1");
                this.context.startActivity(intent);
                break;
            case "2045":
                intent.putExtra("com.belderix.android.activity.keyFragmentIndex", "1");
                this.context.startActivity(intent);
                break;
            case "2010":
                Intent i1 = new Intent(context, TuCaoActivity.class);
                context.startActivity(i1);
                break;

        }
    }

    private void requestCheckIn(int position) {
        // The token stored under "token" in shared preferences goes with the request.
        SharedPreferencesHelper helper = new SharedPreferencesHelper(context);
        // With no network it returns before the progress dialog is shown, so there is nothing to
        // dismiss.
        if (!DeviceInfo.isNetworkConnected(context)) {
            return;
        }
        // The cast relies on the check in openTaskTarget that context is a DailyBonusActivity.
        DocApplication.getInstance().showOrDismissProcessDialog((Activity) context, true);
        // addScore is sent with the check-in task code "2008"; the success and error callbacks
        // each dismiss the progress dialog first.
        ApiClient.init(UiUtils.getNetService().getNetworkHeader()).addScore(helper.getString("token"), "2008").subscribe(new Action1<AddScroeBean>() {
            @Override
            public void call(AddScroeBean appResponse) {
                handleAddScoreResult(appResponse);
            }

            public void handleAddScoreResult(AddScroeBean appResponse) {
                DocApplication.getInstance().showOrDismissProcessDialog((Activity) context, false);
                // A null response only dismisses the dialog.
                if (null == appResponse) {
                    return;
                }
                // Status 0 updates the activity, marks task position finished locally, refreshes the
                // fragment's total if present, then redraws that row. Status -99 goes to
                // exitDialog, and any other status shows the server message.
                if (appResponse.status == 0) {
                    ((DailyBonusActivity) context).showCheckHintDialog(appResponse.continuous_days, appResponse.score);
                    ((DailyBonusActivity) context).updateCheckIn(appResponse.total_score, appResponse.continuous_days);
                    // The task is marked finished in the local list instead of reloading it, and
                    // position is the index openTaskTarget received.
                    getTasks().get(position).setIsFinish("1");
                    if (null != fragment) {
                        fragment.updateIntegral(appResponse.today_score);
                    }
                    notifyItemChanged(position);
                } else if (-99 == appResponse.status) {
                    UiUtils.exitDialog(context);
                } else {
                    ToastUtils.showShort(context.getApplicationContext(), appResponse.message);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleAddScoreError(throwable);
            }

            // Any error dismisses the dialog and shows the generic server-failure toast.
            public void handleAddScoreError(Throwable throwable) {
                DocApplication.getInstance().showOrDismissProcessDialog((Activity) context, false);
                ToastUtils.show(context.getApplicationContext(), R.string.server_failure, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public int getItemCount() {
        return getTasks().size();
    }

    public List<DailyTaskBean.TaskBean> getTasks() {
        // When no list is set, a new empty list is returned on each call, so anything added to it
        // is not kept.
        return null == tasks ? new ArrayList<>() : tasks;
    }

    public void setTasks(List<DailyTaskBean.TaskBean> tasks) {
        // The list is stored by reference and every row is redrawn, since no item-level changes
        // are computed here.
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    /**
     * Its three views are filled in the constructor through ButterKnife's generated
     * IntegralTaskAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_task_name)
        TextView tvTaskName;
        @BindView(R.id.tv_task_integral)
        TextView tvTaskIntegral;
        @BindView(R.id.tv_task_action)
        TextView tvTaskAction;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
