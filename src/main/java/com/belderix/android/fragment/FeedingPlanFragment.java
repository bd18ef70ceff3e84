/*
 * Shows one page of a feeding plan. newInstance packs the plan content, ad link, ad logo and page
 * position into arguments, and onCreate unpacks them. onCreateView combines them with the stored
 * birth-day count and a tip list read from an asset JSON file to build the list adapter. The
 * adapter reports item clicks back through click, which opens the plan-change screen or the ad
 * link.
 */
package com.belderix.android.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belderix.android.R;
import com.belderix.android.activity.ChangeFeedingPlanActivity;
import com.belderix.android.adapter.FeedingPlanRecyclerAdapter;
import com.belderix.android.adapter.listener.OnItemClickListener;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.mvp.ABean.FeedPlanBean;
import com.belderix.android.mvp.ABean.FeedingInstructionBean;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.ReadAssetsFileUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;

import java.util.List;

public class FeedingPlanFragment extends BaseFragment implements OnItemClickListener {
    private View rootView;
    private RecyclerView recyclerView;
    private FeedPlanBean.ContentBean content;
    private String adLink;
    private String adLinkLogo;
    private int position;
    private SharedPreferencesHelper prefs;

    /**
     * position is added to the stored birth-day count when the week's tip is chosen, so it shifts
     * which week's tip this page shows.
     */
    public static FeedingPlanFragment newInstance(FeedPlanBean.ContentBean contentBean, String adLink, String adLinkLogo, int position) {
        Bundle args = new Bundle();
        args.putSerializable("content", contentBean);
        args.putString("adLink", adLink);
        args.putString("adLinkLogo", adLinkLogo);
        args.putInt("position", position);
        FeedingPlanFragment fragment = new FeedingPlanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is read without a null check, so the fragment must be created through
        // newInstance.
        content= (FeedPlanBean.ContentBean) (getArguments().getSerializable("content"));
        adLink = getArguments().getString("adLink");
        adLinkLogo = getArguments().getString("adLinkLogo");
        position = getArguments().getInt("position",0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feeding_plan, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        prefs=new SharedPreferencesHelper(getContext());
        int birthDays = 0;
        // A missing or empty birth_days value leaves birthDays at 0, while a non-numeric value
        // makes Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(prefs.getString("birth_days"))) {
            birthDays = Integer.valueOf(prefs.getString("birth_days"));
        }
        boolean isDayMoreThan240 = false;
        // Both thresholds are strict: exactly 240 days gives isDayMoreThan240 false, and 241 gives
        // true.
        if (birthDays > 240) {
            isDayMoreThan240 = true;
        }
        boolean isDayMoreThan180 = false;
        if (birthDays > 180) {
            isDayMoreThan180 = true;
        }
        List<String> feedingInstructions = ((FeedingInstructionBean) ReadAssetsFileUtils.getAssetContents(getContext(),
                "feeding_instructions.json", FeedingInstructionBean.class)).getInstructions();
        // The week index counts from day 1. birthDays 10 with position 3 gives (9 + 3) / 7 = 1,
        // and birthDays 0 with position 0 gives -1 / 7, which Java truncates to 0. Anything past
        // week 51 is capped at 51.
        int weekIndex = (birthDays-1 + position) / 7;
        if (weekIndex > 51) {
            weekIndex = 51;
        }
        String feedingTip = feedingInstructions.get(weekIndex);
        LogUtils.e("weekIndex----------------position--"+position+";birthDays--"+birthDays+",weekIndex--"+weekIndex);
        FeedingPlanRecyclerAdapter adapter =
                new FeedingPlanRecyclerAdapter(getContext(),content, isDayMoreThan180,
                        isDayMoreThan240, feedingTip, adLinkLogo);
        adapter.setClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void click(int pos, Object obj) {
        // obj is matched against two label strings, and any other value does nothing. The second
        // branch acts only for a non-empty adLink, which is parsed as a URI and opened with
        // ACTION_VIEW.
        if (obj.equals("更改计划")) {
            Intent intent=new Intent(getContext(), ChangeFeedingPlanActivity.class);
            getContext().startActivity(intent);
        } else if (obj.equals("广告")) {
            if (!TextUtils.isEmpty(adLink)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(adLink));
                getContext().startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticalTools.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticalTools.onPageEnd(getClass().getSimpleName());
    }
}
