/*
 * Shows daily nutrition guidance as five swipeable pages, one per stage: general, three pregnancy
 * periods and breastfeeding. initData reads the stored life stage and due date, turns the due date
 * into days of pregnancy, maps that to a page index with calculateStage, and opens the pager on
 * that page with its tab marked as current. SampleFragmentPagerAdapter builds a PageFragment per
 * index plus the custom tab views, and each PageFragment lists a stage image row followed by one
 * text row. The page index is the shared key: titles, pageImages and calculateStage's results all
 * use 0 to 4 in the same order.
 */
package com.belderix.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.DateUtil;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.StatisticalTools;

/**
 * 每日营养补充量查询界面，以ViewPager的形式展示
 */
public class NutruentQueryActivity extends BaseActivity {

    @BindView(R.id.backBtn)
    Button backBtn;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.tab_nutruent_query)
    TabLayout tabNutruentQuery;
    @BindView(R.id.vp_nutruent_query)
    ViewPager vpNutruentQuery;
    /**
     * Page index from calculateStage; it picks both the opening page and the tab marked as
     * current.
     */
    int currentStage;
    private DefaultLifeStageSharedpreferenceUtil spUtil;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_nutruent_query);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setText("每日营养补充查询");

    }

    @Override
    public void initData() {
        super.initData();
        spUtil = new DefaultLifeStageSharedpreferenceUtil(this);


        // Read from the currentTimeStamp extra in seconds, defaulting to the current time.
        long currentTimeStamp = getIntent().getLongExtra("currentTimeStamp", System.currentTimeMillis() / 1000);
        LifeStageBean fromSp = spUtil.getFromSp();
        // With nothing stored, life stage and due date stay empty, and the empty life stage makes
        // calculateStage return 0.
        String life_stage = "";
        String due_date = "";
        if (fromSp != null) {
            due_date = fromSp.due_date;
            life_stage = fromSp.life_stage;
        }
        // A 280-day term is assumed: the day gap between the given day and the due date is
        // subtracted from 280.
        int days_for_birth = 280 - DateUtil.daysBetween(DateUtil.getStringTime(String.valueOf(currentTimeStamp)), due_date);


        LogUtils.e("====================days_for_birth营养查询:" + days_for_birth);

        currentStage = calculateStage(life_stage, days_for_birth);
        SampleFragmentPagerAdapter adapter = new SampleFragmentPagerAdapter(getSupportFragmentManager(), this, currentStage);
        vpNutruentQuery.setAdapter(adapter);

        // setupWithViewPager creates the tabs from the adapter's titles, so the custom tab views
        // can only be set after it.
        tabNutruentQuery.setupWithViewPager(vpNutruentQuery);


        // Iterate over all tabs and set the custom view
        for (int i = 0; i < tabNutruentQuery.getTabCount(); i++) {
            TabLayout.Tab tab = tabNutruentQuery.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(adapter.getTabView(i));

            }
        }
        // Opens the pager on the computed stage, e.g. stage 2 shows the 孕中期 page.
        vpNutruentQuery.setCurrentItem(currentStage);
    }

    @Override
    protected void onResume() {
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    /**
     * 根据life_stage和怀孕天数，计算出当前时期对应的页面下标
     *
     * @param life_stage     1=孕期,2=哺乳期,0=未怀孕未哺乳
     * @param days_for_birth 怀孕天数：1-90 为孕早期；91-180 为孕中期；大于180为孕晚期；负数为哺乳期
     * @return 0,1,2,3,4 分别为普通人，孕前期，孕中期，孕晚期，哺乳期
     */
    private int calculateStage(String life_stage, int days_for_birth) {
        // For life stage "1", 1 to 90 days gives 1, 91 to 180 gives 2, 181 or more gives 3 and a
        // negative count gives 4; e.g. 150 days gives 2. Exactly 0 days matches none of these and
        // falls through to 0, as does any unknown life stage.
        if ("1".equals(life_stage)) {
            if (days_for_birth >= 1 && days_for_birth <= 90) {
                return 1;
            } else if (days_for_birth >= 91 && days_for_birth <= 180) {
                return 2;
            } else if (days_for_birth >= 181) {
                return 3;
            } else if (days_for_birth < 0) {
                return 4;
            }
        } else if ("0".equals(life_stage)) {
            return 0;
        } else if ("2".equals(life_stage)) {
            return 4;
        }
        return 0;
    }

    public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Five pages, matching the five titles and the five entries of pageImages.
         */
        final int count = 5;
        private String titles[] = new String[]{"普通人", "孕前期", "孕中期", "孕晚期", "哺乳期"};
        private Context context;

        private int currentIndex;

        public SampleFragmentPagerAdapter(FragmentManager fm, Context context, int currentIndex) {
            super(fm);
            this.context = context;
            this.currentIndex = currentIndex;


        }

        public View getTabView(int position) {
            // Inflates a tab showing its title; only the tab at currentIndex makes the
            // current-period label visible.
            View v = LayoutInflater.from(context).inflate(R.layout.nutruent_query_header_tab, null);
            TextView tv = (TextView) v.findViewById(R.id.everyman_tv);
            tv.setText(titles[position]);
            TextView current = (TextView) v.findViewById(R.id.current_pregnancy_iv);
            if (position == currentIndex) {
                current.setVisibility(View.VISIBLE);
                current.setText("当前时期");
            }
            return v;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment for the index yet, and
            // each new fragment carries just its index.
            return PageFragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Generate title based on item position
            return titles[position];
        }

        @Override
        public int getCount() {
            return count;
        }
    }

    public static class PageFragment extends BaseFragment {
        public static final String ARG_PAGE = "ARG_PAGE";
        /**
         * Header images indexed by stage, in the same order as the tab titles.
         */
        private static int[] pageImages;

        static {
            pageImages = new int[]{
                    R.drawable.everyman, R.drawable.progestation, R.drawable.second_trimester, R.drawable.late_pregnancy, R.drawable.lactation
            };
        }

        private int position;

        public static PageFragment newInstance(int position) {

            Bundle args = new Bundle();
            // The index goes into the arguments bundle, which the framework restores when it
            // recreates the fragment, and onCreate reads it back.
            args.putInt(ARG_PAGE, position);
            PageFragment fragment = new PageFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            position = getArguments().getInt(ARG_PAGE);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_nutruent_page, container, false);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

            LinearLayoutManager verticalLayoutManager =
                    new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(verticalLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Each page lists two rows built from its stage index and the shared image table.
            recyclerView.setAdapter(new NutruentPageAdapter(position, pageImages));

            return view;
        }

        private class NutruentPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            int[] images;
            private final int stage;

            // Header row showing the image of the current stage
            class ImageViewHolder extends RecyclerView.ViewHolder {
                private ImageView imageView;

                public ImageViewHolder(View view) {
                    super(view);
                    imageView = (ImageView) view.findViewById(R.id.everyman_iv);
                }
            }

            // Row showing the nutrition text
            class TextViewHolder extends RecyclerView.ViewHolder {
                private TextView textView;

                public TextViewHolder(View view) {
                    super(view);
                    textView = (TextView) view.findViewById(R.id.nutruent_query_tv);
                }
            }

            public NutruentPageAdapter(int stage, int[] images) {
                this.stage = stage;
                this.images = images;
            }

            // Create new views (invoked by the layout manager)
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {
                // View type 0 is the header image row; every other type gets the text row layout.
                if (viewType == 0) {
                    // create a new view
                    View view = LayoutInflater.from(getContext())
                            .inflate(R.layout.nutruent_query_header_iv, parent, false);
                    ImageViewHolder vh = new ImageViewHolder(view);
                    return vh;
                } else {
                    // create a new view
                    View view = LayoutInflater.from(getContext())
                            .inflate(R.layout.nutruent_query_item, parent, false);
                    TextViewHolder vh = new TextViewHolder(view);
                    return vh;
                }
            }

            // Replace the contents of a view (invoked by the layout manager)
            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                         int position) {

                // The header shows pageImages[stage]; the text row shows the same nutruent_query
                // string on every page.
                if (holder instanceof ImageViewHolder) {
                    ((ImageViewHolder) holder).imageView.setBackgroundResource(images[stage]);
                } else if (holder instanceof TextViewHolder) {
                    ((TextViewHolder) holder).textView.setText(R.string.nutruent_query);

                }

            }

            // Return the size of your dataset (invoked by the layout manager)
            @Override
            public int getItemCount() {
                // Always two rows: the image header at position 0 and the text at position 1,
                // matching getItemViewType.
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                if (position == 0) {
                    return 0;
                } else {
                    return 1;
                }
            }
        }
    }
}
