/*
 * Inflates the record screen and sets its title text. The view is inflated again on every
 * onCreateView call.
 */
package com.belderix.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.base.BaseFragment;

public class RecordFragment extends BaseFragment {
    private View rootView;

    private TextView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_record, container, false);
        // showInAppCard must run first, because it looks up the title view that setupTitle writes
        // to.
        showInAppCard();
        setupTitle();
        return rootView;
    }

    private void showInAppCard() {
        titleView = (TextView) rootView.findViewById(R.id.titleText);
    }

    private void setupTitle() {
        titleView.setText("记录");
    }
}
