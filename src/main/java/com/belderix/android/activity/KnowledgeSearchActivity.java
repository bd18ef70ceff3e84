/*
 * Searches knowledge articles: it shows hot keywords and a tag list of past queries, then runs
 * paged searches and lists the matching articles. initWidget wires up the search box, history
 * tags, result list and hot keywords. A submitted query is saved to history, and because the
 * submit handler returns false the SearchView sends an ACTION_SEARCH intent, which onNewIntent
 * turns into loadResults(1). loadResults fetches one page, and showResults then advances
 * resultPage or sets noMoreData, which the load-more paths read. setRootView has to run before
 * initWidget, because it creates the preference objects that initWidget and the history code use.
 */
package com.belderix.android.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.belderix.android.R;
import com.belderix.android.adapter.KnowledgeHotSearchAdapter;
import com.belderix.android.adapter.KnowledgeListAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.NetworkUtil;
import com.belderix.android.netWork.beans.HotSearchKeywordBean;
import com.belderix.android.netWork.beans.KnowledgeBean;
import com.belderix.android.netWork.beans.KnowledgeHotSearchBean;
import com.belderix.android.netWork.beans.KnowledgeListBean;
import com.belderix.android.netWork.beans.SearchHistoryBean;
import com.belderix.android.netWork.beans.UrlBean;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.view.FlowTagLayout;
import com.belderix.android.view.FlowTagItemClickListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;

/**
 * 资讯---搜索
 *
 */
public class KnowledgeSearchActivity extends BaseActivity {
    /**
     * Name of the private preferences file that holds both history lists; it is opened in
     * setRootView.
     */
    public static final String SEARCH_SP_TAG = "com.belderix.android.activity.knowledgeSearchHistory";
    /**
     * Intent extra key for the hint shown in the empty search box; initWidget falls back to a
     * stored home hint when this extra is absent.
     */
    public static final String POST_SEARCH_PARAM = "com.belderix.android.activity.knowledge.searchHint";
    /**
     * Preference key of the history kept while not logged in; it is wiped whenever a logged-in
     * user opens this page.
     */
    public static final String TOURIST_SEARCH_HISTORY = "knowledgeTouristSearchList";
    /**
     * Preference key of the logged-in user's history, which initHistoryTags replaces with the
     * server copy when the network is up.
     */
    public static final String USER_SEARCH_HISTORY = "knowledgeUserSearchList";

    @BindView(R.id.search_view)
    SearchView mSearchView;
    @BindView(R.id.recyclerview_result)
    RefreshRecyclerView mRvResult;
    @BindView(R.id.recyclerview_hot_search)
    RecyclerView mRvHotSearch;
    @BindView(R.id.tv_hot_food_hint)
    TextView mTvHotSearchHint;
    @BindView(R.id.tag_layout_history)
    FlowTagLayout mHistoryTagLayout;
    @BindView(R.id.layout_history)
    View mHistoryContainer;
    @BindView(R.id.layout_main)
    View mSearchContainer;
    @BindView(R.id.stub_empty)
    ViewStub mStubEmpty;
    /**
     * Query of the current search; it is set only from an ACTION_SEARCH intent and sent with every
     * result page request.
     */
    private String keyword = "";

    /**
     * Inflated lazily from mStubEmpty on the first empty first page, so it stays null until then
     * and every use checks for null.
     */
    private View emptyView;
    private space.sye.z.library.widget.a.a loadMoreFooter;
    private KnowledgeListAdapter resultAdapter;
    private ArrayAdapter<String> historyAdapter;
    private KnowledgeHotSearchAdapter hotSearchAdapter;

    /**
     * Next hot-keyword page to request; it starts at 1 and cycles through the server's pages after
     * each successful load.
     */
    private int hotSearchPage = 1;
    /**
     * Page the next result request will ask for; only showResults increases it, and new searches
     * and the close button set it back to 1.
     */
    private int resultPage = 1;
    /**
     * Used both as the page size sent to the server and as the threshold below which a returned
     * page counts as the last one.
     */
    private int pageSize = 10;
    /**
     * Set once a page comes back shorter than pageSize; each new search clears it, so load-more
     * stops only within one query.
     */
    private boolean noMoreData = false;
    private space.sye.z.library.manager.b recyclerManager;

    /**
     * Holds both history lists, read and written through SharedPreferencesHelper's static list
     * methods.
     */
    private SharedPreferences searchPrefs;
    private SharedPreferencesHelper prefsHelper;
    private DefaultLifeStageSharedpreferenceUtil lifeStageUtil;
    private String searchHint;

    /**
     * Sent with hot-keyword and result requests; it stays -1 when the stored life stage is missing
     * or is not "0", "1" or "2".
     */
    private int lifeStage = -1;

    @Override
    public void setRootView() {
        // The prefs file and helpers are created here so that they exist before initWidget reads
        // the hint, the life stage and the history.
        setContentView(R.layout.activity_knowledge_search);
        searchPrefs = getApplication().getSharedPreferences(SEARCH_SP_TAG, MODE_PRIVATE);
        prefsHelper = new SharedPreferencesHelper(this);
        lifeStageUtil = new DefaultLifeStageSharedpreferenceUtil(KnowledgeSearchActivity.this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The hint comes from the launching intent, or else from the "home_search_hint"
        // preference; it also serves as the query when the user submits an empty box.
        searchHint = getIntent().getStringExtra(POST_SEARCH_PARAM);
        if (searchHint == null) {
            searchHint = prefsHelper.getString("home_search_hint");
        }

        // General heading, used when no life stage is stored or its value is not one of the three
        // known ones.
        String hotFoodHintStr = "妈妈们都在关注";
        String hotFoodHintLifeStageStr = "";
        // The stored life stage picks both the heading above the hot keywords and the lifeStage
        // filter; for example "1" sets lifeStage to 1 with the pregnancy heading, while any other
        // value keeps -1 and the general heading.
        LifeStageBean lifeStageBean = lifeStageUtil.getFromSp();
        if (lifeStageBean != null) {
            String life_stage = lifeStageBean.life_stage;
            int lifeStageIndex = -1;
            switch (life_stage) {
                case "0":
                    lifeStageIndex = 0;
                    break;
                case "1":
                    lifeStageIndex = 1;
                    break;
                case "2":
                    lifeStageIndex = 2;
                    break;
                default:
                    break;
            }
            if (0 == lifeStageIndex){
                lifeStage = 0;
                hotFoodHintLifeStageStr = "备孕妈妈都在关注";
            }else if (1 == lifeStageIndex) {
                lifeStage = 1;
                hotFoodHintLifeStageStr = "孕期妈妈都在关注";
            }else if ( 2 == lifeStageIndex ) {
                lifeStage = 2;
                hotFoodHintLifeStageStr = "宝妈都在关注";
            }else {
                hotFoodHintLifeStageStr = hotFoodHintStr;
            }
        }else {
            hotFoodHintLifeStageStr = hotFoodHintStr;
        }
        mTvHotSearchHint.setText(hotFoodHintLifeStageStr);

        // searchHint is already resolved at this point, and initSearView uses it as the query
        // hint.
        initSearView();
        initHistoryTags();

        loadMoreFooter = new space.sye.z.library.widget.a.a(this);
        loadMoreFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing unless the footer's field a is true; when more data remains,
                // the click requests the page stored in resultPage.
                if (!loadMoreFooter.a) {
                    return;
                }
                if (!noMoreData) {
                    loadResults(resultPage);
                }
            }
        });

        resultAdapter = new KnowledgeListAdapter(this);
        recyclerManager = space.sye.z.library.manager.a.a(resultAdapter, new LinearLayoutManager(this));
        recyclerManager.a(RecyclerMode.BOTTOM).a(new space.sye.z.library.listener.b() {
            @Override
            public void onLoadMore() {
                // Load-more requests go out only while noMoreData is false and resultPage is above
                // 1, so the same page is never asked for twice from here.
                if (noMoreData) {
                    return;
                }
                if (1 == resultPage) {
                    // 由于 mSearchView 之前设置过 SearchView.OnQueryTextListener
                    // 监听器，默认会调用 SearchView#onSubmitQuery() 所以不必在此调用 loadResults()
                } else {
                    loadResults(resultPage);
                }
            }
        }).a(mRvResult, this).a(false);
        if (null != loadMoreFooter) {
            recyclerManager.a().d(loadMoreFooter);
        }

        // In the flexbox library 0 means row direction and start justification, so the keywords
        // flow left to right as wrapping tags.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(0);
        layoutManager.setJustifyContent(0);
        mRvHotSearch.setLayoutManager(layoutManager);
        hotSearchAdapter = new KnowledgeHotSearchAdapter(this);
        hotSearchAdapter.setListener(new KnowledgeHotSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemCLick(String kw) {
                // Tapping a keyword submits it through the same listener as typed text, so it is
                // saved to history and searched.
                mSearchView.setQuery(kw, true);
            }
        });
        mRvHotSearch.setAdapter(hotSearchAdapter);
        // The first hot page is requested at startup; the change button later requests whatever
        // page this load leaves in hotSearchPage.
        loadHotSearch(hotSearchPage);
    }

    public void initSearView() {
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        // Registers this activity's searchable info so that a submitted query comes back as an
        // ACTION_SEARCH intent carrying SearchManager.QUERY.
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        final SearchView.SearchAutoComplete complete = (SearchView.SearchAutoComplete) mSearchView
                .findViewById(R.id.search_src_text);
        // 设置关闭按钮的监听器
        mSearchView.findViewById(R.id.search_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the result state and clears the text without submitting, then starts this
                // activity with a plain intent; onNewIntent's non-search branch handles such an
                // intent by reloading history and showing the search panel.
                mSearchView.clearFocus();
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                resultAdapter.clearArticles();
                resultPage = 1;
                mSearchView.setQuery("", false);
                Intent intent = new Intent(KnowledgeSearchActivity.this, KnowledgeSearchActivity.class);
                startActivity(intent);
            }
        });
        complete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Gives the keyboard a search key; presses of that key are handled by the editor listener
        // below.
        complete.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchView.setQueryHint(searchHint);
        // 模拟搜索框的« onQueryTextSubmit »、 « OnQueryTextChange »，所有的事件处理都在此监听器中处理
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Queries over 32 characters are rejected with a toast, and returning true stops
                // the SearchView from sending the search intent.
                if (newText.length() > 32) {
                    ToastUtils.showShort(getApplicationContext(), "不能输入超过32个字符");
                    return true;
                }
                // 加入输入的文字到关键字历史表中
                if (GlobalVariableUtil.hasLogin) {
                    updateSearchHistory(USER_SEARCH_HISTORY, newText, true);
                } else {
                    updateSearchHistory(TOURIST_SEARCH_HISTORY, newText, false);
                }
                // Returning false lets the SearchView carry on with its default submit, which
                // sends the ACTION_SEARCH intent that onNewIntent handles.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Text over the limit is cut back to its first 32 characters; for a 40-character
                // paste the box is reset to characters 0 to 31 without submitting.
                if (newText.length() > 32) {
                    ToastUtils.showShort(getApplicationContext(), "不能输入超过32个字符");
                    String sub = newText.substring(0, 32);
                    mSearchView.setQuery(sub, false);
                }
                // Blank or all-space text clears the results and starts the page again, just as
                // the close button does.
                if (newText.trim().length() == 0) {
                    // 把结果页面隐藏
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                    resultAdapter.clearArticles();
                    Intent intent = new Intent(KnowledgeSearchActivity.this, KnowledgeSearchActivity.class);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
        // edittext键盘上操作按钮监听
        complete.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the search key an empty box falls back to searchHint, so the suggested hint
                // can be searched directly; the trimmed text is then submitted through the query
                // listener.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = mSearchView.getQuery().toString();
                    if (TextUtils.isEmpty(query)) {
                        query = searchHint;
                    }
                    if (TextUtils.isEmpty(query.trim())) {
                        ToastUtils.showShort(getApplicationContext(), "请输入搜索关键词");
                    }
                    mSearchView.setQuery(query.trim(), true);
                }
                // Returning true for every action consumes it, so the field's own editor-action
                // handling does not run.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        // Page start and end events are paired by the same class name in onResume and onPause.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    /**
     * 更新历史表
     *
     * @param key    对应登陆键或非登陆键
     * @param text   新的关键字
     * @param update 是否为已登陆状态
     */
    private void updateSearchHistory(String key, String text, boolean update) {
        // New text is appended at the end of the stored list. When the list already holds 15 or
        // more entries, only the first 15 are kept, the first is dropped and the new text is
        // appended; for entries a to o plus p, the result is b to o then p, 15 in all. For a
        // logged-in user the list is reversed before trimming.
        List<String> list = SharedPreferencesHelper.getStringList(searchPrefs, key, update);
        if (!list.contains(text)) {// add to history
            if (GlobalVariableUtil.hasLogin) {
                Collections.reverse(list);
            }
            // 防止历史表过大
            if (list.size() >= 15) {
                List<String> tmp = list.subList(0, 15);
                tmp.remove(0);
                tmp.add(text);
                SharedPreferencesHelper.saveStringList(searchPrefs, key, tmp);
            } else {
                SharedPreferencesHelper.addString(searchPrefs, key, text);
            }
        } else {// move to last item
            // For a repeated text the list is read again with false as the third argument, and the
            // text is removed and appended, so it moves to the end without growing the list.
            List<String> tmp = SharedPreferencesHelper.getStringList(searchPrefs, key, false);
            tmp.remove(text);
            tmp.add(text);
            SharedPreferencesHelper.saveStringList(searchPrefs, key, tmp);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A search intent hides the panel, shows the result list, resets paging for the new
        // keyword and loads page 1.
        if (intent.getAction() != null && Intent.ACTION_SEARCH.equals(intent.getAction())) {
            StatisticalTools.eventCount(this, "B020_0019");
            onEnd();
            keyword = intent.getStringExtra(SearchManager.QUERY);
            resultPage = 1;
            noMoreData = false;
            loadResults(1);
        } else {
            // Any other intent, such as the restart from clearing the box, reloads history for the
            // current login state and shows the panel again; the history block is made visible
            // only when entries exist.
            resultPage = 1;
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
        }
    }

    /**
     * Switches from the keyword panel to the result list; showSearchView does the reverse.
     */
    private void onEnd() {
        if (mSearchContainer.getVisibility() != View.GONE) {
            mSearchContainer.setVisibility(View.GONE);
        }
        if (mRvResult.getVisibility() != View.VISIBLE) {
            mRvResult.setVisibility(View.VISIBLE);
        }
    }

    private void showSearchView() {
        if (mSearchContainer.getVisibility() != View.VISIBLE) {
            mSearchContainer.setVisibility(View.VISIBLE);
        }
        if (mRvResult.getVisibility() != View.GONE) {
            mRvResult.setVisibility(View.GONE);
        }
    }

    /**
     * Requests one page for the current keyword and lifeStage; it does not change resultPage
     * itself, because showResults does that after a successful response.
     */
    private void loadResults(final int page) {
        if (null != loadMoreFooter) {
            if (1 == page) {
                loadMoreFooter.a();
            } else {
                // 展示加载体
                loadMoreFooter.b();
            }
        }
        // The progress dialog is shown only on this branch, and every callback below dismisses it,
        // whether the bean is null, the status is an error or the call fails.
        if (NetworkUtil.isNetworkAvailable(KnowledgeSearchActivity.this)) {
            DocApplication.getInstance().showOrDismissProcessDialog(KnowledgeSearchActivity.this, true);
            String mobileNum = SharedPreferencesHelper.getEncryptedMobile();
            String passWord = prefsHelper.getString("mall_password");
            ApiClient.getInstance().getKnowledgePage(mobileNum, passWord, keyword, String.valueOf(page),
                    String.valueOf(pageSize), lifeStage)
                    .subscribe(new Action1<KnowledgeListBean>() {
                        @Override
                        public void call(KnowledgeListBean bean) {
                            handleResult(bean);
                        }

                        public void handleResult(KnowledgeListBean bean) {
                            if (bean == null) {
                                mRvResult.i();
                                DocApplication.getInstance().showOrDismissProcessDialog(KnowledgeSearchActivity
                                        .this, false);
                                return;
                            }
                            // Status 0 passes the page to showResults; any other status shows the
                            // server message as a toast on page 1, while later pages call the
                            // footer's c() instead.
                            if (bean.getStatus() == 0) {
                                mRvResult.requestFocus();
                                showResults(bean.getContent());
                            } else {
                                if (page == 1) {
                                    ToastUtils.showShort(getApplicationContext(), bean.getMessage());
                                } else {
                                    if (loadMoreFooter != null) {
                                        loadMoreFooter.c();
                                    }
                                }
                            }
                            mRvResult.i();
                            DocApplication.getInstance().showOrDismissProcessDialog(KnowledgeSearchActivity.this,
                                    false);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        public void handleError(Throwable throwable) {
                            // Failures on page 1 raise a toast; on later pages the footer's c() is
                            // called in place of a toast.
                            if (page == 1) {
                                ToastUtils.showShort(getApplicationContext(), R.string.network_throwable);
                            } else {
                                if (loadMoreFooter != null) {
                                    loadMoreFooter.c();
                                }
                            }
                            mRvResult.i();
                            DocApplication.getInstance().showOrDismissProcessDialog(KnowledgeSearchActivity.this,
                                    false);
                        }
                    });

        } else {
            // Without a network neither a request nor the dialog starts; the list's i() is still
            // called, and page 1 gets a toast.
            mRvResult.i();
            if (page == 1) {
                ToastUtils.showShort(getApplicationContext(), "小二走神中，似乎您的网络不给力，与服务器已失联");
            } else {
                if (loadMoreFooter != null) {
                    loadMoreFooter.c();
                }

            }
        }
    }

    /**
     * Turns one page into list state. An empty first page shows the empty view, inflating the stub
     * only on first use, while an empty later page only calls the footer's c(). Otherwise page 1
     * replaces the articles and later pages are appended.
     */
    private void showResults(List<KnowledgeBean> list) {
        if (list == null || list.size() == 0) {
            if (resultPage == 1) {
                if (emptyView == null) {
                    emptyView = mStubEmpty.inflate();
                    TextView tv = emptyView.findViewById(R.id.tv_no_data);
                    tv.setText("未搜索到相关内容");
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                if (loadMoreFooter != null) {
                    loadMoreFooter.c();
                }
            }
            return;
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }

        if (resultPage == 1) {
            resultAdapter.setArticles(list);
        } else {
            resultAdapter.addArticles(list);
        }

        // With pageSize 10, a page of 10 moves resultPage from 1 to 2 for the next load, while a
        // page of 7 sets noMoreData and leaves resultPage unchanged.
        if (list.size() < pageSize) {
            noMoreData = true;
            if (loadMoreFooter != null) {
                loadMoreFooter.d();
            }
        } else {
            resultPage++;
        }
    }

    private void initHistoryTags() {
        // Each tag reuses the hot-search item layout, and tapping a tag submits its text as a new
        // query.
        historyAdapter = new ArrayAdapter<>(this, R.layout.hot_search_tag_item, R.id.hot_food_tag_tv);
        mHistoryTagLayout.setAdapter(historyAdapter);
        mHistoryTagLayout.setOnTagClickListener(new FlowTagItemClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                String key = historyAdapter.getItem(position);
                mSearchView.setQuery(key, true);
            }
        });
        if (GlobalVariableUtil.hasLogin) { // 已登录
            // A logged-in user never sees tourist history, so it is cleared first. User history
            // then comes from the server, or from local storage when offline or when the call
            // fails.
            SharedPreferencesHelper.clearStringList(searchPrefs, TOURIST_SEARCH_HISTORY);// 游客组历史清空
            // 能联网，用网络历史表替换现有
            if (NetworkUtil.isNetworkAvailable(this)) {
                String encryptedMobile = SharedPreferencesHelper.getEncryptedMobile();
                String passWord = prefsHelper.getString("mall_password");
                ApiClient.getInstance().getKnowledgeSearchHistory(encryptedMobile, passWord)
                        .subscribe(new Action1<SearchHistoryBean>() {
                            @Override
                            public void call(SearchHistoryBean bean) {
                                handleHistory(bean);
                            }

                            public void handleHistory(SearchHistoryBean bean) {
                                if (bean != null) {
                                    List<String> content = bean.getContent();
                                    if (content != null && !content.isEmpty() && !TextUtils.isEmpty(content.get(0))) {
                                        // The server returns the whole history as one comma-joined
                                        // string in the first element; for example "a,b,c" becomes
                                        // three tags, and more than 15 items are cut to the first
                                        // 15.
                                        List<String> tmp = Arrays.asList(content.get(0).split(","));
                                        if (tmp.size() > 15) {
                                            tmp = tmp.subList(0, 15);
                                        }
                                        historyAdapter.clear();
                                        historyAdapter.addAll(tmp);
                                        mHistoryContainer.setVisibility(View.VISIBLE);
                                        // The adapter already holds the server order, because
                                        // addAll copied the items; only the saved copy is
                                        // reversed, and updateSearchHistory reverses it again when
                                        // a logged-in user adds new text.
                                        Collections.reverse(tmp);// 降序显示
                                        SharedPreferencesHelper.saveStringList(searchPrefs, USER_SEARCH_HISTORY,
                                                tmp);
                                    } else {
                                        // An empty server history hides the block and also clears
                                        // the local user list; a null bean leaves everything as it
                                        // was.
                                        mHistoryContainer.setVisibility(View.GONE);
                                        historyAdapter.clear();
                                        SharedPreferencesHelper.clearStringList(searchPrefs, USER_SEARCH_HISTORY);
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                            }

                            public void handleError(Throwable throwable) {
                                loadLocalHistory();
                            }
                        });
            } else {
                loadLocalHistory();
            }
        } else {// 未登录
            List<String> list = SharedPreferencesHelper.getStringList(searchPrefs, TOURIST_SEARCH_HISTORY, true);
            historyAdapter.clear();
            historyAdapter.addAll(list);
            if (list.size() > 0) {
                mHistoryContainer.setVisibility(View.VISIBLE);
            } else {
                mHistoryContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fallback for logged-in users: shows the user list saved locally, and hides the block when
     * that list is empty.
     */
    private void loadLocalHistory() {
        List<String> list = SharedPreferencesHelper.getStringList(searchPrefs, USER_SEARCH_HISTORY, false);
        historyAdapter.clear();
        historyAdapter.addAll(list);
        if (list.size() > 0) {
            mHistoryContainer.setVisibility(View.VISIBLE);
        } else {
            mHistoryContainer.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.query_cancel, R.id.tv_change_hot_search, R.id.tv_clear_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.query_cancel:
                finish();
                break;
            case R.id.tv_change_hot_search:
                // Asks for hotSearchPage, which each successful hot-keyword load has already
                // advanced to the next page.
                loadHotSearch(hotSearchPage);
                break;
            case R.id.tv_clear_history:
                // Clearing needs at least one entry. Logged-in history is cleared on the server
                // first and needs a network, while tourist history is cleared locally straight
                // away.
                if (historyAdapter.getCount() > 0) {
                    if (GlobalVariableUtil.hasLogin) {
                        if (NetworkUtil.isNetworkAvailable(KnowledgeSearchActivity.this)) {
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
            default:
                break;
        }
    }

    /**
     * Local user history is cleared only after the server replies with status "0", so a failed
     * call leaves both the tags and storage unchanged.
     */
    private void clearRemoteHistory() {
        String encryptedMobile = SharedPreferencesHelper.getEncryptedMobile();
        String passWord = prefsHelper.getString("mall_password");
        ApiClient.getInstance().getKnowledgeLink(encryptedMobile, passWord).subscribe(new Action1<UrlBean>() {
            @Override
            public void call(UrlBean bean) {
                handleUrl(bean);
            }

            public void handleUrl(UrlBean bean) {
                if ("0".equals(bean.status)) {
                    mHistoryContainer.setVisibility(View.GONE);
                    historyAdapter.clear();
                    SharedPreferencesHelper.clearStringList(searchPrefs, USER_SEARCH_HISTORY);
                } else {
                    ToastUtils.showShort(getApplicationContext(), getString(R.string.server_failure));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) {
                ToastUtils.show(getApplicationContext(), R.string.network_throwable, Toast.LENGTH_SHORT);
            }
        });
    }

    private void loadHotSearch(final int page) {
        if (NetworkUtil.isNetworkAvailable(KnowledgeSearchActivity.this)) {
            // Requests five keywords per page for the current lifeStage; with no network only a
            // toast is shown.
            ApiClient.getInstance().getKnowledgeHotSearch(lifeStage, String.valueOf(page), "5")
                    .subscribe(new Action1<KnowledgeHotSearchBean>() {
                        @Override
                        public void call(KnowledgeHotSearchBean bean) {
                            handleHotSearch(bean);
                        }

                        public void handleHotSearch(KnowledgeHotSearchBean bean) {
                            // A null bean, a non-zero status or an empty keyword list leaves both
                            // the shown keywords and hotSearchPage unchanged.
                            if (bean == null) {
                                return;
                            }
                            if (bean.getStatus() == 0) {
                                List<HotSearchKeywordBean> keywords = bean.getContent();
                                if (keywords != null && keywords.size() > 0) {
                                    hotSearchAdapter.setKeywords(keywords);
                                    // The page count is rounded up and hotSearchPage wraps around;
                                    // with 12 keywords there are 3 pages, and the pages go 1, 2,
                                    // 3, then 1 again, since 3 % 3 is 0 and one is then added.
                                    int totalPage = (bean.getTotalAmount() / 5);
                                    if (bean.getTotalAmount() % 5 > 0) {
                                        totalPage++;
                                    }
                                    hotSearchPage = hotSearchPage % totalPage;
                                    Log.e("page1", hotSearchPage + "");
                                    hotSearchPage++;
                                    Log.e("page2", hotSearchPage + "");
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        public void handleError(Throwable throwable) {
                            ToastUtils.showShort(getApplicationContext(), R.string.network_throwable);
                        }
                    });
        } else {
            ToastUtils.showShort(getApplicationContext(), R.string.network_failure);
        }
    }
}
