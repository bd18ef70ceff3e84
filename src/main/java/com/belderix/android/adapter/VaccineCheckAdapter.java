/*
 * Lists vaccine entries in a RecyclerView, one row per injection bean, showing the name, prevented
 * diseases, what is inoculated, introduction, notices and taboos. The list starts unset and
 * arrives through setInjections, which also refreshes the whole view. Until then getInjections
 * yields an empty list, so no rows are shown. onBindViewHolder hands each row to bindItem.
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
import com.belderix.android.mvp.ABean.PreventInjectionsBean;

import java.util.ArrayList;
import java.util.List;

public class VaccineCheckAdapter extends RecyclerView.Adapter<VaccineCheckAdapter.ViewHolder> {

    private Context context;
    /**
     * Null until setInjections is called; reads go through getInjections.
     */
    private List<PreventInjectionsBean.PreventiveInjectionsBean.InjectionsBean> injections;

    public VaccineCheckAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.baby_state_item2, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Each field shows the bean's text, or is cleared when the bean supplies none.
     */
    public void bindItem(ViewHolder holder, int position) {
        // The bean is used without a null check, so each entry in the list must be non-null.
        PreventInjectionsBean.PreventiveInjectionsBean.InjectionsBean bean = getInjections().get(position);

        if(!TextUtils.isEmpty(bean.getName())){
            holder.tvTitle.setText(bean.getName());
        } else { holder.tvTitle.setText(""); }
        if(!TextUtils.isEmpty(bean.getPrevent_diseases())){
            holder.tvContent.setText(bean.getPrevent_diseases());
        } else { holder.tvContent.setText(""); }
        if(!TextUtils.isEmpty(bean.getInoculate_things())){
            holder.tvInoculate.setText(bean.getInoculate_things());
        } else { holder.tvInoculate.setText(""); }
        if(!TextUtils.isEmpty(bean.getIntroduction())){
            holder.tvIntroduction.setText(bean.getIntroduction());
        } else { holder.tvIntroduction.setText(""); }
        if(!TextUtils.isEmpty(bean.getNotices())){
            holder.tvNotice.setText(bean.getNotices());
        } else { holder.tvNotice.setText(""); }
        if(!TextUtils.isEmpty(bean.getInoculate_taboo())){
            holder.tvTaboo.setText(bean.getInoculate_taboo());
        } else { holder.tvTaboo.setText(""); }
    }

    @Override
    public int getItemCount() {
        // Zero while no list is set, since getInjections substitutes an empty list.
        return getInjections().size();
    }

    public List<PreventInjectionsBean.PreventiveInjectionsBean.InjectionsBean> getInjections() {
        // The empty substitute is a new list on each call and is not kept, so adding to it changes
        // nothing; setInjections is the only way to supply entries.
        return injections == null ? new ArrayList<>() : injections;
    }

    public void setInjections(List<PreventInjectionsBean.PreventiveInjectionsBean.InjectionsBean> injections) {
        this.injections = injections;
        // notifyDataSetChanged rebinds every visible row, so a list of a different length is shown
        // without any further call.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_inoculate_things)
        TextView tvInoculate;
        @BindView(R.id.tv_introduction)
        TextView tvIntroduction;
        @BindView(R.id.tv_notice)
        TextView tvNotice;
        @BindView(R.id.tv_inoculate_taboo)
        TextView tvTaboo;

        public ViewHolder(View view) {
            super(view);
            // Fills the six @BindView fields before bindItem uses them.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        this.bindItem(holder, position);
    }
}
