/*
 * Holds the item list for a TagFlowLayout and lets the layout register as its change listener, so
 * notifyDataChanged makes the layout rebuild every tag.
 */
package com.belderix.android.util;

import android.view.View;

import java.util.List;

// Supplies the tag views of a TagFlowLayout, one per list item.
public abstract class TagAdapter<T> {
    private List<T> datas;
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    /**
     * Package-private, so only layouts in this package can listen, and only one at a time.
     */
    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    public int getCount() {
        // A null list counts as empty, though getItem would then throw.
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    /**
     * Subclasses build the view for each tag; the layout makes it clickable itself.
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
