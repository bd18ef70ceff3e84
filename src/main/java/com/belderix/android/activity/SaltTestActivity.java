/*
 * Hosts the salt test's tab pages in one container, building each page's fragment the first time
 * it is shown and reusing it afterwards. initWidget adds the tabs unselected and hooks tab
 * selection to show. initData then selects the starting tab, which is what loads the first page,
 * so it depends on tabLayout having been set by initWidget.
 */
package com.belderix.android.activity;

import androidx.fragment.app.Fragment;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.fragment.MineSaltTestFragment;
import com.belderix.android.fragment.RecordSaltTestFragment;
import com.belderix.android.fragment.TestSaltTestFragment;
import com.google.android.material.tabs.TabLayout;

// Salt-intake test: tabs test / records / mine. Extra "person" picks the first tab (0..2).
public class SaltTestActivity extends BaseActivity {
    private static final String[] TITLES = {"测试", "记录", "我的"};

    /**
     * Holds one cached fragment per tab, filled lazily by show. Its length equals TITLES, so every
     * tab position is a valid index.
     */
    private final Fragment[] pages = new Fragment[TITLES.length];
    private TabLayout tabLayout;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_salt_test);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        for (String title : TITLES) {
            // Passing false keeps every tab unselected, so the select() call in initData counts as
            // a new selection and fires onTabSelected even for tab 0.
            tabLayout.addTab(tabLayout.newTab().setText(title), false);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        int person = getIntent().getIntExtra("person", 0);
        // Out-of-range values fall back to the first tab: 5 or -1 give 0, while 2 stays 2.
        int index = person < 0 || person >= TITLES.length ? 0 : person;
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            tab.select();
        }
    }

    private void show(int index) {
        if (pages[index] == null) {
            pages[index] = create(index);
        }
        // commitAllowingStateLoss does not throw after the activity's state is saved, at the cost
        // that the page switch may be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_container, pages[index])
                .commitAllowingStateLoss();
    }

    private Fragment create(int index) {
        switch (index) {
            case 1:
                return new RecordSaltTestFragment();
            case 2:
                return new MineSaltTestFragment();
            default:
                return new TestSaltTestFragment();
        }
    }
}
