/*
 * Shows a list of pregnancy exam projects in the pregnancy_state_item2 layout, one title and
 * content pair per row. setProjects swaps in the caller's list and refreshes every row. All reads
 * go through getProjects, so a null list counts as empty.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.mvp.ABean.PregnancyExamProject;

import java.util.ArrayList;
import java.util.List;

public class PregnancyCheckAdapter extends RecyclerView.Adapter<PregnancyCheckAdapter.ViewHolder> {

    private List<PregnancyExamProject> projects;
    private Context context;

    public PregnancyCheckAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PregnancyCheckAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.pregnancy_state_item2, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(PregnancyCheckAdapter.ViewHolder holder, int position) {
        PregnancyExamProject project = getProjects().get(position);
        // An empty title or content clears that TextView.
        if(!TextUtils.isEmpty(project.getExamTitle())){
            holder.tvTitle.setText(project.getExamTitle());
        } else {
            holder.tvTitle.setText("");
        }
        if(!TextUtils.isEmpty(project.getExamContent())){
            holder.tvContent.setText(project.getExamContent());
        } else {
            holder.tvContent.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return getProjects().size();
    }

    public List<PregnancyExamProject> getProjects() {
        // Returns a new empty list while projects is null, so getItemCount is 0 and no row is
        // bound before data arrives.
        return projects == null ? new ArrayList<PregnancyExamProject>() : projects;
    }

    public void setProjects(List<PregnancyExamProject> projects) {
        // Kept by reference; notifyDataSetChanged rebinds all visible rows.
        this.projects = projects;
        notifyDataSetChanged();
    }

    /**
     * Its fields are filled by ButterKnife in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
