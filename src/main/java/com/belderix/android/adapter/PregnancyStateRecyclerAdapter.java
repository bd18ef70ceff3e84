/*
 * Renders a mixed pregnancy-state list whose items are plain Objects: a growth header at position
 * 0, followed by exam projects and tips entries. getItemViewType picks the row kind from the
 * position and the item's class, and onCreateViewHolder inflates the matching layout and holder.
 * onBindViewHolder then casts the item according to the holder type and fills its views. Changes
 * to the header's fold toggle and taps on the tips row's test area are passed out through
 * UnfoldListener and MouthTestListener, which the host sets beforehand. The list belongs to the
 * caller and is read by reference on every call.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.belderix.android.R;
import com.belderix.android.mvp.ABean.GrowUpParams;
import com.belderix.android.mvp.ABean.PregnancyExamProject;
import com.belderix.android.mvp.ABean.TipsMouthCares;

import java.util.List;

public class PregnancyStateRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Item 0 must be a GrowUpParams. Every later item is either a PregnancyExamProject or, if it
     * is of any other class, is cast to TipsMouthCares when bound.
     */
    private List<Object> items;

    /**
     * Read each time the header is bound; if it is null at that moment, the toggle gets no new
     * listener.
     */
    private UnfoldListener unfoldListener;
    private MouthTestListener mouthTestListener;

    public PregnancyStateRecyclerAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    public void setUnfoldListener(UnfoldListener unfoldListener) {
        this.unfoldListener = unfoldListener;
    }

    public void setMouthTestListener(MouthTestListener mouthTestListener) {
        this.mouthTestListener = mouthTestListener;
    }


    /**
     * Identifies exam rows by runtime class alone, so the order of items in the list fixes the row
     * kinds.
     */
    private boolean isExamProject(int pos){
        return items.get(pos) instanceof PregnancyExamProject;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 uses pregnancy_state_item1, type 2 uses pregnancy_state_item2, and any other
        // type, which in practice is 1, uses pregnancy_state_item3.
        if(viewType == 0){
            View inflate = LayoutInflater.from(context).inflate(R.layout.pregnancy_state_item1, parent, false);
            return new GrowUpViewHolder(inflate);
        } else if(viewType == 2){
            View inflate = LayoutInflater.from(context).inflate(R.layout.pregnancy_state_item2, parent, false);
            return new ExamViewHolder(inflate);
        } else {
            View inflate = LayoutInflater.from(context).inflate(R.layout.pregnancy_state_item3, parent, false);
            return new TipsViewHolder(inflate);
        }
    }

    // 0: growth header, 2: exam project, 1: tips
    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header whatever object it holds; for items [header, exam, tips],
        // positions 0, 1 and 2 give types 0, 2 and 1.
        if(position == 0){
            return 0;
        }
        if(isExamProject(position)){
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The branch is chosen by holder class, which follows the type from getItemViewType, so
        // each cast below matches the item at that position.
        if(holder instanceof GrowUpViewHolder){
            GrowUpParams params = (GrowUpParams) items.get(position);
            GrowUpViewHolder viewHolder = (GrowUpViewHolder) holder;
            viewHolder.des.setText(params.getPregnancyDes());
            // Numbers get a unit suffix; for example, a weight of 3200 is shown as 3200克, and the
            // same pattern applies to length, days and weeks.
            viewHolder.weight.setText(params.getWeight() + "克");
            viewHolder.lumpLength.setText(params.getCrown_lump_length() + "厘米");
            viewHolder.birthDay.setText(params.getBirth_day() + "天");
            // getExam_day must return at least two strings, since the first and second fill the
            // two day labels.
            viewHolder.examDay1.setText(params.getExam_day()[0]);
            viewHolder.examDay2.setText(params.getExam_day()[1]);
            viewHolder.examNum.setText(params.getExam_num());
            viewHolder.examWeek.setText(params.getExam_week() + "周");
            viewHolder.examProject.setText(params.getExam_project());
            viewHolder.examTime.setText(params.getExam_time());
            // The toggle state comes from the model's isUnfold, so a recycled header shows the
            // stored state rather than the previous row's.
            viewHolder.unfoldToggle.setChecked(params.isUnfold());

            if(unfoldListener != null){
                viewHolder.unfoldToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Reports the position this row was bound at, together with the new
                        // checked state.
                        unfoldListener.onUnfoldChanged(position, isChecked);
                    }
                });
            }

        } else if(holder instanceof TipsViewHolder){
            TipsViewHolder viewHolder = (TipsViewHolder) holder;
            TipsMouthCares mouthCares = (TipsMouthCares) items.get(position);
            viewHolder.littleTips.setText(mouthCares.getLittleTip());
            viewHolder.mouthCare.setText(mouthCares.getMouthCare());

            viewHolder.mouthTestLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requires setMouthTestListener to have been called before the test area can
                    // be tapped.
                    mouthTestListener.onMouthTestClick();
                }
            });

        } else if(holder instanceof ExamViewHolder) {
            ExamViewHolder viewHolder = (ExamViewHolder) holder;
            PregnancyExamProject project = (PregnancyExamProject) items.get(position);
            viewHolder.title.setText(project.getExamTitle());
            viewHolder.content.setText(project.getExamContent());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the growth header's views, looked up by id once when the holder is built.
     */
    private class GrowUpViewHolder extends RecyclerView.ViewHolder {

        TextView des;
        TextView weight;
        TextView lumpLength;
        TextView birthDay;
        TextView examDay1;
        TextView examDay2;
        TextView examNum;
        TextView examWeek;
        TextView examProject;
        TextView examTime;
        ToggleButton unfoldToggle;

        public GrowUpViewHolder(View itemView) {
            super(itemView);
            des = (TextView) itemView.findViewById(R.id.tv_des);
            weight = (TextView) itemView.findViewById(R.id.tv_weight);
            lumpLength = (TextView) itemView.findViewById(R.id.tv_lumpLength);
            birthDay = (TextView) itemView.findViewById(R.id.tv_birthDay);
            examDay1 = (TextView) itemView.findViewById(R.id.tv_exam_day1);
            examDay2 = (TextView) itemView.findViewById(R.id.tv_exam_day2);
            examNum = (TextView) itemView.findViewById(R.id.tv_exam_num);
            examWeek = (TextView) itemView.findViewById(R.id.tv_exam_week);
            examProject = (TextView) itemView.findViewById(R.id.tv_exam_project);
            examTime = (TextView) itemView.findViewById(R.id.tv_exam_time);
            unfoldToggle = (ToggleButton) itemView.findViewById(R.id.tb_unfold);
        }
    }

    private class TipsViewHolder extends RecyclerView.ViewHolder {

        TextView littleTips;
        TextView mouthCare;
        LinearLayout mouthTestLayout;

        public TipsViewHolder(View itemView) {
            super(itemView);
            littleTips = (TextView) itemView.findViewById(R.id.tv_little_tips);
            mouthCare = (TextView) itemView.findViewById(R.id.tv_mouth_care);
            mouthTestLayout = (LinearLayout) itemView.findViewById(R.id.ll_mouth_test);
        }
    }

    private class ExamViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView content;

        public ExamViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Receives the adapter position and the toggle's new state each time the header toggle
     * changes.
     */
    public interface UnfoldListener{
        void onUnfoldChanged(int position, boolean isCheck);
    }

    /**
     * Signals a tap on the tips row's ll_mouth_test area and carries no item data.
     */
    public interface MouthTestListener {
        void onMouthTestClick();
    }
}
