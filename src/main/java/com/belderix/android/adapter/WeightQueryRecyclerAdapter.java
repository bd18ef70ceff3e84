/*
 * Fills a table of reference weight and length ranges from four parallel string arrays, one row
 * per index. Row i shows i as its month label, the i-th minimum and maximum weight with a Kg
 * suffix, and the i-th minimum and maximum length with a cm suffix, between fixed labels. The row
 * count comes from minLengths alone, so the other three arrays must be at least as long, or
 * binding a row throws ArrayIndexOutOfBoundsException.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belderix.android.R;

public class WeightQueryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private String[] minWeights;
    private String[] maxWeights;
    private String[] minLengths;
    private String[] maxLengths;

    public WeightQueryRecyclerAdapter(Context context ,String[] minWeights, String[] maxWeights, String[] minLengths, String[] maxLengths) {
        this.context = context;
        this.minWeights = minWeights;
        this.maxWeights = maxWeights;
        this.minLengths = minLengths;
        this.maxLengths = maxLengths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.weight_length_item,viewGroup,false);
        return new WeightQueryRecyclerAdapter.WeightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns a WeightViewHolder.
        WeightViewHolder weightViewHolder = (WeightViewHolder) viewHolder;
        // The month label is the row index itself, so the first row reads 0.
        weightViewHolder.month.setText(""+i);
        // Values are shown as given, with only a unit appended: an entry of 3.3 becomes 3.3Kg.
        weightViewHolder.minWeight.setText(minWeights[i] + "Kg");
        weightViewHolder.maxWeight.setText(maxWeights[i] + "Kg");

        weightViewHolder.minLength.setText(minLengths[i] + "cm");
        weightViewHolder.maxLength.setText(maxLengths[i] + "cm");

        // Both labels are fixed Chinese text for standard weight and standard height, and they are
        // set again on every bind.
        weightViewHolder.standardWeight.setText("  <  标准体重  <  ");
        weightViewHolder.standardLength.setText("  <  标准身高  <  ");
    }

    @Override
    public int getItemCount() {
        return minLengths.length;
    }

    /**
     * Looks up its seven text views once with findViewById when the row is created, so each bind
     * only sets text.
     */
    class WeightViewHolder extends RecyclerView.ViewHolder {
        TextView month;
        TextView minWeight;
        TextView maxWeight;
        TextView minLength;
        TextView maxLength;
        TextView standardWeight;
        TextView standardLength;

        public WeightViewHolder(View itemView) {
            super(itemView);
            month = (TextView)itemView.findViewById(R.id.tv_month);
            minWeight = (TextView)itemView.findViewById(R.id.tv_min_weight);
            maxWeight = (TextView)itemView.findViewById(R.id.tv_max_weight);
            minLength = (TextView)itemView.findViewById(R.id.tv_min_length);
            maxLength = (TextView)itemView.findViewById(R.id.tv_max_length);
            standardLength = itemView.findViewById(R.id.tv_standard_length);
            standardWeight = itemView.findViewById(R.id.tv_standard_weight);
        }
    }
}
