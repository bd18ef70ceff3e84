/*
 * Backs an adapter list of food materials with one checkbox per row, and keeps each row's checked
 * flag in a map keyed by row index. The constructor seeds that map from a mode string. getView
 * copies the flag onto each recycled row, and getCheckedFoods turns the true entries back into the
 * matching entities. The map is held in a static field, so each new adapter replaces the map that
 * every instance and any caller of checkedStates or getCheckStates sees.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.activity.CuisineActivity;
import com.belderix.android.mvp.ABean.PersonalizedSettingsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CuisineFoodAdapter extends BaseAdapter {


    /**
     * Row data; its indexes are the keys of checkedStates, so the list and the map must stay the
     * same length and order.
     */
    private List<PersonalizedSettingsBean.FoodMaterialEntity> foodMaterials;

    CuisineActivity activity;
    /**
     * Chooses how initCheckStates seeds the flags: "0" checks every row, "1" checks rows whose
     * is_hated is "1", and "2" unchecks every row.
     */
    private String checkMode;

    /**
     * 存放checkbox的集合
     */
    public static HashMap<Integer, Boolean> checkedStates;

    /**
     * A fresh map is assigned before initCheckStates runs because the seeding loops write into
     * checkedStates, and the list must be non-null here since those loops call size() on it.
     */
    public CuisineFoodAdapter(CuisineActivity activity, List<PersonalizedSettingsBean.FoodMaterialEntity> foodMaterials, String checkMode) {
        this.activity = activity;
        this.foodMaterials = foodMaterials;
        checkedStates = new HashMap<Integer, Boolean>();
        this.checkMode = checkMode;
        initCheckStates();
    }


    /**
     * Adds one entry per index, so a list of 5 items ends with keys 0 to 4. getCheckStates returns
     * this same map, so each pair of put calls writes the same key twice with the same value.
     */
    private void initCheckStates() {

        if ("0".equals(checkMode)) {
            for (int i = 0; i < foodMaterials.size(); i++) {
                getCheckStates().put(i, true);
                checkedStates.put(i, true);
            }
        }

        if ("1".equals(checkMode)) {
            for (int i = 0; i < foodMaterials.size(); i++) {
                // In mode "1", only an is_hated of "1" gives a checked row; "0", null or any other
                // value gives an unchecked row.
                if ("0".equals(foodMaterials.get(i).getIs_hated())) {
                    getCheckStates().put(i, false);
                    checkedStates.put(i, false);
                } else if ("1".equals(foodMaterials.get(i).getIs_hated())) {
                    getCheckStates().put(i, true);
                    checkedStates.put(i, true);
                }else{
                    getCheckStates().put(i, false);
                    checkedStates.put(i, false);
                }
            }
        }

        if ("2".equals(checkMode)) {
            for (int i = 0; i < foodMaterials.size(); i++) {
                getCheckStates().put(i, false);
                checkedStates.put(i, false);
            }
        }
    }

    @Override
    public int getCount() {
        if (foodMaterials != null) {
            return foodMaterials.size();
        } else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        if (foodMaterials == null) {
            return 0;
        } else {
            return foodMaterials.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row brings back the holder stored as its tag, so findViewById runs only when
        // a row is first inflated.
        FoodViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.adapter_cuisine_item_food, null);
            holder = new FoodViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_cuisine);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_cuisine_item);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_checked);
            holder.divider = convertView.findViewById(R.id.view_line_cuisine);
            convertView.setTag(holder);
        } else {
            holder = (FoodViewHolder) convertView.getTag();
        }

        CheckBox checkBox = holder.checkBox;

        // The flag is set on every bind because a recycled row still shows the state of its
        // previous position; the map needs an entry for this position.
        holder.checkBox.setChecked(checkedStates.get(position));


        View divider = holder.divider;
        // Hides the separator on the last row only; with 4 items, position 3 hides it, and the
        // else branch shows it again on recycled rows.
        if ((foodMaterials.size() - 1) == position) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        if (foodMaterials != null) {
            holder.name.setText(foodMaterials.get(position).getMaterial_name());
        }
        return convertView;
    }


    /**
     * Caches the child views of one row so that later binds skip the view lookups.
     */
    public class FoodViewHolder {
        public TextView name;
        public RelativeLayout container;
        public CheckBox checkBox;
        public View divider;

    }


    /**
     * 返回选中的食材的list
     */
    public ArrayList<PersonalizedSettingsBean.FoodMaterialEntity> getCheckedFoods() {
        // Follows HashMap key order, not list order, and maps each true key back to foodMaterials
        // by index.
        ArrayList<PersonalizedSettingsBean.FoodMaterialEntity> list = new ArrayList<>();
        for (Integer m : checkedStates.keySet()) {
            if (true == checkedStates.get(m)) {
                list.add(foodMaterials.get(m));
            }
        }
        return list;
    }


    /**
     * Returns the live static map rather than a copy, so writes by callers change what getView and
     * getCheckedFoods see.
     */
    public HashMap<Integer, Boolean> getCheckStates() {
        return checkedStates;
    }
}
