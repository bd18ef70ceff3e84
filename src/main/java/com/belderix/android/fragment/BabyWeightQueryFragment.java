/*
 * Lists reference weight and length ranges for one gender in a vertical RecyclerView. The gender
 * stored in the arguments chooses either the boy or the girl set of four parallel string arrays.
 * Those arrays go to WeightQueryRecyclerAdapter as minimum and maximum weight and length. Resume
 * and pause report page start and end to StatisticalTools under the class's simple name.
 */
package com.belderix.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belderix.android.R;
import com.belderix.android.adapter.WeightQueryRecyclerAdapter;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.util.StatisticalTools;

public class BabyWeightQueryFragment extends BaseFragment {
    private int gender;

    private RecyclerView recyclerView;

    private WeightQueryRecyclerAdapter adapter;


    /**
     * 体重查询fragment
     *
     * @param gender 0 boy, otherwise girl
     * @return 加载了对应数据的fragment
     */
    public static BabyWeightQueryFragment newInstance(int gender) {
        Bundle bundle = new Bundle();
        bundle.putInt("gender", gender);
        BabyWeightQueryFragment fragment = new BabyWeightQueryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments set by newInstance. If the key is missing, Bundle.getInt returns 0,
        // which selects the boy tables.
        gender = getArguments().getInt("gender");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_baby_weight_query, container, false);

        recyclerView = rootView.findViewById(R.id.recycler_view);

        // The adapter is built here, after recyclerView is found, because showInAppCard sets the
        // layout manager and adapter on it.
        showInAppCard();
        return rootView;
    }

    private void showInAppCard() {
        // All eight arrays have 13 entries. Within one gender, index i in the weight-min,
        // weight-max, length-min and length-max arrays belongs to the same row.
        String[] boyLengthCmMin = {"48.6", "52.7", "56.5", "59.7", "62.3", "64.4", "66.0", "67.4", "68.7", "70.1", "71.4", "72.7", "73.8",};
        String[] boyLengthCmMax = {"52.2", "56.9", "61.0", "64.3", "66.9", "69.1", "70.8", "72.3", "73.7", "75.2", "76.6", "78.0", "79.3",};
        String[] boyWeightKgMin = {"2.9", "4.0", "5.1", "6.0", "6.6", "7.1", "7.5", "7.8", "8.1", "8.4", "8.6", "8.8", "9.0",};
        String[] boyWeightKgMax = {"3.7", "5.1 ", "6.4 ", "7.5 ", "8.3 ", "9.0 ", "9.4 ", "9.8 ", "10.1 ", "10.4 ", "10.7 ", "11.0 ", "11.2 ",};
        String[] girlLengthCmMin = {"48.0", "51.7", "55.3", "58.4", "61.0", "62.9", "64.5", "65.9", "67.2", "68.5", "69.8", "71.1", "72.3",};
        String[] girlLengthCmMax = {"51.4", "55.7", "59.6", "62.8", "65.4", "67.4", "69.1", "70.6", "72.1", "73.6", "75.0", "76.4", "77.7"};
        String[] girlWeightKgMin = {"2.9", "3.7", "4.7", "5.5", "6.1", "6.6", "7.0", "7.3", "7.6", "7.8", "8.0", "8.3", "8.5"};
        String[] girlWeightKgMax = {"3.6", "4.7", "5.9", "6.9", "7.7", "8.2", "8.7", "9.1", "9.4", "9.7", "10.0", "10.2", "10.5"};

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Only 0 selects the boy arrays; any other value falls through to the girl arrays.
        if (gender == 0) {
            adapter = new WeightQueryRecyclerAdapter(getContext(), boyWeightKgMin, boyWeightKgMax, boyLengthCmMin, boyLengthCmMax);

        } else {
            adapter = new WeightQueryRecyclerAdapter(getContext(), girlWeightKgMin, girlWeightKgMax, girlLengthCmMin, girlLengthCmMax);
        }
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Start is paired with the end call in onPause, both under the same class name, so each
        // visible period is reported as one page view.
        StatisticalTools.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticalTools.onPageEnd(this.getClass().getSimpleName());
    }
}
