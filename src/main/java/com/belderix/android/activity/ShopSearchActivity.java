/*
 * Lets the user type a product search and keeps a search history shown as tags. The SearchView is
 * tied to ShopSearchResultActivity's searchable info, so a submitted query leaves this screen for
 * the result page. The submit listener first records the query in SharedPreferences, under a
 * logged-in key or a tourist key. On start, logged-in users get their history from the server,
 * with the local copy as a fallback, and tourists get the local list. The clear button wipes the
 * server record or the local list. The history adapter is created in onEnd, and onNewIntent and
 * the clear click rely on it.
 */
package com.belderix.android.activity;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.SearchHistoryBean;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.view.FlowTagItemClickListener;
import com.belderix.android.view.FlowTagLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

public class ShopSearchActivity extends BaseActivity {
    @BindView(R.id.search_view)
    SearchView mSearchView;
    @BindView(R.id.goods_search_history_layout)
    FlowTagLayout mHistoryTagLayout;

    /**
     * Backs the history tag layout; it is filled from local storage or from the server response
     * and cleared when the history is wiped.
     */
    private ArrayAdapter<String> searchHistoryAdapter;

    /**
     * Private preferences file named by SEARCH_SP_TAG that holds both history lists; it is opened
     * in setRootView and read by every history method.
     */
    private SharedPreferences preferences;
    /**
     * Used only to read the stored "mall_password" value that is sent with the history requests.
     */
    private SharedPreferencesHelper preferencesHelper;
    public static final String SEARCH_SP_TAG = "com.belderix.android.activity.searchHistory";
    /**
     * Key of the history list for a logged-in user. The tourist key below is used otherwise, and
     * its list is cleared once a logged-in user opens this screen.
     */
    public static final String USER_SEARCH_HISTORY = "userSearchList";
    public static final String TOURIST_SEARCH_HISTORY = "touristSearchList";

    /**
     * Keyword from the "search" extra, or a fixed fallback when the extra is absent. It is shown
     * as the hint and submitted when the user searches with an empty box.
     */
    private String defaultKeyword;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_shop_search);
        preferences = getApplication().getSharedPreferences(SEARCH_SP_TAG, Context.MODE_PRIVATE);
        preferencesHelper = new SharedPreferencesHelper(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        defaultKeyword = getIntent().getStringExtra("search");
        defaultKeyword = defaultKeyword == null ? "叶酸" : defaultKeyword;

        // Must follow the defaultKeyword lookup, since the query hint is taken from it; onEnd then
        // builds the history adapter.
        initSearView();

        onEnd();
    }

    public void initSearView() {
        //配置搜索栏
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Pointing the searchable info at the result activity makes a submitted query launch
        // ShopSearchResultActivity with ACTION_SEARCH and the text in SearchManager.QUERY, which
        // is what that activity reads.
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(this, ShopSearchResultActivity.class)));
        // 设置输入框提示文字样式
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Gives the keyboard a search key, so the editor-action listener below receives
        // IME_ACTION_SEARCH.
        searchAutoComplete.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchView.setQueryHint(defaultKeyword);

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning true consumes the submit, so a query over 32 characters never opens
                // the result page or reaches the history.
                if (query.length() > 32) {
                    ToastUtils.showShort(getApplicationContext(), "不能输入超过32个字符");
                    return true;
                }

                //加入历史记录
                if (GlobalVariableUtil.hasLogin)
                    saveSearchHistory(USER_SEARCH_HISTORY, query, true);
                else
                    saveSearchHistory(TOURIST_SEARCH_HISTORY, query, false);

                // False lets SearchView carry on with its default submit, which starts the
                // searchable result activity.
                return false;

            }

            @Override
            public boolean onQueryTextChange(String newText) {
                //最多允许32位搜索
                if (newText.length() > 32) {
                    ToastUtils.showShort(getApplicationContext(), "不能输入超过32个字符");
                    // Cuts the text back to 32 characters. Passing false sets the text without
                    // submitting, and the change callback that follows sees exactly 32 characters,
                    // so it does not truncate again.
                    String s = newText.substring(0, 32);
                    mSearchView.setQuery(s, false);
                }

                return false;
            }
        });

        //软键盘联想键盘搜索按钮点击
        searchAutoComplete.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //当点击输入框内键盘的搜索按钮是查询的值
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty box falls back to defaultKeyword, so tapping search with nothing
                    // typed still searches the hint keyword; the value is trimmed before it is
                    // set.
                    String searchKeyword = mSearchView.getQuery().toString();
                    if (TextUtils.isEmpty(searchKeyword)) {
                        searchKeyword = defaultKeyword;
                    }

                    if (TextUtils.isEmpty(searchKeyword.trim()))
                        ToastUtils.showShort(getApplicationContext(), "请输入要搜索的商品");

                    // Submitting with true routes through onQueryTextSubmit, so the length check
                    // and the history save apply here too.
                    mSearchView.setQuery(searchKeyword.trim(), true);
                }
                // Returns true for every action id, so the editor's own handling of any keyboard
                // action is suppressed.
                return true;
            }
        });
    }


    @Override
    protected void onResume() {
        // Reports the page under the activity's class name; onPause closes the same page name.
        StatisticalTools.onPageStart(this.getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(this.getComponentName().getClassName());
        super.onPause();
    }

    /**
     * 保存历史搜索记录
     *
     * @param key       SharedPreferences key
     * @param query     搜索内容
     * @param isSuccess 读取历史记录时传给 getStringList 的标志
     */
    private void saveSearchHistory(String key, String query, boolean isSuccess) {
        // Keeps at most 15 entries, with the newest at the end. A new query on a full list drops
        // the first entry and appends: with 15 stored items a..o and query p, the first 15 are
        // taken, a is removed and p is added, which saves b..p. A shorter list gets the query
        // through addString. A repeated query is moved to the end instead of being stored twice.
        List<String> history = SharedPreferencesHelper.getStringList(preferences, key, isSuccess);

        //取历史记录 没有相同的记录时添加
        if (!history.contains(query)) {
            //登录状态下 给旧的数据反转一次
            if (GlobalVariableUtil.hasLogin)
                Collections.reverse(history);

            if (history.size() >= 15) {
                // subList is a view, so the remove and add below also change history; the 15-item
                // sublist itself is what gets saved.
                List<String> removeOneHistory = history.subList(0, 15);

                removeOneHistory.remove(0);

                removeOneHistory.add(query);
                SharedPreferencesHelper.saveStringList(preferences, key, removeOneHistory);

            } else {
                SharedPreferencesHelper.addString(preferences, key, query);
            }

        } else {
            //已存在的记录 移到列表末尾作为最新的项

            List<String> history2 = SharedPreferencesHelper.getStringList(preferences, key, false);
            // The list is read again with the false flag rather than reused; the query is then
            // removed and re-added so it becomes the last entry.
            history2.remove(query);
            history2.add(query);

            SharedPreferencesHelper.saveStringList(preferences, key, history2);
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //更新历史记录
        if (GlobalVariableUtil.hasLogin) {
            // Reloads the tags from the stored list for the current login state, so a new intent
            // shows the history saved by the last submit.
            searchHistoryAdapter.clear();
            searchHistoryAdapter.addAll(SharedPreferencesHelper.getStringList(preferences, USER_SEARCH_HISTORY, true));
        } else {
            searchHistoryAdapter.clear();
            searchHistoryAdapter.addAll(SharedPreferencesHelper.getStringList(preferences, TOURIST_SEARCH_HISTORY, true));
        }
    }

    /**
     * 初始化历史记录标签 已登录时从服务器获取历史记录
     */
    private void onEnd() {
        //加载历史记录
        searchHistoryAdapter =
                new ArrayAdapter<String>(this, R.layout.hot_search_tag_item, R.id.hot_food_tag_tv);
        // Tapping a tag submits its text. That goes through onQueryTextSubmit, which moves the
        // entry to the end of the stored history.
        mHistoryTagLayout.setAdapter(searchHistoryAdapter);
        mHistoryTagLayout.setOnTagClickListener(new FlowTagItemClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                String searchKeyword = searchHistoryAdapter.getItem(position);
                mSearchView.setQuery(searchKeyword,true);
            }
        });

        // A logged-in user's tourist history is discarded. With a network, the server copy is
        // fetched and mirrored locally; without one, or if the request fails, the local user list
        // is shown.
        if (GlobalVariableUtil.hasLogin) {
            //已登录 清空游客记录
            SharedPreferencesHelper.clearStringList(preferences, TOURIST_SEARCH_HISTORY);
            if (DeviceInfo.isNetworkConnected(this)) {
                String encryptedMobile = SharedPreferencesHelper.getEncryptedMobile();
                String pwd = preferencesHelper.getString("mall_password");
                ApiClient.getInstance().getSearchHistory(encryptedMobile, pwd)
                        .subscribe(new Action1<SearchHistoryBean>() {
                            @Override
                            public void call(SearchHistoryBean searchHistoryBean) {
                                handleHistoryResponse(searchHistoryBean);
                            }

                            public void handleHistoryResponse(SearchHistoryBean response) {
                                List<String> history;
                                if (response == null)
                                    return;

                                List<String> content = response.getContent();
                                // The server sends the whole history as one comma-joined string in
                                // the first element of content. A null list or a blank first
                                // string clears both the tags and the stored user list.
                                if (content == null || TextUtils.isEmpty(content.get(0))) {
                                    searchHistoryAdapter.clear();
                                    SharedPreferencesHelper.clearStringList(preferences, USER_SEARCH_HISTORY);
                                } else {
                                    // For example, "a,b,c" becomes [a, b, c], and more than 15
                                    // entries are cut to the first 15. Arrays.asList gives a
                                    // fixed-size list, which Collections.reverse can still reorder
                                    // in place.
                                    history = Arrays.asList(content.get(0).split(","));
                                    if (history.size() > 15) {
                                        history = history.subList(0, 15);
                                    }
                                    searchHistoryAdapter.clear();
                                    searchHistoryAdapter.addAll(history);

                                    // addAll has already copied the items into the adapter, so the
                                    // tags stay in server order while the stored copy is saved in
                                    // reverse order.
                                    Collections.reverse(history);
                                    SharedPreferencesHelper.saveStringList(preferences, USER_SEARCH_HISTORY, history);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleHistoryError(throwable);
                            }

                            public void handleHistoryError(Throwable error) {
                                // Any request error falls back to the locally stored user history.
                                loadLocalHistory();
                            }
                        });

            } else {
                // 无网
                loadLocalHistory();
            }
        } else {
            //未登录 有网无网都从本地获取
            List<String> history = SharedPreferencesHelper.getStringList(preferences, TOURIST_SEARCH_HISTORY, true);
            // Tourists always read from local storage, whatever the network state.
            searchHistoryAdapter.clear();
            searchHistoryAdapter.addAll(history);
        }
    }

    private void loadLocalHistory() {
        // Reads with the false flag, unlike the tourist load and onNewIntent, which pass true.
        List<String> history = SharedPreferencesHelper.getStringList(preferences, USER_SEARCH_HISTORY, false);
        searchHistoryAdapter.clear();
        searchHistoryAdapter.addAll(history);
    }

    @OnClick({R.id.btn_back, R.id.query_submit, R.id.tv_clear_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.query_submit:
                // An empty box submits defaultKeyword; otherwise the current text is submitted
                // again. Both cases go through onQueryTextSubmit.
                if (TextUtils.isEmpty(mSearchView.getQuery()))
                    mSearchView.setQuery(defaultKeyword, true);
                else
                    mSearchView.setQuery(mSearchView.getQuery(), true);
                break;
            case R.id.tv_clear_history:
                // Nothing happens when no tags are shown. A logged-in user's history is cleared
                // through the server, which clears the local copy only on success; a tourist's
                // list is cleared locally at once.
                if (searchHistoryAdapter.getCount() > 0) {
                    if (GlobalVariableUtil.hasLogin) {
                        clearServerHistory();
                    } else {
                        searchHistoryAdapter.clear();
                        SharedPreferencesHelper.clearStringList(preferences,TOURIST_SEARCH_HISTORY);
                    }
                }
                break;
        }
    }

    private void clearServerHistory() {
        String encryptedMobile = SharedPreferencesHelper.getEncryptedMobile();
        String pwd = preferencesHelper.getString("mall_password");
        // Sends the stored mobile and password with getSearchRecords. A status of 0 clears the
        // tags and the local user list, any other status shows the server-failure toast, and a
        // request error shows the network toast and leaves the tags as they are.
        ApiClient.getInstance().getSearchRecords(encryptedMobile, pwd)
                .subscribe(new Action1<SearchHistoryBean>() {
                    @Override
                    public void call(SearchHistoryBean clearHistoryResponse) {
                        handleRecordsResponse(clearHistoryResponse);
                    }

                    public void handleRecordsResponse(SearchHistoryBean clearHistoryResponse) {
                        if (clearHistoryResponse.getStatus() == 0) {
                            searchHistoryAdapter.clear();
                            SharedPreferencesHelper.clearStringList(preferences, USER_SEARCH_HISTORY);
                        } else {
                            ToastUtils.showShort(getApplicationContext(), getString(R.string.server_failure));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleRecordsError(throwable);
                    }

                    public void handleRecordsError(Throwable error) {
                        ToastUtils.show(getApplicationContext(), R.string.network_throwable, Toast.LENGTH_SHORT);
                    }
                });
    }

}
