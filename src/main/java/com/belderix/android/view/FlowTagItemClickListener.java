/*
 * Callback for a tap on a FlowTagLayout tag, with the tag's view and adapter position.
 */
package com.belderix.android.view;

import android.view.View;

public interface FlowTagItemClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
