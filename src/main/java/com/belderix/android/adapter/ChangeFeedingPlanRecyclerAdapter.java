/*
 * Shows the supplement types for changing a feeding plan, with the row layout chosen by position.
 * Position 0 uses the check layout, the last position uses the tip layout, and every position in
 * between uses the symptom layout, which shows the name, the deficiency symptom and a checkbox.
 * The tip row always shows a fixed notice, so the bean at the last position is never read. Row
 * taps go to the OnItemClickListener set through setClickListener, which receives the position and
 * the bean's chosen state.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belderix.android.R;
import com.belderix.android.adapter.listener.OnItemClickListener;
import com.belderix.android.mvp.ABean.SupplementaryTypeBean;
import com.belderix.android.util.ColorPhraseUtils;

import java.util.List;

public class ChangeFeedingPlanRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SupplementaryTypeBean.ContentBean> items;

    private LayoutInflater inflater;


    /**
     * The listener is attached while rows bind, so rows bound before setClickListener stay without
     * a click handler until they are bound again.
     */
    private OnItemClickListener listener;


    public ChangeFeedingPlanRecyclerAdapter(Context context, List<SupplementaryTypeBean.ContentBean> beans) {
        inflater = LayoutInflater.from(context);
        items = beans;

    }

    public void setClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * For example, with 5 items, position 0 gives 0, position 4 gives 2, and positions 1–3 give 1.
     * With a single item, position 0 wins and no tip row appears.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == getItemCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type codes match getItemViewType: 0 is the check row, 2 is the tip row, and
        // everything else is a symptom row.
        if (i == 0) {
            View view = inflater.inflate(R.layout.change_feeding_plan_item1, viewGroup, false);
            return new CheckViewHolder(view);
        } else if (i == 2) {
            View view = inflater.inflate(R.layout.change_feeding_plan_item3, viewGroup, false);
            return new TipViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.change_feeding_plan_item2, viewGroup, false);
            return new SymptomViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof CheckViewHolder) {
            final SupplementaryTypeBean.ContentBean item = items.get(position);
            CheckViewHolder checkViewHolder = (CheckViewHolder) viewHolder;
            checkViewHolder.elementText.setText(item.getName());
            // Only an is_chosen value of exactly 1 checks the box; any other value leaves it
            // unchecked.
            checkViewHolder.checkBox.setChecked(1 == item.getIs_chosen());
            if (listener != null) {
                checkViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen state is read from the bean at tap time. The adapter does not
                        // toggle the box itself, so the box changes only when the row is bound
                        // again after is_chosen changes.
                        listener.click(position, 1 == item.getIs_chosen());
                    }
                });
            }
        } else if (viewHolder instanceof SymptomViewHolder) {
            final SupplementaryTypeBean.ContentBean item = items.get(position);
            SymptomViewHolder symptomHolder = (SymptomViewHolder) viewHolder;
            symptomHolder.elementText.setText(item.getName());
            symptomHolder.symptomText.setText(item.getDeficient_symptom());
            symptomHolder.checkBox.setChecked(1 == item.getIs_chosen());
            if (listener != null) {
                symptomHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.click(position, 1 == item.getIs_chosen());
                    }
                });
            }
        } else if (viewHolder instanceof TipViewHolder) {
            TipViewHolder tipHolder = (TipViewHolder) viewHolder;
            // The notice is rebuilt from a fixed string on every bind; the two colors are handed
            // to ColorPhraseUtils along with the brace separator.
            tipHolder.tipText.setText(ColorPhraseUtils.from("{重要声明：}由于宝宝6个月后开始增加辅食，8个月后辅食种类多样化，所以辅食定制只能从8个月后开始实施哦！")
                    .withSeparator("{}")
                    .innerColor(0xFFFF5A83)
                    .outerColor(0xFFBABABA)
                    .format());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * These holders look up their views with findViewById instead of a binding class. The check
     * row and the symptom row use different checkbox ids.
     */
    class CheckViewHolder extends RecyclerView.ViewHolder {

        TextView elementText;
        CheckBox checkBox;

        public CheckViewHolder(View itemView) {
            super(itemView);
            elementText = (TextView) itemView.findViewById(R.id.tv_supple_element);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_standard);
        }
    }

    class SymptomViewHolder extends RecyclerView.ViewHolder {

        TextView elementText;
        TextView symptomText;
        CheckBox checkBox;

        public SymptomViewHolder(View itemView) {
            super(itemView);
            elementText = (TextView) itemView.findViewById(R.id.tv_supple_element);
            symptomText = (TextView) itemView.findViewById(R.id.tv_supple_symptom);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_supple);
        }
    }

    class TipViewHolder extends RecyclerView.ViewHolder {

        TextView tipText;

        public TipViewHolder(View itemView) {
            super(itemView);
            tipText = (TextView) itemView.findViewById(R.id.tv_tip);
        }
    }
}
