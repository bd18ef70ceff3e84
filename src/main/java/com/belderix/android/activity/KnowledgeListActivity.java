/*
 * Shows knowledge categories fetched from the server as tabs, each backed by a KnowListFragment
 * page in a ViewPager. initWidget sets up the toolbar, then onEnd installs the tab styling and
 * calls loadCategories. loadCategories checks connectivity, shows a progress dialog and requests
 * categories for the life stage stored in preferences. A response with status 0 feeds
 * showCategories, which builds tabs and fragments in the same order and links the pager back to
 * the tabs. Any other outcome dismisses the dialog and shows a tappable no-signal view that
 * retries the load.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.fragment.KnowListFragment;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.KnowledgeCategoryBean;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class KnowledgeListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.pager_know_lsit)
    ViewPager mPagerKnowList;
    @BindView(R.id.tab_know_cat)
    TabLayout mTabKnowCat;
    @BindView(R.id.stub_empty_view)
    ViewStub mStubEmpty;
    @BindView(R.id.stub_no_signal_view)
    ViewStub mStubNoSignal;

    /**
     * Null until the matching stub is inflated; afterwards kept so later calls toggle visibility
     * instead of inflating again.
     */
    private View emptyView;
    private View noSignalView;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_knowledge_list);
    }

    @Override
    public void initWidget() {
        mTvTitle.setText("知识库");
        // The navigation icon closes this screen.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolBar.inflateMenu(R.menu.menu_search);
        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Other menu items return false and are left unhandled.
                if (item.getItemId() != R.id.action_search) {
                    return false;
                }
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("search_enter", "列表页");
                // Logs the search entry point before opening KnowledgeSearchActivity.
                StatisticalTools.eventCount(KnowledgeListActivity.this, "B020_0018", paramsMap);
                startActivity(new Intent(KnowledgeListActivity.this, KnowledgeSearchActivity.class));
                return true;
            }
        });

        onEnd();
    }

    private void onEnd() {
        // The listener is installed before any tab exists, so the first tab, which addTab selects
        // automatically, is styled through it too.
        mTabKnowCat.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A selected tab gets bold 18sp text and moves the pager. The pager moves only
                // when a custom view exists, which every tab built in showCategories has.
                TextView customView = (TextView) tab.getCustomView();
                if (customView != null) {
                    customView.setTypeface(null, Typeface.BOLD);
                    customView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    // A tab tap moves the pager, whose onPageSelected selects the same tab again.
                    // That reaches the empty onTabReselected, so the two listeners do not loop.
                    mPagerKnowList.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // An unselected tab returns to normal weight at 13sp.
                TextView customView = (TextView) tab.getCustomView();
                if (customView != null) {
                    customView.setTypeface(null, Typeface.NORMAL);
                    customView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        loadCategories();
    }

    private void loadCategories() {
        // When offline, only the no-signal view is shown; no dialog is opened, so there is nothing
        // to dismiss.
        if (DeviceInfo.isNetworkConnected(this)) {
            // Hides a no-signal view left by an earlier failure, so a retry started from that view
            // clears it while loading.
            hideNoSignalView();
            DocApplication.getInstance().showOrDismissProcessDialog(this, true);
            LifeStageBean fromSp = new DefaultLifeStageSharedpreferenceUtil(this).getFromSp();
            // With no stored life stage, the request is sent with an empty string.
            String lifeStage = fromSp != null ? fromSp.life_stage : "";
            // Raw Action1 callbacks receive Object, so each one casts to the type it expects.
            ApiClient.init(UiUtils.getNetService().getNetworkHeader()).getKnowledgeCategories(lifeStage).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    onCategoriesLoaded((KnowledgeCategoryBean) o);
                }

                public void onCategoriesLoaded(KnowledgeCategoryBean o) {
                    // Every success path dismisses the progress dialog: the null and non-zero
                    // status branches do it directly, and status 0 does it inside showCategories.
                    if (o == null) {
                        DocApplication
                            .getInstance()
                            .showOrDismissProcessDialog(KnowledgeListActivity.this, false);
                        showNoSignalView();
                        return;
                    }
                    // Only status 0 counts as success; for example, status 1 takes the no-signal
                    // branch.
                    if (o.getStatus() == 0) {
                        showCategories(o);
                    } else {
                        DocApplication
                            .getInstance()
                            .showOrDismissProcessDialog(KnowledgeListActivity.this, false);
                        showNoSignalView();
                    }
                }
            }, new Action1() {
                @Override
                public void call(Object o) {
                    onLoadError((Throwable) o);
                }

                // On a request error the dialog is dismissed, a network toast is shown and the
                // no-signal view offers a retry.
                public void onLoadError(Throwable throwable) {
                    DocApplication
                        .getInstance()
                        .showOrDismissProcessDialog(KnowledgeListActivity.this, false);
                    ToastUtils.showShort(getApplicationContext(), R.string.network_throwable);
                    showNoSignalView();
                }

            });
        } else {
            showNoSignalView();
        }
    }

    private void showCategories(KnowledgeCategoryBean o) {
        List<KnowledgeCategoryBean.CatBean> menu = o.getMenu();
        List<KnowListFragment> fragmentList = new ArrayList<>();
        // A null or empty menu shows the empty view; the adapter below is still set with an empty
        // list, so the pager has zero pages.
        if (menu != null && menu.size() > 0) {
            hideEmptyView();
            for (KnowledgeCategoryBean.CatBean catBean : menu) {
                TabLayout.Tab tab = mTabKnowCat.newTab();
                tab.setTag(catBean.getCatId());
                TextView customView =
                    (TextView) LayoutInflater.from(mTabKnowCat.getContext())
                        .inflate(R.layout.layout_knowledge_tab, null);
                customView.setText(catBean.getCatName());
                tab.setCustomView(customView);
                mTabKnowCat.addTab(tab);

                Bundle args = new Bundle();
                // The category id is passed as a string under this key.
                args.putString("com.belderix.android.fragment.KnowledgeListFragment.catId", String.valueOf(catBean.getCatId()));
                KnowListFragment f = KnowListFragment.newInstance(args);
                // Fragments are added in the same order as the tabs, so tab i and page i show the
                // same category; for example, the third category is tab 2 and page 2.
                fragmentList.add(f);
            }
        } else {
            showEmptyView();
        }

        DocApplication
            .getInstance()
            .showOrDismissProcessDialog(KnowledgeListActivity.this, false);
        // The adapter keeps this list reference, so its page count and order follow fragmentList.
        KnowledgeFragmentAdapter adapter = new KnowledgeFragmentAdapter(getSupportFragmentManager(), fragmentList);
        mPagerKnowList.setAdapter(adapter);
        // A page swipe selects the matching tab, which restyles it through the listener installed
        // in onEnd.
        mPagerKnowList.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tabAt = mTabKnowCat.getTabAt(position);
                if (tabAt != null) {
                    tabAt.select();
                }
            }
        });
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

    private void showEmptyView() {
        if (emptyView == null) {
            // A ViewStub can be inflated only once, so later calls reuse emptyView and just make
            // it visible.
            emptyView = mStubEmpty.inflate();
            TextView tvNoDate = emptyView.findViewById(R.id.tv_no_data);
            tvNoDate.setText("未找到相关内容");
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void showNoSignalView() {
        if (noSignalView == null) {
            // The retry click listener is attached once, at inflation; each tap reruns
            // loadCategories.
            noSignalView = mStubNoSignal.inflate();
            TextView tvKaijiang = noSignalView.findViewById(R.id.nosignal_tv_kaijiang);
            tvKaijiang.setText("您可以点击刷新哦~");
            noSignalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategories();
                }
            });
        } else {
            noSignalView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoSignalView() {
        if (noSignalView != null) {
            noSignalView.setVisibility(View.GONE);
        }
    }


    class KnowledgeFragmentAdapter extends FragmentPagerAdapter {
        /**
         * FragmentPagerAdapter calls getItem only for positions it has not created a fragment for
         * yet, so each page's fragment comes from this list at that index.
         */
        private List<KnowListFragment> fragments;

        KnowledgeFragmentAdapter(FragmentManager fm, List<KnowListFragment> objects) {
            super(fm);
            this.fragments = objects;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


}
