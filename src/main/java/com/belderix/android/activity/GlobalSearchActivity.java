/*
 * Global search screen that switches between a suggestion area, holding search history tags and
 * hot keywords, and a tabbed result pager. A submitted query is saved to history and then arrives
 * as a search intent in onNewIntent, which shows the results and hands the query to the pager
 * adapter. An intent without the search action switches back to the suggestion area instead.
 * History is kept locally under separate keys for logged-in users and tourists; logged-in users'
 * history is fetched from the server and cached. Hot keywords are requested by life stage and
 * paged in groups of five.
 */
package com.belderix.android.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.tabs.TabLayout;
import com.belderix.android.R;
import com.belderix.android.adapter.GlobalSearchResultAdapter;
import com.belderix.android.adapter.KnowledgeHotSearchAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.fragment.GlobalSearchResultFragment;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.GlobalHotSearchBean;
import com.belderix.android.netWork.beans.GlobalSearchHisBean;
import com.belderix.android.netWork.beans.HotSearchKeywordBean;
import com.belderix.android.netWork.beans.UrlBean;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.view.FlowTagLayout;

import java.util.Collections;
import java.util.List;

import static android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH;

/**
 * 全局搜索
 *
 */

public class GlobalSearchActivity extends BaseActivity {

    @BindView(R.id.search_view)
    SearchView mSearchView;
    @BindView(R.id.rv_hot_search)
    RecyclerView mRvHotSearch;
    @BindView(R.id.vp_result)
    ViewPager mVpResult;

    @BindView(R.id.history_tag_layout)
    FlowTagLayout mHistoryTagLayout;
    @BindView(R.id.tab_category)
    TabLayout mTabCategory;

    /**
     * Shows whichever history list matches the current login state.
     */
    private ArrayAdapter<String> historyAdapter;
    private KnowledgeHotSearchAdapter hotSearchAdapter;
    private String searchHint;
    /**
     * Intent extra holding the hint text. When it is absent, the hint saved under
     * "home_search_hint" is used instead.
     */
    public static final String POST_SEARCH_PARAM = "com.belderix.android.activity.global.searchHint";
    /**
     * Name of the private preferences file that holds both history lists.
     */
    public static final String SEARCH_SP_TAG = "com.belderix.android.activity.globalSearchHistory";
    public static final String USER_SEARCH_HISTORY = "globalUserSearchList";
    public static final String TOURIST_SEARCH_HISTORY = "globalTouristSearchList";

    /**
     * Keeps the query text from the last search intent.
     */
    private String query = "";
    /**
     * The next hot-keyword page to request. onHotSearchLoaded wraps it into the range 1 to
     * pageCount after each successful load.
     */
    private int hotSearchPage = 1;
    private SharedPreferences searchPrefs;
    private SharedPreferencesHelper prefsHelper;
    private DefaultLifeStageSharedpreferenceUtil lifeStageUtil;
    @BindView(R.id.history_container)
    View mHistoryContainer;
    @BindView(R.id.search_container)
    View mSearchContainer;
    @BindView(R.id.group_result)
    Group mGroupResult;
    @BindView(R.id.tv_hot_search_hint)
    TextView mTvHotSearchHint;
    /**
     * Stays -1 when no life stage is stored, and is sent as "-1" to the hot-search request.
     */
    private int lifeStage = -1;//阶段 0-备孕 1-孕期 2-育儿


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_global_search);
        searchPrefs = getApplication().getSharedPreferences(SEARCH_SP_TAG, MODE_PRIVATE);
        prefsHelper = new SharedPreferencesHelper(this);
        lifeStageUtil = new DefaultLifeStageSharedpreferenceUtil(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        //获取searHint
        searchHint = getIntent().getStringExtra(POST_SEARCH_PARAM);
        // Falls back to the saved home hint when the launching intent carries no hint.
        searchHint = searchHint == null ? prefsHelper.getString("home_search_hint") : searchHint;
        String hotsearchLablehint = "妈妈们都在关注";
        LifeStageBean lifeStageBean = lifeStageUtil.getFromSp();
        if (lifeStageBean != null) {
            int lifeindex = -1;
            // Only the strings "0", "1" and "2" map to a stage. Any other value leaves lifeStage
            // at -1 and keeps the generic label.
            switch (lifeStageBean.life_stage) {//0-备孕 1-孕期 2-育儿
                case "0":
                    lifeindex = 0;
                    break;
                case "1":
                    lifeindex = 1;
                    break;
                case "2":
                    lifeindex = 2;
                    break;
            }
            switch (lifeindex) {
                case 0:
                    lifeStage = 0;
                    hotsearchLablehint = "备孕妈妈都在关注";
                    break;
                case 1:
                    lifeStage = 1;
                    hotsearchLablehint = "孕期妈妈都在关注";
                    break;
                case 2:
                    lifeStage = 2;
                    hotsearchLablehint = "宝妈都在关注";
                    break;
            }
        }
        mTvHotSearchHint.setText(hotsearchLablehint);//热搜热词的提示语
        initSearView();
        initHistory();

//初始搜索结果归类区域的滚动界面的适配器设置
        GlobalSearchResultAdapter adapter = new GlobalSearchResultAdapter(getSupportFragmentManager());

        mVpResult.setAdapter(adapter);
        // The tab row takes its tabs from the pager adapter, so both always show the same
        // categories.
        mTabCategory.setupWithViewPager(mVpResult);
        FlexboxLayoutManager mFlexboxLayoutManager = new FlexboxLayoutManager(this);
        // In the flexbox library, 0 is row direction and flex-start justification, so keywords
        // wrap left to right.
        mFlexboxLayoutManager.setFlexDirection(0);
        mFlexboxLayoutManager.setJustifyContent(0);
        mRvHotSearch.setLayoutManager(mFlexboxLayoutManager);
        hotSearchAdapter = new KnowledgeHotSearchAdapter(this);
        // Tapping a hot keyword submits it just as if it had been typed.
        hotSearchAdapter.setListener(this::applyQuery);
        mRvHotSearch.setAdapter(hotSearchAdapter);
        loadHotSearch(hotSearchPage);
    }

    private void applyQuery(String query) {
        // Passing true submits the query, which runs onQueryTextSubmit and then the search intent.
        mSearchView.setQuery(query, true);
    }

    /**
     * 初始化SearchView
     */
    public void initSearView() {
        // Ties the view to this activity's searchable configuration, so a submitted query becomes
        // an ACTION_SEARCH intent. The keyboard's search key is routed to onEditorAction, and the
        // clear button is routed to onClearClicked.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        SearchView.SearchAutoComplete mEdit = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        View mSearchClearBtn = mSearchView.findViewById(R.id.search_close_btn);
        mSearchClearBtn.setOnClickListener(this::onClearClicked);
        mEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEdit.setImeOptions(IME_ACTION_SEARCH);
        mSearchView.setQueryHint(searchHint);//设置提示语
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning true consumes the submit. A query over 32 characters is therefore
                // neither saved nor searched.
                if (s.length() > 32) {
                    ToastUtils.showShort(getApplicationContext(), "不能输入超过32个字符");
                    return true;
                }
                if (GlobalVariableUtil.hasLogin) {
                    saveSearchHistory(USER_SEARCH_HISTORY, s, true);
                } else {
                    saveSearchHistory(TOURIST_SEARCH_HISTORY, s, false);
                }
                // Returning false lets the SearchView carry out its default submit, which sends
                // the search intent.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The text is cut to 32 characters without submitting. Setting it calls this
                // listener again with the shortened text.
                if (s.length() > 32) {
                    ToastUtils.showShort(getApplicationContext(), "不能输入超过32个字符");
                    String maxCon = s.substring(0, 32);
                    mSearchView.setQuery(maxCon, false);
                }
                // Blank text starts this activity again with an intent that has no action, and
                // onNewIntent treats that as a request to show the suggestion area.
                if (s.trim().length() == 0) {
                    startActivity(new Intent(GlobalSearchActivity.this, GlobalSearchActivity.class));
                    return true;
                }
                return false;
            }
        });
        mEdit.setOnEditorActionListener(this::onEditorAction);

    }

    /**
     * Clears the text without submitting, then starts the same action-less intent as blank input
     * does, to return to the suggestion area.
     */
    private void onClearClicked(View view) {
        mSearchView.clearFocus();
        mSearchView.setQuery("", false);
        startActivity(new Intent(this, GlobalSearchActivity.class));
    }

    /**
     * An empty box falls back to the hint. For example, an empty box with hint "A" submits "A".
     * The submitted text is always trimmed, and returning true consumes the editor action.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == IME_ACTION_SEARCH) {
            String query = mSearchView.getQuery().toString();
            if (TextUtils.isEmpty(query)) {
                query = searchHint;
            }
            if (TextUtils.isEmpty(query.trim())) {
                ToastUtils.showShort(getApplicationContext(), "请输入搜索关键词");
            }
            mSearchView.setQuery(query.trim(), true);
        }
        return true;
    }

    @Override
    protected void onResume() {
        StatisticalTools.onPageStart(this
                .getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(this
                .getComponentName().getClassName());
        super.onPause();
    }

    /**
     * 保存搜索历史记录,有则重新排序，无则创建并保存
     *
     * @param spTag
     * @param sHistory
     * @param needReverse
     */
    private void saveSearchHistory(String spTag, String sHistory, boolean needReverse) {

        // Saves a submitted query into the history list named by spTag. A new query is appended.
        // Once 15 entries exist, the first 15 are kept, the first of them is removed and the new
        // one is appended, so the list stays at 15. A query that is already present is moved to
        // the end of the stored list, where new entries also go.
        List<String> historyList = SharedPreferencesHelper.getStringList(searchPrefs, spTag, needReverse);
        if (!historyList.contains(sHistory)) {//查询历史里面没有输入的查询则添加
            if (GlobalVariableUtil.hasLogin) {
                Collections.reverse(historyList);//反转集合，将最新的条目放在首部
            }
            if (historyList.size() >= 15) {//达到15条记录时 取前15条，移除第一条后再添加
                List<String> subHistoryList = historyList.subList(0, 15);
                subHistoryList.remove(0);
                subHistoryList.add(sHistory);
                SharedPreferencesHelper.saveStringList(searchPrefs, spTag, subHistoryList);
            } else {
                SharedPreferencesHelper.addString(searchPrefs, spTag, sHistory);
            }

        } else {//查询历史里已有查询则将原查询项移到头部
            List<String> reOrderList = SharedPreferencesHelper.getStringList(searchPrefs, spTag, false);
            reOrderList.remove(sHistory);
            reOrderList.add(sHistory);
            SharedPreferencesHelper.saveStringList(searchPrefs, spTag, reOrderList);
        }
    }

    /**
     * Intents without the search action reload the history tags from local storage and show the
     * suggestion area. The history container is only made visible here, never hidden. Search
     * intents switch to the first result tab and the result area, then pass the query to the pager
     * adapter.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getAction() == null || !Intent.ACTION_SEARCH.equals(intent.getAction())) {
            //提示可搜素热词界面切换，当点击再次打开搜索框时切换回到提示搜索热词界面
            if (GlobalVariableUtil.hasLogin) {
                historyAdapter.clear();
                historyAdapter.addAll(SharedPreferencesHelper.getStringList(searchPrefs, USER_SEARCH_HISTORY, true));
            } else {
                historyAdapter.clear();
                historyAdapter.addAll(SharedPreferencesHelper.getStringList(searchPrefs, TOURIST_SEARCH_HISTORY, true));
            }
            if (historyAdapter.getCount() > 0) {
                mHistoryContainer.setVisibility(View.VISIBLE);
            }
            showSearchView();
            return;
        }
// 检查当前的视图
        if (mVpResult.getCurrentItem() != 0) {
            mVpResult.setCurrentItem(0);
        }
        StatisticalTools.eventCount(this, "B020_0019");
        onEnd();
        query = intent.getStringExtra(SearchManager.QUERY);
        // Only fragments already attached are told to reload now; each one reads the query after
        // adapter.search has stored it.
        GlobalSearchResultAdapter adapter = (GlobalSearchResultAdapter) mVpResult.getAdapter();
        if (adapter != null) {
            adapter.search(query);
            GlobalSearchResultFragment goodsFragment = (GlobalSearchResultFragment) adapter
                    .getItem(0);
            GlobalSearchResultFragment contentFragment = (GlobalSearchResultFragment) adapter
                    .getItem(1);
            if (goodsFragment.isAdded()) {
                goodsFragment.loadData();
            }
            if (contentFragment.isAdded()) {
                contentFragment.loadData();
            }
        }


    }

    /**
     * Hides the suggestion area and shows the results; showSearchView does the reverse.
     */
    private void onEnd() {
        if (mSearchContainer.getVisibility() != View.GONE) {
            mSearchContainer.setVisibility(View.GONE);
        }
        if (mGroupResult.getVisibility() != View.VISIBLE) {
            mGroupResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示提示搜索热词界面
     */
    private void showSearchView() {
        if (mSearchContainer.getVisibility() != View.VISIBLE) {
            mSearchContainer.setVisibility(View.VISIBLE);
        }
        if (mGroupResult.getVisibility() != View.GONE) {
            mGroupResult.setVisibility(View.GONE);
        }
    }

    /**
     * Logged-in users lose any stored tourist history. Their own history is fetched from the
     * server when online, or read from the local cache when offline. Tourists only ever see the
     * local tourist list.
     */
    private void initHistory() {
        historyAdapter = new ArrayAdapter<String>(this, R.layout.hot_search_tag_item, R.id.hot_food_tag_tv);
        mHistoryTagLayout.setAdapter(historyAdapter);
        mHistoryTagLayout.setOnTagClickListener(this::onHistoryTagClick);
        if (GlobalVariableUtil.hasLogin) {
            //如果已登录，将原存在本地的游客历史搜索清空
            SharedPreferencesHelper.clearStringList(searchPrefs, TOURIST_SEARCH_HISTORY);

            if (DeviceInfo.isNetworkConnected(this)) {
                String encryptPhone = SharedPreferencesHelper.getEncryptedMobile();
                String mallPass = prefsHelper.getString("mall_password");
                ApiClient.getInstance().getGlobalSearchHistory(encryptPhone, mallPass, "1")
                        .subscribe(this::onHistoryLoaded, this::onHistoryLoadError);
            } else {
                loadLocalHistory();
            }
        } else {
            //查询本地的游客搜索历史
            List<String> historyList = SharedPreferencesHelper.getStringList(searchPrefs, TOURIST_SEARCH_HISTORY, true);
            historyAdapter.clear();
            historyAdapter.addAll(historyList);
            if (historyList.size() > 0) {
                mHistoryContainer.setVisibility(View.VISIBLE);
            } else {
                mHistoryContainer.setVisibility(View.GONE);
            }
        }
    }

    private void onHistoryTagClick(FlowTagLayout parent, View view, int position) {
        String query = historyAdapter.getItem(position);
        mSearchView.setQuery(query, true);
    }

    /**
     * Shows at most 15 server entries, in server order, and caches them under USER_SEARCH_HISTORY.
     * An empty or missing list hides the section and clears the cache.
     */
    private void onHistoryLoaded(GlobalSearchHisBean bean) {
        if (bean == null) return;
        List<String> historyStrs = bean.getContent();
        if (historyStrs != null && historyStrs.size() > 0) {
            if (historyStrs.size() > 15) {//如果大于15条记录 只保留前15条
                historyStrs = historyStrs.subList(0, 15);
            }
            historyAdapter.clear();
            historyAdapter.addAll(historyStrs);
            mHistoryContainer.setVisibility(View.VISIBLE);
            //将本地搜索历史保存
            Collections.reverse(historyStrs);
            SharedPreferencesHelper.saveStringList(searchPrefs, USER_SEARCH_HISTORY, historyStrs);
        } else {
            mHistoryContainer.setVisibility(View.GONE);
            historyAdapter.clear();
            SharedPreferencesHelper.clearStringList(searchPrefs, USER_SEARCH_HISTORY);
        }
    }

    /**
     * Any failure to fetch history falls back to the locally cached list.
     */
    private void onHistoryLoadError(Throwable e) {
        loadLocalHistory();
    }

    private void loadLocalHistory() {
        List<String> historyList = SharedPreferencesHelper.getStringList(searchPrefs, USER_SEARCH_HISTORY, true);
        historyAdapter.clear();
        historyAdapter.addAll(historyList);
        if (historyList.size() > 0) {
            mHistoryContainer.setVisibility(View.VISIBLE);
        } else {
            mHistoryContainer.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.query_cancel, R.id.tv_change_hot_search, R.id.tv_clear_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Requests the page that the last successful load already advanced to.
            case R.id.tv_change_hot_search://换一批热搜
                loadHotSearch(hotSearchPage);
                break;
            case R.id.tv_clear_history://点击清空历史
                // Clearing only happens when entries are shown. Logged-in users need a connection
                // because the server list is cleared first; tourist history is cleared locally at
                // once.
                if (historyAdapter.getCount() > 0) {
                    if (GlobalVariableUtil.hasLogin) {
                        if (DeviceInfo.isNetworkConnected(this)) {
                            clearRemoteHistory();
                        } else {
                            ToastUtils.showShort(getApplicationContext(), R.string.network_failure);
                        }
                    } else {
                        mHistoryContainer.setVisibility(View.GONE);
                        historyAdapter.clear();
                        SharedPreferencesHelper.clearStringList(searchPrefs, TOURIST_SEARCH_HISTORY);
                    }
                }
                break;
            case R.id.query_cancel:
                finish();
                break;

        }
    }

    /**
     * Asks the server to clear the logged-in user's history, then handles the result in
     * onHistoryCleared or onHistoryClearError.
     */
    private void clearRemoteHistory() {
        String encryptPhone = SharedPreferencesHelper.getEncryptedMobile();
        String mallPass = prefsHelper.getString("mall_password");
        ApiClient.getInstance().getGlobalSearchUrl(encryptPhone, mallPass)
                .subscribe(this::onHistoryCleared, this::onHistoryClearError);
    }

    private void onHistoryCleared(UrlBean bean) {
        // 判断历史记录是否清除成功
        if (("0").equals(bean.status)) {
            mHistoryContainer.setVisibility(View.GONE);
            historyAdapter.clear();
            SharedPreferencesHelper.clearStringList(searchPrefs, USER_SEARCH_HISTORY);
        } else {
            ToastUtils.showShort(getApplicationContext(),
                    getString(R.string.server_failure));
        }

    }

    private void onHistoryClearError(Throwable e) {
        ToastUtils.show(getApplicationContext(), R.string.network_throwable, Toast.LENGTH_SHORT);

    }

    /**
     * Requests one page of hot keywords for the current life stage. Offline, only a toast is shown
     * and the page stays unchanged.
     */
    private void loadHotSearch(int page) {
        if (DeviceInfo.isNetworkConnected(this)) {
            ApiClient.getInstance().getGlobalHotSearch(String.valueOf(lifeStage), String.valueOf(page))
                    .subscribe(this::onHotSearchLoaded, this::onHotSearchError);
        } else {
            ToastUtils.showShort(getApplicationContext(), R.string.network_failure);
        }
    }

    private void onHotSearchLoaded(GlobalHotSearchBean bean) {
        if (bean == null) {
            return;
        }
        // A non-zero status or an empty list keeps both the current keywords and the current page.
        if (bean.getStatus() == 0) {
            List<HotSearchKeywordBean> keywordBeans = bean.getContent();
            if (keywordBeans != null && keywordBeans.size() > 0) {
                hotSearchAdapter.setKeywords(keywordBeans);
                // pageCount is the total divided by 5, rounded up, and the page then cycles
                // through it. For example, a total of 12 gives 2 plus 1, so 3 pages; page 3
                // becomes 3 % 3 = 0 and then 1, so the pages go 1, 2, 3, 1 and so on.
                int pageCount = bean.getTotalAmount() / 5;
                // 是否有余数
                if (bean.getTotalAmount() % 5 > 0) {
                    pageCount = pageCount + 1;
                }
                hotSearchPage = hotSearchPage % pageCount;
                Log.e("page1", hotSearchPage + "");
                hotSearchPage++;
                Log.e("page2", hotSearchPage + "");

            }
        }
    }

    /**
     * The page stays unchanged, so the next "change batch" tap requests the same page again.
     */
    private void onHotSearchError(Throwable e) {
        ToastUtils.showShort(getApplicationContext(), R.string.network_throwable);


    }

}
