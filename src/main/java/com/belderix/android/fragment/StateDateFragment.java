/*
 * Displays one date label for a page position, built from the values passed to newInstance.
 * newInstance packs the values into the arguments, onCreate reads them back under the same keys,
 * and onCreateView binds the TextView with ButterKnife before filling it in.
 */
package com.belderix.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.util.DateUtil;

/**
 * Date
 * 页面的日期显示
 *
 */

public class StateDateFragment extends BaseFragment{
    private View rootView;
    @BindView(R.id.tv_state_date)
    TextView mTvStateDate;
    /**
     * 显示的时间位置
     */
    private int datePosition;
    /**
     * 显示的样式
     */
    private int stateType;
    private String birthday;
    /**
     * 根据类型的变化位置来设置
     */
    private int startPosition;
    private String currentDate;


    /**
     * The values go into the arguments Bundle so that they survive the fragment being recreated.
     */
    public static StateDateFragment newInstance(int datePosition, int stateType,String birthday,String currentDateString, int startPosition) {
        StateDateFragment fragment = new StateDateFragment();
        Bundle args = new Bundle();
        args.putInt("datePosition", datePosition);
        args.putInt("stateType", stateType);
        args.putString("birthday", birthday);
        args.putString("currentDateString", currentDateString);
        args.putInt("startPosition", startPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, every field keeps its default of 0 or null.
            datePosition = getArguments().getInt("datePosition", 0);
            stateType = getArguments().getInt("stateType");
            birthday = getArguments().getString("birthday");
            currentDate = getArguments().getString("currentDateString");
            startPosition = getArguments().getInt("startPosition");

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_state_date, container, false);
        ButterKnife.bind(this, rootView);
        updateStateText(datePosition);
        return rootView;
    }


    /**
     * @param datePosition 位置
     */
    private void updateStateText(int datePosition) {
        // Type 1 passes a one-based position to DateUtil.weekAndDay. Type 2 computes an age at
        // currentDate shifted by datePosition - startPosition days, so positions 5 and 3 give an
        // offset of 2. Any other type leaves the layout's text unchanged.
        if (stateType == 1) {
            mTvStateDate.setText(DateUtil.weekAndDay(datePosition + 1));
        } else if (stateType == 2) {
            mTvStateDate.setText(DateUtil.getYearsOld(birthday, DateUtil.getDateOffset(currentDate, datePosition - startPosition)));
        }
    }
}
