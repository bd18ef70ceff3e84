/*
 * Connects RecipeActivity's annotated view fields and its click handler to the inflated layout.
 * The constructor looks up each required view by id, assigns it to the matching activity field,
 * and gives three clickable views debouncing listeners that forward to onViewClicked. unbind
 * reverses this in the same order: it clears the fields, then removes the listeners and drops its
 * own view references, and it may run only once.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.belderix.android.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class RecipeActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as already
     * cleared.
     */
    private RecipeActivity target;

    /**
     * Kept so unbind can detach the click listeners it attached.
     */
    private View backBtnView;
    private View allCanEatView;
    private View nutruentQueryView;


    /**
     * Each lookup throws if the id is missing or the view has the wrong type; the description
     * strings name the field or method in that error.
     */
    public RecipeActivity_ViewBinding(final RecipeActivity target, View source) {
        this.target = target;

        View view;
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", MaterialCalendarView.class);
        target.nutritionRoot = Utils.findRequiredViewAsType(source, R.id.ll_nutrition, "field 'nutritionRoot'", AutoLinearLayout.class);
        target.arl_hint = Utils.findRequiredViewAsType(source, R.id.arl_hint, "field 'arl_hint'", AutoRelativeLayout.class);
        target.tvNutrition = Utils.findRequiredViewAsType(source, R.id.tv_nutrition_supplement, "field 'tvNutrition'", TextView.class);
        target.tvEnergy = Utils.findRequiredViewAsType(source, R.id.tv_require_energy, "field 'tvEnergy'", TextView.class);


        view = Utils.findRequiredView(source, R.id.backBtn, "method 'onViewClicked'");
        backBtnView = view;
        // Debouncing listeners forward all three clicks to the single handler, which tells them
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.all_canEat, "method 'onViewClicked'");
        allCanEatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_nutruent_query, "method 'onViewClicked'");
        nutruentQueryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


    }

    /**
     * A second call throws, because target is cleared on the first call.
     */
    @Override
    public void unbind() {
        RecipeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleText = null;
        target.tabLayout = null;
        target.appBarLayout = null;
        target.viewPager = null;
        target.calendarView = null;
        target.nutritionRoot = null;
        target.arl_hint = null;
        target.tvNutrition = null;
        target.tvEnergy = null;

        // Listeners are removed before the references are dropped so the views no longer call into
        // the activity.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        allCanEatView.setOnClickListener(null);
        allCanEatView = null;
        nutruentQueryView.setOnClickListener(null);
        nutruentQueryView = null;


    }
}
