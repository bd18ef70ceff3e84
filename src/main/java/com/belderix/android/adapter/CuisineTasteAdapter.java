/*
 * Backs a list of taste entries with a check box per row, keeping each row's checked flag in a map
 * keyed by position. The constructor fills that map from the mode string before any row is drawn.
 * getView reads the flag for each position, and countChecked and getCheckedTastes read it back to
 * report the selection. The map is a static field that each new instance replaces, so every
 * instance, and any caller of getCheckedMap, shares the map of the most recently built adapter.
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

/**
 * 菜系口味
 */
public class CuisineTasteAdapter extends BaseAdapter{

    CuisineActivity activity;
    private List<PersonalizedSettingsBean.TasteTypeEntity> tasteTypes;
    /**
     * Once initCheckedStates has run, keys run from 0 to the list size minus one, and each value
     * tells whether that row's box is shown checked.
     */
    public static HashMap<Integer, Boolean> checkedStates;
    private String mode;


    public CuisineTasteAdapter(CuisineActivity activity, List<PersonalizedSettingsBean.TasteTypeEntity> list,String model) {
        this.activity = activity;
        this.tasteTypes = list;
        this.checkedStates = new HashMap<>();
        this.mode = model;
        // Must run after the map and mode are set, because it writes one entry per list position.
        // Mode "0" checks every row, "1" unchecks every row and "2" follows each entry's
        // is_forbidden; any other mode adds no entries at all.
        initCheckedStates();
    }
    /**
     * 初始状态
     */
    private void initCheckedStates(){
        /**
         * 全部为选中状态
         */
        if ("0".equals(mode)){
            for (int i=0;i<tasteTypes.size();i++){
                // getCheckedMap returns this same map, so each pair of puts writes the same entry
                // twice.
                getCheckedMap().put(i,true);
                checkedStates.put(i,true);
            }
        }
        /**
         * 全部为非选中状态
         */
        if ("1".equals(mode)){
            for (int i=0;i<tasteTypes.size();i++){
                getCheckedMap().put(i,false);
                checkedStates.put(i,false);
            }
        }
        /**
         * 根据接口的返回值is_forbidden决定初始的选中状态
         */
        if ("2".equals(mode)){
            for (int i = 0; i < tasteTypes.size(); i++) {
                // An is_forbidden of "1" starts checked, while "0", null or any other value starts
                // unchecked; for example, values "1", "0" and "x" give true, false and false.
                if("0".equals(tasteTypes.get(i).getIs_forbidden())){
                    getCheckedMap().put(i, false);
                    checkedStates.put(i,false);
                }else if("1".equals(tasteTypes.get(i).getIs_forbidden())){
                    getCheckedMap().put(i, true);
                    checkedStates.put(i,true);
                }else {
                    getCheckedMap().put(i, false);
                    checkedStates.put(i,false);
                }

            }
        }

    }

    @Override
    public int getCount() {
        if (tasteTypes != null) {
            return tasteTypes.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (tasteTypes != null) {
            return tasteTypes.get(position);
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.adapter_cuisine_item_tasete, null);
            holder = new ViewHolder();
            holder.tasteText = (TextView) convertView.findViewById(R.id.tv_cuisine);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_cuisine_item);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_checked);
            holder.lineView = convertView.findViewById(R.id.view_line_cuisine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The flag is read from the map rather than from the recycled view, so a reused row shows
        // the state of its new position.
        holder.checkBox.setChecked(checkedStates.get(position));
        View lineView = holder.lineView;
        // Only the last row hides its divider; with 5 entries, position 4 hides it and positions 0
        // to 3 show it.
        if (tasteTypes.size() - 1 == position) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }


        if (tasteTypes != null) {
            holder.tasteText.setText(tasteTypes.get(position).getTaste_name());
        }

        return convertView;
    }


    public class ViewHolder {
        public RelativeLayout itemLayout;
        public TextView tasteText;
        public CheckBox checkBox;
        public View lineView;
    }
    public int countChecked(){
        int  j = 0;
        // Counts the entries whose value is true; after mode "0" with 4 tastes this returns 4, and
        // after mode "1" it returns 0.
        for (Integer count : checkedStates.keySet()) {
            if (checkedStates.get(count)){
                j += 1;
            }
        }
        return j;
    }



    /**
     * 获得到
     * 选中状态的TastTypeENtity
     */
    public ArrayList<PersonalizedSettingsBean.TasteTypeEntity> getCheckedTastes(){
        ArrayList<PersonalizedSettingsBean.TasteTypeEntity> tastTypeEntities = new ArrayList<>();
        // Entries come out in the map's key iteration order, and each key is mapped back to the
        // taste at that position in the list.
        for (Integer count : checkedStates.keySet()) {
            boolean active = true;
            if (active == checkedStates.get(count)){
                PersonalizedSettingsBean.TasteTypeEntity tasteTypeEntity = tasteTypes.get(count);
                tastTypeEntities.add(tasteTypeEntity);
            }
        }
        return tastTypeEntities;

    }
    /**
     * 返回出checkedState
     */
    public HashMap<Integer,Boolean> getCheckedMap(){
        return checkedStates;
    }
}
