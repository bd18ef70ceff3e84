/*
 * Backs a list of menu types with one SmoothCheckBox per row, and holds each row's checked flag in
 * a static map keyed by row index. The constructor seeds the map from a mode string. getView
 * copies the flag onto each recycled row, and getCheckedCount and getCheckedMenus read it back as
 * a count or as the matching entities. Because the map is static, constructing another instance
 * replaces it for every holder of the class.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.activity.CuisineActivity;
import com.belderix.android.mvp.ABean.PersonalizedSettingsBean;
import com.belderix.android.util.SmoothCheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CuisineMenuAdapter extends BaseAdapter {


    /**
     * Row data; its indexes are the keys of checkedStates, so the list and the map must stay in
     * step.
     */
    private List<PersonalizedSettingsBean.MenuTypeEntity> menuTypes;

    CuisineActivity activity;
    /**
     * "0" seeds flags from each entry's is_loved value, while "1" and "2" both start with every
     * row unchecked.
     */
    private String checkMode;

    /**
     * 存放checkbox的集合
     */
    public static HashMap<Integer, Boolean> checkedStates;

    /**
     * The map is created before initCheckStates because the seeding loops write into
     * checkedStates; the list must be non-null at this point.
     */
    public CuisineMenuAdapter(CuisineActivity activity, List<PersonalizedSettingsBean.MenuTypeEntity> menuTypes, String checkMode) {
        this.activity = activity;
        this.menuTypes = menuTypes;
        checkedStates = new HashMap<Integer, Boolean>();
        this.checkMode = checkMode;
        initCheckStates();
    }

    /**
     * Writes one entry per index 0 to size-1; getCheckStates returns the same map, so each pair of
     * put calls stores the same value twice.
     */
    private void initCheckStates() {

        if ("0".equals(checkMode)) {
            for (int i = 0; i < menuTypes.size(); i++) {

                // In mode "0", only an is_loved of "0" leaves a row unchecked; "1", null or any
                // other value checks it.
                if ("0".equals(menuTypes.get(i).getIs_loved())) {
                    getCheckStates().put(i, false);
                    checkedStates.put(i, false);
                } else if ("1".equals(menuTypes.get(i).getIs_loved())) {
                    getCheckStates().put(i, true);
                    checkedStates.put(i, true);
                } else {
                    getCheckStates().put(i, true);
                    checkedStates.put(i, true);
                }

            }
        }

        if ("1".equals(checkMode)) {
            for (int i = 0; i < menuTypes.size(); i++) {
                getCheckStates().put(i, false);
                checkedStates.put(i, false);
            }
        }

        if ("2".equals(checkMode)) {
            for (int i = 0; i < menuTypes.size(); i++) {
                getCheckStates().put(i, false);
                checkedStates.put(i, false);
            }
        }
    }

    @Override
    public int getCount() {
        if (menuTypes != null) {
            return menuTypes.size();
        } else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        if (menuTypes == null) {
            return 0;
        } else {
            return menuTypes.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a row and its holder only when no recycled view is given; otherwise it reuses the
     * holder stored as the view's tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.adapter_cuisine_item, null);
            holder = new MenuViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_cuisine);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_cuisine_item);
            holder.checkBox = (SmoothCheckBox) convertView.findViewById(R.id.cb_checked);
            holder.divider = convertView.findViewById(R.id.view_line_cuisine);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }

        // The flag is reapplied on every bind so a recycled row does not keep the previous
        // position's state; the map must hold this position.
        holder.checkBox.setChecked(checkedStates.get(position), true);

        View divider = holder.divider;
        // Hides the separator on the last row only; with 6 items, position 5 hides it, and the
        // else branch shows it again on other rows.
        if ((menuTypes.size() - 1) == position) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        if (menuTypes != null) {
            holder.name.setText(menuTypes.get(position).getMenu_name());
        }
        return convertView;
    }


    /**
     * Caches one row's child views so rebinding skips findViewById.
     */
    public class MenuViewHolder {
        public TextView name;
        public RelativeLayout container;
        public SmoothCheckBox checkBox;
        public View divider;

    }


    public int getCheckedCount() {
        // Counts the true values in the map; with flags {0:true, 1:false, 2:true} it returns 2.
        int count = 0;
        for (Integer m : checkedStates.keySet()) {
            if (checkedStates.get(m)) {
                count++;
            }
        }
        return count;
    }

    /**
     * 返回选中的菜系的list
     */
    public ArrayList<PersonalizedSettingsBean.MenuTypeEntity> getCheckedMenus() {
        // Iterates in HashMap key order and maps each true key back to menuTypes by index, so the
        // result follows the map's order, not the list's.
        ArrayList<PersonalizedSettingsBean.MenuTypeEntity> list = new ArrayList<>();
        for (Integer m : checkedStates.keySet()) {
            if (true == checkedStates.get(m)) {
                list.add(menuTypes.get(m));
            }
        }
        return list;
    }


    /**
     * Returns the live static map rather than a copy, so a caller's change shows up in getView,
     * getCheckedCount and getCheckedMenus.
     */
    public HashMap<Integer, Boolean> getCheckStates() {
        return checkedStates;
    }
}
