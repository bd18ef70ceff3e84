/*
 * Binds one day's meal plan to an expandable list whose groups form a single flat sequence: six
 * meal headers, each followed by that meal's food rows, then one closing share card. setData takes
 * the first data_list entry, caches the six per-meal matches_num counts and copies its dinner
 * entries. Every position calculation in getItemType, getGroupView and getRealChildView is derived
 * from those six counts. getItemType classifies a flat position, and the view methods subtract the
 * headers and rows before it to find a meal index and an item index into that meal's
 * matches_detail list. Row taps go to the ActionListener as (meal, item) pairs, while ingredient
 * tags open FoodDetailsActivity directly.
 */
package com.belderix.android.fragment.homepager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.activity.FoodDetailsActivity;
import com.belderix.android.adapter.MenuTagAdapter;
import com.belderix.android.mvp.ABean.GetDinnerListBean;
import com.belderix.android.util.ColorPhraseUtils;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.MeteringImgUtil;
import com.belderix.android.view.AnimatedExpandableListView;
import com.belderix.android.view.FlowTagItemClickListener;
import com.belderix.android.view.FlowTagLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Each group has one child. Group and child views are inflated anew on every call rather than
 * reused from convertView, so each binding sets every visibility it depends on from scratch.
 */
public class TodayMenuAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * Used to inflate layouts, create tag adapters, read string resources and start
     * FoodDetailsActivity from tag taps.
     */
    private Context context;
    private GetDinnerListBean dinnerListBean;
    /**
     * Maps a flat group position to the view most recently built for it; each binding overwrites
     * that position's entry, and the TreeMap keeps positions in ascending order. The share card
     * view is never stored here.
     */
    public TreeMap<Integer, View> cachedGroupViews = new TreeMap<>();
    private LayoutInflater inflater;
    /**
     * Receives detail, measuring and share taps. The click handlers call it without a null check,
     * so setListener must run before the user can tap anything.
     */
    private ActionListener listener;

    /**
     * The six dinner entries of the current plan, in meal order 0 to 5. setData clears and refills
     * this same list object instead of replacing it.
     */
    private List<GetDinnerListBean.DataListBean.DinnerBean> dinners = new ArrayList<>();
    /**
     * Ingredient list of the food most recently bound in getRealChildView. Each food branch
     * overwrites it, and the shared step after the branches copies it into that child's own
     * snapshot.
     */
    private List<GetDinnerListBean.DataListBean.DinnerBean.MatchesDetailBean.FoodMaterialEntiy> foodMaterials;
    private GetDinnerListBean.DataListBean dataBean;

    /**
     * Header labels indexed by meal slot 0 to 5, in the same order as the dinner entries and as
     * the id values passed to the listener.
     */
    private String[] mealNames = new String[]{"早餐 ", "早加餐", "午餐", "午加餐", "晚餐", "晚加餐"};
    /**
     * Time ranges shown next to the label of the same index in each header.
     */
    private String[] mealTimes = new String[]{"5:30-9:30", "9:30-11:30", "11:30-14:00", "14:30-17:00", "17:30-20:00", "20:00-22:00"};

    /**
     * Food row count of each meal, taken from matches_num. Each count must not exceed the size of
     * that meal's matches_detail list, or the get calls in the view methods throw
     * IndexOutOfBoundsException.
     */
    private int breakfastCount, breakfastExtraCount, lunchCount, lunchExtraCount, dinnerCount, dinnerExtraCount;

    /**
     * The plan must be non-null and well formed, since setData reads into it immediately.
     */
    public TodayMenuAdapter(Context context, GetDinnerListBean bean) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        setData(bean);
    }

    /**
     * Replaces the plan backing the adapter. data_list must have a first entry whose dinner list
     * has at least six entries, or get throws. With counts 2,1,2,1,2,1 the list becomes 16 groups,
     * as computed in getGroupCount.
     */
    public void setData(GetDinnerListBean data) {
        dinnerListBean = data;

        // Only the first entry of data_list is displayed; any further entries are ignored.
        dataBean = dinnerListBean.getData_list().get(0);

        // Entries 0 to 5 are read by fixed index, so the order of the dinner entries decides which
        // count belongs to which meal.
        breakfastCount = this.dataBean.getDinner().get(0).getMatches_num(); //早餐
        breakfastExtraCount = this.dataBean.getDinner().get(1).getMatches_num();  //早加餐

        lunchCount = this.dataBean.getDinner().get(2).getMatches_num();  //午餐
        lunchExtraCount = this.dataBean.getDinner().get(3).getMatches_num();  //午加餐

        dinnerCount = this.dataBean.getDinner().get(4).getMatches_num();  //晚餐
        dinnerExtraCount = this.dataBean.getDinner().get(5).getMatches_num();  //晚加餐

        // Clearing first keeps entries from an earlier setData call from piling up behind the new
        // ones.
        dinners.clear();
        dinners.addAll(this.dataBean.getDinner());
    }

    /**
     * Every group, headers and share card included, reports exactly one child; for groups that
     * aren't food rows that child is a plain layout with no data bound.
     */
    @Override
    public int getRealChildrenCount(int groupPosition) {
        return 1;
    }

    /**
     * No child object is exposed; the child view reads its data from dinners by group position
     * instead.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * Child ids are only positions; with hasStableIds returning false they carry no promise of
     * staying tied to the same item.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Builds the single child of a group. A food row gets ingredient tags and up to four
     * preparation steps, found through the same offset arithmetic as getGroupView. Every other
     * group gets a plain layout. convertView is always replaced by a fresh inflation.
     */
    @Override
    public View getRealChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int type = getItemType(groupPosition);
        switch (type) {
            case 0:
            case 1:
            case 3:
                // Both header types and the share card share one plain child layout, and nothing
                // is bound into it.
                convertView = inflater.inflate(R.layout.today_item2_child, parent, false);
                break;
            case 2:

                convertView = inflater.inflate(R.layout.today_item_child, parent, false);
                //主料
                RelativeLayout main_ingrdients_rl = (RelativeLayout) convertView.findViewById(R.id.main_ingrdients_rl);
                //主料分割线
                View ingrdients_line = convertView.findViewById(R.id.ingrdients_line);
                //生产步骤
                RelativeLayout production_steps_rl = (RelativeLayout) convertView.findViewById(R.id.production_steps_rl);
                //生产步骤进入按钮
                ImageView arrow_right_child_iv = (ImageView) convertView.findViewById(R.id.arrow_right_child_iv);
                //生产步骤分割线
                View production_steps_line = convertView.findViewById(R.id.production_steps_line);
                //生产步骤1
                TextView tv_step_one = (TextView) convertView.findViewById(R.id.tv_step_one);
                //生产步骤2
                TextView tv_step_two = (TextView) convertView.findViewById(R.id.tv_step_two);
                //生产步骤3
                TextView tv_step_three = (TextView) convertView.findViewById(R.id.tv_step_three);
                //生产步骤4
                TextView tv_step_four = (TextView) convertView.findViewById(R.id.tv_step_four);
                //view分割线
                View view_item_child = convertView.findViewById(R.id.view_item_child);


                // These six positions are the last food row of each meal; with counts 2,1,2,1,2,1
                // they are 2, 4, 7, 9, 12 and 14. The divider under the child shows only there,
                // the reverse of view_item_line in getGroupView, so exactly one of the two lines
                // appears at each row.
                if (groupPosition == breakfastCount
                        || groupPosition == breakfastExtraCount + breakfastCount + 1//早加餐
                        || groupPosition == breakfastCount + breakfastExtraCount + lunchCount + 2//午餐
                        || groupPosition == breakfastCount + breakfastExtraCount + lunchCount + lunchExtraCount + 3//午加餐
                        || groupPosition == breakfastCount + breakfastExtraCount + lunchCount + lunchExtraCount + dinnerCount + 4//晚餐
                        || groupPosition == breakfastCount + breakfastExtraCount + lunchCount + lunchExtraCount + dinnerCount + dinnerExtraCount + 5//晚加餐
                        ) {
                    view_item_child.setVisibility(View.VISIBLE);
                } else {
                    view_item_child.setVisibility(View.GONE);
                }

                //用materialTag去区分主料
                final FlowTagLayout material_tag = (FlowTagLayout) convertView.findViewById(R.id.hot_food_flow_layout);
                // A new tag adapter for every child view, so tags from an earlier binding never
                // carry over into this one.
                MenuTagAdapter adapter = new MenuTagAdapter(context);
                // Per-view snapshot read by the tag click handler. ArrayList.addAll copies the
                // element references, so later bindings that overwrite the foodMaterials field
                // don't change which ingredients this handler sees.
                final List<GetDinnerListBean.DataListBean.DinnerBean.MatchesDetailBean.FoodMaterialEntiy> boundMaterials = new ArrayList<>();
                material_tag.setAdapter(adapter);
                // Tapping tag number position opens FoodDetailsActivity with that ingredient's
                // name and url as the "name" and "url" extras. The lookup relies on the tag order
                // matching boundMaterials.
                material_tag.setOnTagClickListener(new FlowTagItemClickListener() {
                    @Override
                    public void onItemClick(FlowTagLayout parent, View view, int position) {
                        Intent intent = new Intent();
                        String name = boundMaterials.get(position).getName();
                        String url = boundMaterials.get(position).getUrl();
                        intent.putExtra("name", name);
                        intent.putExtra("url", url);
                        context.startActivity(intent.setClass(context, FoodDetailsActivity.class));

                    }
                });

                //早餐
                if (groupPosition > 0 && groupPosition < breakfastCount + 1) {
                    // Breakfast rows occupy positions 1 to breakfastCount, directly after the
                    // first header. groupPosition - 1 is therefore the index into meal 0's
                    // matches_detail, so position 1 is item 0.
                    GetDinnerListBean.DataListBean.DinnerBean.MatchesDetailBean bean = dinners.get(0).getMatches_detail().get(groupPosition - 1);
                    List<String> steps = bean.getStep();
                    // Stored in the field so the shared step after the branches can copy it into
                    // boundMaterials.
                    foodMaterials = bean.getFood_material();
                    String food_material_num = bean.getFood_material_num();

                    LogUtils.e("================早餐food_material_num:" + food_material_num);
                    // Only the exact string "0" hides the ingredient row and its divider and adds
                    // no tags. Any other value, null included, shows the row and fills the tag
                    // adapter.
                    if ("0".equals(food_material_num)) {
                        ingrdients_line.setVisibility(View.GONE);
                        main_ingrdients_rl.setVisibility(View.GONE);
                    } else {
                        ingrdients_line.setVisibility(View.VISIBLE);
                        main_ingrdients_rl.setVisibility(View.VISIBLE);
                        adapter.addItems(foodMaterials);
                    }
                    // Integer.parseInt throws NumberFormatException unless step_amount holds a
                    // plain integer, so binding this row depends on the server sending a numeric
                    // string.
                    int step_amount = Integer.parseInt(bean.getStep_amount());
                    LogUtils.e("==========早餐：" + step_amount);
                    //显示步骤
                    showSteps(production_steps_line, production_steps_rl, tv_step_one, tv_step_two, tv_step_three, tv_step_four, steps, step_amount);

                    // The step arrow reports the same (meal 0, item) pair as the details area of
                    // the matching group row, so both open the same details.
                    arrow_right_child_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onDetailsClick(0, groupPosition - 1);
                        }
                    });
                }
                //早加餐
                else if (groupPosition > breakfastCount + 1 && groupPosition < breakfastExtraCount + breakfastCount + 2) {
                    // Early-snack rows begin after the breakfast rows and two headers, at
                    // breakfastCount + 2, so subtracting that gives the item index. With
                    // breakfastCount 2, position 4 is item 0 of meal 1.
                    GetDinnerListBean.DataListBean.DinnerBean.MatchesDetailBean bean = dinners.get(1).getMatches_detail().get(groupPosition - breakfastCount - 2);
                    List<String> steps = bean.getStep();
                    foodMaterials = bean.getFood_material();

                    String food_material_num = bean.getFood_material_num();//获取主料
                    LogUtils.e("================早加餐food_material_num:" + food_material_num);
                    if ("0".equals(food_material_num)) {
                        ingrdients_line.setVisibility(View.GONE);
                        main_ingrdients_rl.setVisibility(View.GONE);
                    } else {
                        ingrdients_line.setVisibility(View.VISIBLE);
                        main_ingrdients_rl.setVisibility(View.VISIBLE);
                        adapter.addItems(foodMaterials);
                    }
                    int step_amount = Integer.parseInt(bean.getStep_amount());
                    LogUtils.e("==========早加餐：" + step_amount);

                    showSteps(production_steps_line, production_steps_rl, tv_step_one, tv_step_two, tv_step_three, tv_step_four, steps, step_amount);
                    arrow_right_child_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onDetailsClick(1, groupPosition - breakfastCount - 2);
                        }
                    });
                }
                //午餐
                else if (groupPosition > breakfastExtraCount + breakfastCount + 2 && groupPosition < breakfastCount + breakfastExtraCount + lunchCount + 3) {
                    // Lunch rows begin one header later, at breakfastCount + breakfastExtraCount +
                    // 3. With counts 2 and 1, positions 6 and 7 map to items 0 and 1 of meal 2.
                    GetDinnerListBean.DataListBean.DinnerBean.MatchesDetailBean bean = dinners.get(2).getMatches_detail().get(groupPosition - breakfastExtraCount - breakfastCount - 3);
                    List<String> steps = bean.getStep();
                    foodMaterials = bean.getFood_material();
                    String food_material_num = bean.getFood_material_num();
                    LogUtils.e("================早餐food_material_num:" + food_material_num);
                    if ("0".equals(food_material_num)) {
                        ingrdients_line.setVisibility(View.GONE);
                        main_ingrdients_rl.setVisibility(View.GONE);
                    } else {
                        ingrdients_line.setVisibility(View.VISIBLE);
                        main_ingrdients_rl.setVisibility(View.VISIBLE);
                        adapter.addItems(foodMaterials);
                    }
                    int step_amount = Integer.parseInt(bean.getStep_amount());
                    LogUtils.e("==========早餐：" + step_amount);
                    //显示步骤
                    showSteps(production_steps_line, production_steps_rl, tv_step_one, tv_step_two, tv_step_three, tv_step_four, steps, step_amount);

                    arrow_right_child_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onDetailsClick(2, groupPosition - breakfastExtraCount - breakfastCount - 3);
                        }
                    });
                }
                //午加餐
                else if (groupPosition > breakfastCount + breakfastExtraCount + lunchCount + 3 && groupPosition < breakfastCount + breakfastExtraCount + lunchCount + lunchExtraCount + 4) {
                    // Each later meal adds the previous meal's count and one more header to the
                    // offset. With counts 2,1,2, subtracting 2 + 1 + 2 + 4 maps position 9 to item
                    // 0 of meal 3.
                    GetDinnerListBean.DataListBean.DinnerBean.MatchesDetailBean bean = dinners.get(3).getMatches_detail().get(groupPosition - breakfastExtraCount - breakfastCount - 4 - lunchCount);
                    List<String> steps = bean.getStep();
                    foodMaterials = bean.getFood_material();
                    String food_material_num = bean.getFood_material_num();
                    LogUtils.e("================早餐food_material_num:" + food_material_num);
                    if ("0".equals(food_material_num)) {
                        ingrdients_line.setVisibility(View.GONE);
                        main_ingrdients_rl.setVisibility(View.GONE);
                    } else {
                        ingrdients_line.setVisibility(View.VISIBLE);
                        main_ingrdients_rl.setVisibility(View.VISIBLE);
                        adapter.addItems(foodMaterials);
                    }
                    int step_amount = Integer.parseInt(bean.getStep_amount());
                    LogUtils.e("==========早餐：" + step_amount);

                    //显示步骤
                    showSteps(production_steps_line, production_steps_rl, tv_step_one, tv_step_two, tv_step_three, tv_step_four, steps, step_amount);

                    arrow_right_child_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onDetailsClick(3, groupPosition - breakfastExtraCount - breakfastCount - lunchCount - 4);
                        }
                    });
                }
                //晚餐
                else if (groupPosition > breakfastCount + breakfastExtraCount + lunchCount + lunchExtraCount + 4 && groupPosition < breakfastCount + breakfastExtraCount + lunchCount + lunchExtraCount + dinnerCount + 5) {
                    // Offset is the first four counts plus 5. With counts 2,1,2,1, positions 11
                    // and 12 map to items 0 and 1 of meal 4.
                    GetDinnerListBean.DataListBean.DinnerBean.MatchesDetailBean bean = dinners.get(4).getMatches_detail().get(groupPosition - breakfastExtraCount - breakfastCount - 5 - lunchExtraCount - lunchCount);
                    List<String> steps = bean.getStep();
                    foodMaterials = bean.getFood_material();
                    String food_material_num = bean.getFood_material_num();
                    LogUtils.e("================早餐food_material_num:" + food_material_num);
                    if ("0".equals(food_material_num)) {
                        ingrdients_line.setVisibility(View.GONE);
                        main_ingrdients_rl.setVisibility(View.GONE);
                    } else {
                        ingrdients_line.setVisibility(View.VISIBLE);
                        main_ingrdients_rl.setVisibility(View.VISIBLE);
                        adapter.addItems(foodMaterials);
                    }
                    int step_amount = Integer.parseInt(bean.getStep_amount());
                    LogUtils.e("==========早餐：" + step_amount);

                    //显示步骤
                    showSteps(production_steps_line, production_steps_rl, tv_step_one, tv_step_two, tv_step_three, tv_step_four, steps, step_amount);

                    arrow_right_child_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onDetailsClick(4, groupPosition - breakfastExtraCount - breakfastCount - lunchCount - 5 - lunchExtraCount);
                        }
                    });
                }
                //晚加餐
                else if (groupPosition > breakfastCount + breakfastExtraCount + lunchCount + lunchExtraCount + dinnerCount + 5 && groupPosition < breakfastCount + breakfastExtraCount + lunchCount + lunchExtraCount + dinnerCount + dinnerExtraCount + 6) {
                    // Offset is the first five counts plus 6. With counts 2,1,2,1,2, position 14
                    // maps to item 0 of meal 5.
                    GetDinnerListBean.DataListBean.DinnerBean.MatchesDetailBean bean = dinners.get(5).getMatches_detail().get(groupPosition - breakfastExtraCount - breakfastCount - 6 - dinnerCount - lunchExtraCount - lunchCount);
                    List<String> steps = bean.getStep();
                    foodMaterials = bean.getFood_material();
                    String food_material_num = bean.getFood_material_num();
                    LogUtils.e("================早餐food_material_num:" + food_material_num);
                    if ("0".equals(food_material_num)) {
                        ingrdients_line.setVisibility(View.GONE);
                        main_ingrdients_rl.setVisibility(View.GONE);
                    } else {
                        ingrdients_line.setVisibility(View.VISIBLE);
                        main_ingrdients_rl.setVisibility(View.VISIBLE);
                        adapter.addItems(foodMaterials);
                    }
                    int step_amount = Integer.parseInt(bean.getStep_amount());
                    LogUtils.e("==========早餐：" + step_amount);

                    //显示步骤
                    showSteps(production_steps_line, production_steps_rl, tv_step_one, tv_step_two, tv_step_three, tv_step_four, steps, step_amount);

                    arrow_right_child_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onDetailsClick(5, groupPosition - breakfastExtraCount - breakfastCount - 6 - dinnerCount - lunchExtraCount - lunchCount);
                        }
                    });
                }
                // Fills the click snapshot from the list the matched branch just read. A null list
                // leaves the snapshot empty.
                if (foodMaterials != null) boundMaterials.addAll(foodMaterials);
                break;
        }


        return convertView;
    }

    /**
     * Fills up to four step lines from steps. Above four steps it shows the first three plus an
     * ellipsis line. From one to four it shows exactly that many, and zero hides the whole step
     * block. For one to three, the unused lines keep whatever visibility the freshly inflated
     * layout gives them, and a negative count changes nothing. steps must hold at least
     * min(step_amount, 4) entries, and three when the count is above four, or get throws.
     */
    private void showSteps(View production_steps_line, RelativeLayout production_steps_rl, TextView tv_step_one, TextView tv_step_two, TextView tv_step_three, TextView tv_step_four, List<String> steps, int step_amount) {
        // Example: step_amount 6 shows steps 0, 1 and 2 followed by "..." on the fourth line, and
        // steps 3 to 5 are never shown here.
        if (step_amount > 4) {
            production_steps_rl.setVisibility(View.VISIBLE);
            production_steps_line.setVisibility(View.VISIBLE);
            tv_step_one.setVisibility(View.VISIBLE);
            tv_step_two.setVisibility(View.VISIBLE);
            tv_step_three.setVisibility(View.VISIBLE);
            tv_step_four.setVisibility(View.VISIBLE);
            tv_step_one.setText(steps.get(0));
            tv_step_two.setText(steps.get(1));
            tv_step_three.setText(steps.get(2));
            tv_step_four.setText("...");
        } else if (step_amount == 4) {
            production_steps_rl.setVisibility(View.VISIBLE);
            production_steps_line.setVisibility(View.VISIBLE);
            tv_step_one.setVisibility(View.VISIBLE);
            tv_step_two.setVisibility(View.VISIBLE);
            tv_step_three.setVisibility(View.VISIBLE);
            tv_step_four.setVisibility(View.VISIBLE);
            tv_step_one.setText(steps.get(0));
            tv_step_two.setText(steps.get(1));
            tv_step_three.setText(steps.get(2));
            tv_step_four.setText(steps.get(3));
        } else if (step_amount == 3) {
            production_steps_rl.setVisibility(View.VISIBLE);
            production_steps_line.setVisibility(View.VISIBLE);
            tv_step_one.setVisibility(View.VISIBLE);
            tv_step_two.setVisibility(View.VISIBLE);
            tv_step_three.setVisibility(View.VISIBLE);
            tv_step_one.setText(steps.get(0));
            tv_step_two.setText(steps.get(1));
            tv_step_three.setText(steps.get(2));
        } else if (step_amount == 2) {
            production_steps_rl.setVisibility(View.VISIBLE);
            production_steps_line.setVisibility(View.VISIBLE);
            tv_step_one.setVisibility(View.VISIBLE);
            tv_step_two.setVisibility(View.VISIBLE);
            tv_step_one.setText(steps.get(0));
            tv_step_two.setText(steps.get(1));
        } else if (step_amount == 1) {
            production_steps_rl.setVisibility(View.VISIBLE);
            production_steps_line.setVisibility(View.VISIBLE);
            tv_step_one.setVisibility(View.VISIBLE);
            tv_step_one.setText(steps.get(0));
        } else if (step_amount == 0) {
            production_steps_rl.setVisibility(View.GONE);
            production_steps_line.setVisibility(View.GONE);
        }
    }

    /**
     * Food rows plus six meal headers plus the share card. With counts 2,1,2,1,2,1 this is 9 + 7 =
     * 16, so the share card sits at the last position, 15.
     */
    @Override
    public int getGroupCount() {
        return breakfastCount + breakfastExtraCount + lunchCount + lunchExtraCount + dinnerCount + dinnerExtraCount + 7;
    }

    /**
     * Groups expose no data object; each view reads its data from dinners by position.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    /**
     * Group ids are plain flat positions, which shift whenever a meal count changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Builds the group row for a flat position. Header types fill a meal label and time, and the
     * share card fills two fixed strings. A food row finds its meal by range checks and fills
     * name, weight, measure and best-match mark. It then wires detail and measuring taps and the
     * expand arrows. Each call inflates a new view with no parent.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final int type = getItemType(groupPosition);

        switch (type) {
            case 0: {
                // Type 0 occurs only at position 0, so this header always shows the first meal's
                // label and time.
                convertView = inflater.inflate(R.layout.menu_today_item_header, null);
                TextView tv_matches_name = (TextView) convertView.findViewById(R.id.tv_matches_name);
                TextView tv_matches_time = (TextView) convertView.findViewById(R.id.tv_matches_time);
                if (groupPosition == 0) {
                    tv_matches_name.setText(mealNames[0]);
                    tv_matches_time.setText(mealTimes[0]);
                }
                // Each binding overwrites the stored view for this position, so the map holds the
                // latest view built for it.
                if (groupPosition != getGroupCount() - 1)
                    cachedGroupViews.put(groupPosition, convertView);
                break;
            }
            case 1: {
                convertView = inflater.inflate(R.layout.menu_today_item, null);
                TextView tv_matches_name = (TextView) convertView.findViewById(R.id.tv_matches_name);
                TextView tv_matches_time = (TextView) convertView.findViewById(R.id.tv_matches_time);
                // Headers sit at breakfastCount + 1, and each later header adds the previous
                // meal's count plus one. With counts 2,1,2,1,2 they fall at 3, 5, 8, 10 and 13,
                // picking labels 1 to 5.
                if (groupPosition == breakfastCount + 1) {
                    tv_matches_name.setText(mealNames[1]);
                    tv_matches_time.setText(mealTimes[1]);
                }
                else if (groupPosition == breakfastCount + breakfastExtraCount + 2) {
                    tv_matches_name.setText(mealNames[2]);
                    tv_matches_time.setText(mealTimes[2]);
                }
                else if (groupPosition == breakfastCount + breakfastExtraCount + lunchCount + 3) {
                    tv_matches_name.setText(mealNames[3]);
                    tv_matches_time.setText(mealTimes[3]);
                }
                else if (groupPosition == breakfastExtraCount + breakfastCount + lunchCount + lunchExtraCount + 4) {
                    tv_matches_name.setText(mealNames[4]);
                    tv_matches_time.setText(mealTimes[4]);
                } else if (groupPosition == breakfastCount + breakfastExtraCount + lunchCount + lunchExtraCount + dinnerCount + 5) {
                    tv_matches_name.setText(mealNames[5]);
                    tv_matches_time.setText(mealTimes[5]);
                }
                if (groupPosition != getGroupCount() - 1)
                    cachedGroupViews.put(groupPosition, convertView);
                break;
            }
            case 2:
                // Food row layout with name, weight, measure icon, best-match mark, details area
                // and expand arrows.
                convertView = inflater.inflate(R.layout.menu_adapter_item, null);
                TextView tv_food_name = (TextView) convertView.findViewById(R.id.tv_food_name);
                //重量
                TextView tv_food_weight = (TextView) convertView.findViewById(R.id.tv_food_weight);
                //重量图标
                ImageView iv_weight_icon = (ImageView) convertView.findViewById(R.id.iv_weight_icon);
                //重量
                TextView tv_weight_num = (TextView) convertView.findViewById(R.id.tv_weight_num);

                //view分割线
                View view_item_line = convertView.findViewById(R.id.view_item_line);

                //测量
                final LinearLayout ll_metering = (LinearLayout) convertView.findViewById(R.id.ll_metering);
                //是否是最佳搭配
                ImageView iv_isLike = (ImageView) convertView.findViewById(R.id.iv_isLike);
                //详情
                RelativeLayout foodDetails_rl = (RelativeLayout) convertView.findViewById(R.id.foodDetails_rl);

                ImageView down_iv = (ImageView) convertView.findViewById(R.id.down_iv);
                ImageView up_iv = (ImageView) convertView.findViewById(R.id.up_iv);

                // Same six last-row positions as in getRealChildView. Here the row's own line is
                // hidden at them, so the line appears only between foods of the same meal.
                if (groupPosition == breakfastCount
                        || groupPosition == breakfastExtraCount + breakfastCount + 1//早加餐
                        || groupPosition == breakfastCount + breakfastExtraCount + lunchCount + 2//午餐
                        || groupPosition == breakfastCount + breakfastExtraCount + lunchCount + lunchExtraCount + 3//午加餐
                        || groupPosition == breakfastCount + breakfastExtraCount + lunchCount + lunchExtraCount + dinnerCount + 4//晚餐
                        || groupPosition == breakfastCount + breakfastExtraCount + lunchCount + lunchExtraCount + dinnerCount + dinnerExtraCount + 5//晚加餐
                        ) {
                    view_item_line.setVisibility(View.GONE);
                } else {
                    view_item_line.setVisibility(View.VISIBLE);
                }

                // Breakfast row: groupPosition - 1 indexes meal 0's list, matching
                // getRealChildView.
                if (groupPosition > 0 && groupPosition < breakfastCount + 1) {
                    GetDinnerListBean.DataListBean.DinnerBean.MatchesDetailBean bean = dinners.get(0).getMatches_detail().get(groupPosition - 1);
                    tv_food_name.setText(bean.getName());
                    // The weight is wrapped in the "{}" pair that formatWeight gives
                    // ColorPhraseUtils as its separator, marking it apart from the unit for
                    // coloring. For example, weight 150 and unit g give "{150}g".
                    String weight = "{"+bean.getWeight()+"}"+ bean.getUnit() ;
                    tv_food_weight.setText(formatWeight(weight));
                    // Shows the measure as "× " followed by iconv_amount and iconv_scale joined
                    // with no space between them.
                    tv_weight_num.setText("× " + bean.getIconv_amount() + bean.getIconv_scale());
                    // Meals 0, 2 and 4 pick the measure icon from iconv_scale. The snack meals 1,
                    // 3 and 5 call showPlusMeteringImg with the food name instead.
                    Picasso.get().load(MeteringImgUtil.showMeteringImg(bean.getIconv_scale())).into(iv_weight_icon);
                    if (bean.getIs_best() == 1) {//显示最佳搭配
                        iv_isLike.setVisibility(View.VISIBLE);
                    } else {
                        iv_isLike.setVisibility(View.GONE);
                    }
                    // Tapping the details area reports meal 0 and the item index to the listener.
                    foodDetails_rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onDetailsClick(0, groupPosition - 1);
                        }
                    });

                    // Only meals 0, 2 and 4 register a measuring tap; the snack branches pass null
                    // here instead.
                    ll_metering.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onMeteringClick(0, groupPosition - 1);
                        }
                    });

                } else if (groupPosition > breakfastCount + 1 && groupPosition < breakfastExtraCount + breakfastCount + 2) {
                    // Early-snack row: offset breakfastCount + 2, as in getRealChildView.
                    List<GetDinnerListBean.DataListBean.DinnerBean.MatchesDetailBean> matchesDetail = dinners.get(1).getMatches_detail();
                    GetDinnerListBean.DataListBean.DinnerBean.MatchesDetailBean bean = matchesDetail.get(groupPosition - breakfastCount - 2);
                    tv_food_name.setText(bean.getName());
                    String weight = "{"+bean.getWeight()+"}"+ bean.getUnit() ;
                    tv_food_weight.setText(formatWeight(weight));
                    tv_weight_num.setText("× " + bean.getIconv_amount() + bean.getIconv_scale());
                    // Snack rows choose their icon by food name rather than by iconv_scale.
                    Picasso.get().load(MeteringImgUtil.showPlusMeteringImg(bean.getName())).into(iv_weight_icon);
                    if (bean.getIs_best() == 1) {//显示最佳搭配
                        iv_isLike.setVisibility(View.VISIBLE);
                    } else {
                        iv_isLike.setVisibility(View.GONE);
                    }
                    foodDetails_rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onDetailsClick(1, groupPosition - breakfastCount - 2);
                        }
                    });
                    // No measuring action is registered for snack rows.
                    ll_metering.setOnClickListener(null);
                } else if (groupPosition > breakfastExtraCount + breakfastCount + 2 && groupPosition < breakfastCount + breakfastExtraCount + lunchCount + 3) {
                    // Lunch row: offset breakfastCount + breakfastExtraCount + 3. The index is
                    // recomputed for every field, and each computation yields the same item.
                    List<GetDinnerListBean.DataListBean.DinnerBean.MatchesDetailBean> matchesDetail = dinners.get(2).getMatches_detail();
                    tv_food_name.setText(matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 3).getName());
                    String weight = "{"+matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 3).getWeight()+"}"+ matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 3).getUnit() ;
                    tv_food_weight.setText(formatWeight(weight));
                    tv_weight_num.setText("× " + matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 3).getIconv_amount() + matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 3).getIconv_scale());
                    Picasso.get().load(MeteringImgUtil.showMeteringImg(matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 3).getIconv_scale())).into(iv_weight_icon);
                    if (matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 3).getIs_best() == 1) {//显示最佳搭配
                        iv_isLike.setVisibility(View.VISIBLE);
                    } else {
                        iv_isLike.setVisibility(View.GONE);
                    }
                    foodDetails_rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onDetailsClick(2, groupPosition - breakfastExtraCount - breakfastCount - 3);
                        }
                    });

                    ll_metering.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onMeteringClick(2, groupPosition - breakfastExtraCount - breakfastCount - 3);
                        }
                    });
                } else if (groupPosition > breakfastCount + breakfastExtraCount + lunchCount + 3 && groupPosition < breakfastCount + breakfastExtraCount + lunchCount + lunchExtraCount + 4) {
                    // Meal 3 row: offset is the first three counts plus 4. It uses the name-based
                    // snack icon and has no measuring action.
                    List<GetDinnerListBean.DataListBean.DinnerBean.MatchesDetailBean> matchesDetail = dinners.get(3).getMatches_detail();
                    tv_food_name.setText(matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 4 - lunchCount).getName());
                    String weight = "{"+matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 4 - lunchCount).getWeight()+"}"+ matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 4 - lunchCount).getUnit() ;
                    tv_food_weight.setText(formatWeight(weight));
                    tv_weight_num.setText("× " + matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 4 - lunchCount).getIconv_amount() + matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 4 - lunchCount).getIconv_scale());
                    Picasso.get().load(MeteringImgUtil.showPlusMeteringImg(matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 4 - lunchCount).getName())).into(iv_weight_icon);
                    if (matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 4 - lunchCount).getIs_best() == 1) {//显示最佳搭配
                        iv_isLike.setVisibility(View.VISIBLE);
                    } else {
                        iv_isLike.setVisibility(View.GONE);
                    }
                    foodDetails_rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onDetailsClick(3, groupPosition - breakfastExtraCount - breakfastCount - lunchCount - 4);
                        }
                    });
                    ll_metering.setOnClickListener(null);
                } else if (groupPosition > breakfastCount + breakfastExtraCount + lunchCount + lunchExtraCount + 4 && groupPosition < breakfastCount + breakfastExtraCount + lunchCount + lunchExtraCount + dinnerCount + 5) {
                    // Meal 4 row: offset is the first four counts plus 5. It uses the scale-based
                    // icon and reports measuring taps.
                    List<GetDinnerListBean.DataListBean.DinnerBean.MatchesDetailBean> matchesDetail = dinners.get(4).getMatches_detail();

                    tv_food_name.setText(matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 5 - lunchExtraCount - lunchCount).getName());
                    String weight = "{"+matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 5 - lunchExtraCount - lunchCount).getWeight()+"}"+ matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 5 - lunchExtraCount - lunchCount).getUnit() ;
                    tv_food_weight.setText(formatWeight(weight));
                    tv_weight_num.setText("× " + matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 5 - lunchExtraCount - lunchCount).getIconv_amount() + matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 5 - lunchExtraCount - lunchCount).getIconv_scale());
                    Picasso.get().load(MeteringImgUtil.showMeteringImg(matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 5 - lunchExtraCount - lunchCount).getIconv_scale())).into(iv_weight_icon);
                    if (matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 5 - lunchExtraCount - lunchCount).getIs_best() == 1) {//显示最佳搭配
                        iv_isLike.setVisibility(View.VISIBLE);
                    } else {
                        iv_isLike.setVisibility(View.GONE);
                    }
                    foodDetails_rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onDetailsClick(4, groupPosition - breakfastExtraCount - breakfastCount - lunchCount - 5 - lunchExtraCount);
                        }
                    });
                    ll_metering.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onMeteringClick(4, groupPosition - breakfastExtraCount - breakfastCount - lunchCount - 5 - lunchExtraCount);
                        }
                    });
                } else if (groupPosition > breakfastCount + breakfastExtraCount + lunchCount + lunchExtraCount + dinnerCount + 5 && groupPosition < breakfastCount + breakfastExtraCount + lunchCount + lunchExtraCount + dinnerCount + dinnerExtraCount + 6) {
                    // Meal 5 row: offset is the first five counts plus 6. It uses the name-based
                    // icon and has no measuring action.
                    List<GetDinnerListBean.DataListBean.DinnerBean.MatchesDetailBean> matchesDetail = dinners.get(5).getMatches_detail();
                    tv_food_name.setText(matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 6 - dinnerCount - lunchExtraCount - lunchCount).getName());
                    String weight = "{"+matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 6 - dinnerCount - lunchExtraCount - lunchCount).getWeight()+"}"+ matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 6 - dinnerCount - lunchExtraCount - lunchCount).getUnit() ;
                    tv_food_weight.setText(formatWeight(weight));
                    tv_weight_num.setText("× " + matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 6 - dinnerCount - lunchExtraCount - lunchCount).getIconv_amount() + matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 6 - dinnerCount - lunchExtraCount - lunchCount).getIconv_scale());
                    Picasso.get().load(MeteringImgUtil.showPlusMeteringImg(matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 6 - dinnerCount - lunchExtraCount - lunchCount).getName())).into(iv_weight_icon);
                    if (matchesDetail.get(groupPosition - breakfastExtraCount - breakfastCount - 6 - dinnerCount - lunchExtraCount - lunchCount).getIs_best() == 1) {//显示最佳搭配
                        iv_isLike.setVisibility(View.VISIBLE);
                    } else {
                        iv_isLike.setVisibility(View.GONE);
                    }
                    foodDetails_rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onDetailsClick(5, groupPosition - breakfastExtraCount - breakfastCount - 6 - dinnerCount - lunchExtraCount - lunchCount);
                        }
                    });
                    ll_metering.setOnClickListener(null);
                }
                // The arrows mirror the expanded state. Both are set explicitly because the view
                // is freshly inflated and keeps no state from an earlier binding.
                if (isExpanded) {
                    up_iv.setVisibility(View.VISIBLE);
                    down_iv.setVisibility(View.GONE);
                } else {
                    up_iv.setVisibility(View.GONE);
                    down_iv.setVisibility(View.VISIBLE);
                }

                if (groupPosition != getGroupCount() - 1)
                    cachedGroupViews.put(groupPosition, convertView);
                break;
            case 3:
                // The closing card shows two fixed resource strings and a share button. It has no
                // meal data and is never stored in cachedGroupViews.
                convertView = inflater.inflate(R.layout.today_adapter_item_4, null);
                TextView tv_today_first = (TextView) convertView.findViewById(R.id.tv_today_first);
                TextView tv_today_first2 = (TextView) convertView.findViewById(R.id.tv_today_first2);
                TextView tv_shareToday = (TextView) convertView.findViewById(R.id.tv_shareToday);
                tv_today_first.setText(context.getResources().getString(R.string.recipe_title));
                tv_today_first2.setText(context.getResources().getString(R.string.recipe_from));
                final View finalConvertView = convertView;
                // The share button only asks the listener to show its in-app card.
                tv_shareToday.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalConvertView.getMeasuredHeight();
                        listener.showInAppCard();
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Turns a "{weight}unit" string into colored text. It passes "{}" as the marker pair and two
     * opaque ARGB colors: 0xFFFF3063 as the inner color and 0xFFBFBFBF as the outer color.
     */
    private CharSequence formatWeight(String weight) {
        return ColorPhraseUtils.from(weight).withSeparator("{}").innerColor(0xFFFF3063).outerColor(0xFFBFBFBF).format();
    }


    /**
     * Ids are positions that move whenever a meal count changes, so they are declared unstable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Children aren't selectable as list items; taps inside a child reach only its own arrow and
     * tag listeners.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Maps a flat position to a view type: 0 for the header at position 0, 1 for the other five
     * headers, 3 for the share card and 2 for food rows. With counts 2,1,2,1,2,1, positions 3, 5,
     * 8, 10 and 13 are type 1, position 15 is type 3, and the remaining positions from 1 to 14 are
     * type 2.
     */
    public int getItemType(int groupPosition) {
        if (groupPosition == 0) {
            return 0;
        } else if (groupPosition == breakfastCount + 1
                || groupPosition == breakfastCount + breakfastExtraCount + 2
                || groupPosition == breakfastCount + breakfastExtraCount + lunchCount + 3
                || groupPosition == breakfastCount + breakfastExtraCount + lunchCount + lunchExtraCount + 4
                || groupPosition == breakfastCount + breakfastExtraCount + lunchCount + lunchExtraCount + dinnerCount + 5) {
            return 1;
        }else if(groupPosition == breakfastCount + breakfastExtraCount + lunchCount + lunchExtraCount + dinnerCount + dinnerExtraCount + 6){
            // This position always equals getGroupCount() - 1.
            return 3;
        }
        // Anything not matched above counts as a food row, including positions outside the group
        // range.
        return 2;
    }

    /**
     * Must be called before any row can be tapped, because the click handlers call the listener
     * without a null check.
     */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for taps the adapter doesn't handle itself. Ids are meal slots 0 to 5, and
     * positions index that meal's matches_detail list.
     */
    public interface ActionListener {

        /**
         * Fired by the share button on the closing card.
         */
        void showInAppCard();

        /**
         * Fired by a food row's details area and by its child's step arrow, both with the same
         * pair.
         */
        void onDetailsClick(int id,int position);

        /**
         * Fired only from rows of meals 0, 2 and 4.
         */
        void onMeteringClick(int id,int position);
    }
}
