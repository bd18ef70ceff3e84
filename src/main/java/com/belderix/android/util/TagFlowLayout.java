/*
 * Builds one clickable child per adapter item and keeps the chosen positions in a set, which
 * refreshStates copies into each child's selected and checked state. Setting an adapter or
 * changing its data clears the selection and rebuilds all children. A tap toggles its position
 * under the limit rule and reports a copy of the set.
 */
package com.belderix.android.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

// Flow layout of selectable tags. A tap toggles the tag and reports the selected positions.
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter adapter;
    private OnSelectListener onSelectListener;
    /**
     * -1 by default, so any number of tags may be chosen.
     */
    private int maxSelectCount = -1;
    /**
     * Positions index the children in adapter order, which buildTags keeps.
     */
    private final Set<Integer> selectedPositions = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    // A value below 1 means no limit.
    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
        // Lowering the limit below the current count drops the whole selection rather than
        // trimming it.
        if (count > 0 && selectedPositions.size() > count) {
            selectedPositions.clear();
            refreshStates();
        }
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selectedPositions);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // The layout replaces any listener the adapter had before.
        adapter.setOnDataChangedListener(this);
        selectedPositions.clear();
        buildTags();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onChanged() {
        selectedPositions.clear();
        buildTags();
    }

    @SuppressWarnings("unchecked")
    private void buildTags() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            // Clickable is set so that tags which are not clickable by default still get taps.
            tag.setClickable(true);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                }
            });
            addView(tag);
        }
        refreshStates();
    }

    private void toggle(int position) {
        if (selectedPositions.contains(position)) {
            // Set.remove takes an Object, so the int is boxed and this removes the value, not an
            // index.
            selectedPositions.remove(position);
        } else if (maxSelectCount == 1) {
            selectedPositions.clear();
            selectedPositions.add(position);
        } else if (maxSelectCount > 0 && selectedPositions.size() >= maxSelectCount) {
            // A refused tap returns before the refresh and the listener. For example, limit 3 with
            // {0, 2, 5} chosen ignores a tap on 4.
            return;
        } else {
            selectedPositions.add(position);
        }
        refreshStates();
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selectedPositions));
        }
    }

    private void refreshStates() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean selected = selectedPositions.contains(i);
            child.setSelected(selected);
            // Checkable children, such as SmoothCheckBox, also get setChecked so they draw their
            // checked look.
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(selected);
            }
        }
    }
}
