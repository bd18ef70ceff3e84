/*
 * Callback reporting a clicked item's position and its associated object.
 */
package com.belderix.android.adapter.listener;

public interface OnItemClickListener {
    void click(int position, Object object);
}
