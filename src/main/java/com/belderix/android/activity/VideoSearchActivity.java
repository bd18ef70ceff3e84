/*
 * Runs the video search screen: a search box whose submitted query opens
 * VideoSearchResultActivity, a tag list of past keywords and a list of trending titles. Each
 * onResume calls onEnd, which loads history (from the server for logged-in users, from a private
 * SharedPreferences file for tourists) and fetches hot titles. Every load ends by switching its
 * section between content and a tappable "no signal" view, and by dismissing the shared progress
 * dialog. Tapping a history tag or a hot title writes that text into the search view with submit
 * requested, so each search passes through onQueryTextSubmit, which also records the keyword.
 * searchPrefs is assigned in initData and used by every history read and write.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.belderix.android.R;
import com.belderix.android.adapter.HotVideoSearchAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.CommonBean;
import com.belderix.android.netWork.beans.HotVideoSearchBean;
import com.belderix.android.netWork.beans.VideoSearchRecordBean;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.FlowTagItemClickListener;
import com.belderix.android.view.FlowTagLayout;
import com.belderix.android.view.ScrollViewListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

public class VideoSearchActivity extends BaseActivity {
    /**
     * Name of the private SharedPreferences file that holds both keyword lists, the user one and
     * the tourist one.
     */
    public final String SEARCH_SP_TAG = "com.belderix.android.activity.VideoSearchActivity";
    @BindView(R.id.container_search)
    ScrollView allContainer;
    @BindView(R.id.video_search_toolbar)
    LinearLayout toolbar;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.query_cancel)
    TextView queryCancel;
    //历史记录
    @BindView(R.id.search_history_container)
    ConstraintLayout searchHistoryContainer;
    @BindView(R.id.search_history_content)
    ConstraintLayout searchHistoryContent;
    @BindView(R.id.tv_clear_history)
    TextView clearHistory;
    @BindView(R.id.search_history_recyclerview)
    FlowTagLayout searchHistoryRecyclerview;
    @BindView(R.id.history_nosignal)
    LinearLayout historyNosignal;
    //热搜
    @BindView(R.id.hot_search_container)
    ConstraintLayout hotSearchContainer;
    @BindView(R.id.hot_search_content)
    ConstraintLayout hotSearcheContent;
    @BindView(R.id.hot_search_recyclerview)
    ScrollViewListView hotSearchRecyclerview;
    @BindView(R.id.hot_nosignal)
    LinearLayout hotNosignal;

    @BindView(R.id.all_nosignal)
    LinearLayout allNosignal;
    @BindView(R.id.buttontest)
    Button buttonTest;

    /**
     * Created on the first loadHotSearch call; it wraps hotTitles, so refreshes change that list
     * in place and then notify.
     */
    private HotVideoSearchAdapter hotSearchAdapter;
    private ArrayAdapter<String> historyAdapter;
    private List<String> historyKeywords = new ArrayList<>();
    /**
     * Shared by the hot adapter and its click listener, which uses the clicked position as an
     * index into it.
     */
    private List<HotVideoSearchBean.TitlesBean> hotTitles = new ArrayList<>();
    private SharedPreferences searchPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_video_search);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The inner text field is fetched by the appcompat id so it can be restyled and so its
        // keyboard search action can be caught below.
        SearchView.SearchAutoComplete searchAuto = searchView.findViewById(R.id.search_src_text);
        searchAuto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // getColor(int, Theme) exists only from API 23; older devices use the single-argument
        // form.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            searchAuto.setTextColor(getResources().getColor(R.color.black_4A, null));
        } else {
            searchAuto.setTextColor(getResources().getColor(R.color.black_4A));
        }
        // Turns the keyboard action key into a search key, which the editor-action listener below
        // waits for.
        searchAuto.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // searchView失去焦点时把焦点交给buttonTest
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the search box loses focus, focus moves to buttonTest, whose own listener
                // only logs the change.
                if (!hasFocus){
                    buttonTest.requestFocus();
                }
            }
        });
        buttonTest.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("VideoSearchActivityLog","buttonfocus:"+hasFocus);
            }
        });
        searchView.findViewById(R.id.search_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the text without submitting (false), so nothing is recorded or searched,
                // then drops focus.
                searchView.setQuery("",false);
                searchView.clearFocus();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.i("VideoSearchActivityLog","onqueryText:"+query);
                // A query over 32 characters shows a toast, and returning true consumes the
                // submit, so nothing is recorded or opened.
                if (query.length() > 32) {
                    ToastUtils.showShort(getApplicationContext(), "不能输入超过32个字符");
                    return true;
                }
                StatisticalTools.eventCount(VideoSearchActivity.this, "B020_0035");
                //持久化
                if (GlobalVariableUtil.hasLogin) {
                    recordSearchKeyword("knowledgeUserSearchList", query, true);
                } else {
                    recordSearchKeyword("knowledgeTouristSearchList", query, false);
                }
                // Only a query that is non-blank after trimming opens the results screen, passed
                // as the "keyword" extra.
                if (!StringUtil.isNullorEmpty(query.trim())) {
                    Intent intent = new Intent(VideoSearchActivity.this, VideoSearchResultActivity.class);
                    intent.putExtra("keyword", query.trim());
                    startActivity(intent);
                    searchView.clearFocus();
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.i("VideoSearchActivityLog","onqueryTextchange:"+newText);
                // Text over 32 characters is cut back and written in without submit; a
                // 40-character paste keeps characters 0 to 31. That setQuery fires this method
                // again with 32 characters, which then returns false.
                if (newText.length() > 32) {
                    ToastUtils.showShort(getApplicationContext(), "不能输入超过32个字符");
                    String substring = newText.substring(0, 32);
                    searchView.setQuery(substring, false);
                    return true;
                }
                return false;
            }
        });
        //软键盘搜索按钮
        searchAuto.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.i("VideoSearchActivityLog","oneditoraction");
                // A blank query shows a toast, then the trimmed text is set back with submit
                // requested, leaving the decision to onQueryTextSubmit.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = searchView.getQuery().toString();
                    if (TextUtils.isEmpty(query.trim())) {
                        ToastUtils.showShort(getApplicationContext(), "请输入搜索关键词");
                    }
                    searchView.setQuery(query.trim(), true);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Opened on the application context in private mode; all keyword lists on this screen are
        // read from and written to this file.
        searchPrefs = getApplication().getSharedPreferences(SEARCH_SP_TAG, MODE_PRIVATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is dropped each time the screen returns, then both sections are reloaded through
        // onEnd.
        if (searchView != null) {
            searchView.clearFocus();
        }
        onEnd();
    }

    /**
     * When online, both sections load. When offline, history still loads (tourists read it
     * locally, logged-in users get the history error view), and the hot section goes straight to
     * its error view.
     */
    private void onEnd() {
        if (DeviceInfo.isNetworkConnected(this)) {
            loadSearchHistory();
            loadHotSearch();
        } else {
            allContainer.setVisibility(View.VISIBLE);
            loadSearchHistory();
            showHotSearchError();
            allContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The adapter, divider and click listener are set up only on the first call; later calls, such
     * as a retry from hotNosignal, only fetch again.
     */
    private void loadHotSearch() {
        if (hotSearchAdapter == null) {
            hotSearchAdapter = new HotVideoSearchAdapter(this, hotTitles);
            hotSearchRecyclerview.setDivider(ContextCompat.getDrawable(this, R.drawable.divider_halfdp));
            hotSearchRecyclerview.setAdapter(hotSearchAdapter);
            hotSearchRecyclerview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Taps that UiUtils.isFast1000Click reports as a fast repeat are ignored.
                    if (UiUtils.isFast1000Click()) {
                        return;
                    }
                    String title = hotTitles.get(position).title;
                    // Submitting the title makes it go through the same recording and result
                    // launch as typed text.
                    searchView.setQuery(title, true);
                }
            });
        }
        if (DeviceInfo.isNetworkConnected(this)) {
            // Shown here and dismissed by showHotSearch or showHotSearchError, one of which runs
            // on each outcome below.
            DocApplication.getApp().showOrDismissProcessDialog(this, true);
            ApiClient.getInstance().getHotVideoSearch().subscribe(new Action1<HotVideoSearchBean>() {
                @Override
                public void call(HotVideoSearchBean hotSearchItem) {
                    // Status "0" means success. A null body, a missing or other status, or null
                    // titles all lead to the error view.
                    if (hotSearchItem == null
                            || StringUtil.isNullorEmpty(hotSearchItem.status)
                            || !"0".equals(hotSearchItem.status)) {
                        showHotSearchError();
                    } else {
                        List<HotVideoSearchBean.TitlesBean> titles = hotSearchItem.titles;
                        if (titles != null) {
                            showHotSearch(titles);
                        } else {
                            showHotSearchError();
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    ToastUtils.showShort(VideoSearchActivity.this, throwable.toString());
                    showHotSearchError();
                }
            });
        } else {
            showHotSearchError();
        }

    }

    /**
     * Keeps the section visible but swaps the list for hotNosignal, whose tap retries
     * loadHotSearch through perforClick.
     */
    private void showHotSearchError() {
        allContainer.setVisibility(View.VISIBLE);
        hotSearchContainer.setVisibility(View.VISIBLE);
        hotSearcheContent.setVisibility(View.VISIBLE);
        hotSearchRecyclerview.setVisibility(View.GONE);
        hotNosignal.setVisibility(View.VISIBLE);
        DocApplication.getApp().showOrDismissProcessDialog(this, false);
    }

    private void showHotSearch(List<HotVideoSearchBean.TitlesBean> titles) {
        allContainer.setVisibility(View.VISIBLE);
        hotSearchContainer.setVisibility(View.VISIBLE);
        hotSearcheContent.setVisibility(View.VISIBLE);
        hotSearchRecyclerview.setVisibility(View.VISIBLE);
        hotNosignal.setVisibility(View.GONE);
        // The list the adapter holds is cleared and refilled rather than replaced, because the
        // adapter and the click listener both keep reading hotTitles.
        hotTitles.clear();
        hotSearchAdapter.notifyDataSetChanged();
        hotTitles.addAll(titles);
        hotSearchAdapter.notifyDataSetChanged();
        DocApplication.getApp().showOrDismissProcessDialog(this, false);
    }

    /**
     * Logged-in users need the network and get server records. When offline they get the error
     * view. Tourists always read "knowledgeTouristSearchList" from searchPrefs.
     */
    private void loadSearchHistory() {
        if (historyAdapter == null) {
            // Each tag uses the hot_search_tag_item layout, with the keyword set into its
            // hot_food_tag_tv text view.
            historyAdapter = new ArrayAdapter<>(this, R.layout.hot_search_tag_item, R.id.hot_food_tag_tv);
            searchHistoryRecyclerview.setAdapter(historyAdapter);
            searchHistoryRecyclerview.setOnTagClickListener(new FlowTagItemClickListener() {
                @Override
                public void onItemClick(FlowTagLayout parent, View view, int position) {
                    String keyword = historyAdapter.getItem(position);
                    searchView.setQuery(keyword, true);
                }
            });
        }
        if (GlobalVariableUtil.hasLogin) {
            if (DeviceInfo.isNetworkConnected(this)) {
                // Stored encrypted credentials are sent along to fetch this user's records.
                String mobile = SharedPreferencesHelper.getEncryptedMobile();
                String password = SharedPreferencesHelper.getEncryptedPassword();
                ApiClient.getInstance().getVideoSearchRecords(mobile, password)
                        .subscribe(new Action1<VideoSearchRecordBean>() {
                            @Override
                            public void call(VideoSearchRecordBean searchRecordBean) {
                                if (searchRecordBean == null
                                        || StringUtil.isNullorEmpty(searchRecordBean.status)
                                        || !"0".equals(searchRecordBean.status)) {
                                    showHistoryError();
                                } else {
                                    // Server records are reversed by extractKeywords before
                                    // display; a null record list shows the error view.
                                    List<String> keywords = extractKeywords(searchRecordBean.keyword);
                                    if (keywords != null) {
                                        showSearchHistory(keywords, false);
                                    } else {
                                        showHistoryError();
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                ToastUtils.showShort(VideoSearchActivity.this, throwable.toString());
                                showHistoryError();
                            }
                        });
            } else {
                showHistoryError();
            }
        } else {
            List<String> keywords = SharedPreferencesHelper.getStringList(searchPrefs, "knowledgeTouristSearchList", true);
            showSearchHistory(keywords, true);
        }
    }

    /**
     * Walks the records backwards, so server [a, b, c] becomes [c, b, a]. Returns null only for
     * null input and an empty list for empty input.
     */
    private List<String> extractKeywords(List<VideoSearchRecordBean.ContentBean> keyword) {
        if (keyword == null) {
            return null;
        }
        List<String> keywrods = new ArrayList<>();
        for (int i = keyword.size() - 1; i >= 0; i--) {
            keywrods.add(keyword.get(i).key);
        }
        return keywrods;
    }

    /**
     * Hides the tags and shows historyNosignal; tapping it reopens the dialog and calls
     * loadSearchHistory again.
     */
    private void showHistoryError() {
        allContainer.setVisibility(View.VISIBLE);
        searchHistoryContainer.setVisibility(View.VISIBLE);
        searchHistoryContent.setVisibility(View.GONE);
        historyNosignal.setVisibility(View.VISIBLE);
        DocApplication.getApp().showOrDismissProcessDialog(this, false);
    }

    /**
     * Shows at most the first 15 keywords; a list of 20 keeps indexes 0 to 14. Server lists are
     * also saved under "knowledgeUserSearchList", so the local copy matches what is shown, while
     * tourist lists already came from prefs. An empty list hides the whole history section.
     */
    private void showSearchHistory(List<String> keywords, boolean isTourist) {
        if (keywords.size() > 15) {
            keywords = keywords.subList(0, 15);
        }
        if (!isTourist) {//不需要再次持久化
            SharedPreferencesHelper.saveStringList(searchPrefs, "knowledgeUserSearchList", keywords);
        }
        historyAdapter.clear();
        historyAdapter.addAll(keywords);
        if (keywords.size() <= 0) {
            showHistoryState(true);
        } else {
            showHistoryState(false);
        }
        DocApplication.getApp().showOrDismissProcessDialog(this, false);
    }

    /**
     * hidden=true hides the whole history section; false shows the tags and hides the error view.
     */
    private void showHistoryState(boolean hidden) {
        allContainer.setVisibility(View.VISIBLE);
        if (hidden) {
            searchHistoryContainer.setVisibility(View.GONE);
        } else {
            searchHistoryContainer.setVisibility(View.VISIBLE);
            searchHistoryContent.setVisibility(View.VISIBLE);
            historyNosignal.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife routes the four listed ids here. Each tap first passes the same fast-click guard
     * as the hot list.
     */
    @OnClick({R.id.query_cancel, R.id.tv_clear_history, R.id.history_nosignal, R.id.hot_nosignal})
    public void perforClick(View view) {
        if (UiUtils.isFast1000Click()) {
            return;
        }
        switch (view.getId()) {
            case R.id.query_cancel:
                if (searchView != null) {
                    searchView.clearFocus();
                }
                finish();
                break;
            case R.id.tv_clear_history:
                // Acts only when tags are shown. Logged-in users need the network and a server
                // call; tourists are cleared locally at once.
                if (historyAdapter.getCount() > 0) {
                    if (GlobalVariableUtil.hasLogin) {
                        if (DeviceInfo.isNetworkConnected(this)) {
                            clearRemoteHistory();
                        } else {
                            ToastUtils.showShort(getApplicationContext(), R.string.network_failure);
                        }
                    } else {
                        searchHistoryContainer.setVisibility(View.GONE);
                        historyAdapter.clear();
                        SharedPreferencesHelper.clearStringList(searchPrefs, "knowledgeTouristSearchList");
                    }
                }
                break;
            case R.id.history_nosignal:
                // loadSearchHistory does not show the dialog itself, so it is opened here; each of
                // its outcomes dismisses it.
                DocApplication.getApp().showOrDismissProcessDialog(this, true);
                loadSearchHistory();
                break;
            case R.id.hot_nosignal:
                // loadHotSearch opens and closes its own dialog.
                loadHotSearch();
                break;
            case R.id.all_nosignal:
                onEnd();
                break;
        }
    }

    /**
     * Only a status of "0" clears the view and the local user list. Any other status shows a
     * server toast and a throwable shows a network toast, and in both cases the shown tags stay as
     * they are.
     */
    private void clearRemoteHistory() {
        String mobile = SharedPreferencesHelper.getEncryptedMobile();
        String password = SharedPreferencesHelper.getEncryptedPassword();
        ApiClient.getInstance().clearVideoSearchRecords(mobile, password).subscribe(new Action1<CommonBean>() {
            @Override
            public void call(CommonBean commonBean) {
                if ("0".equals(commonBean.status)) {
                    searchHistoryContainer.setVisibility(View.GONE);
                    historyAdapter.clear();
                    SharedPreferencesHelper.clearStringList(searchPrefs, "knowledgeUserSearchList");
                } else {
                    ToastUtils.showShort(getApplicationContext(), getString(R.string.server_failure));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.show(getApplicationContext(), R.string.network_throwable, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Reads the list under key. A new keyword is appended; for logged-in users the list is
     * reversed first. At 15 or more entries the first 15 are kept, index 0 is dropped and the
     * keyword is added last: [k0..k14] plus k gives [k1..k14, k]. Below 15, addString appends to
     * the stored list and the reversed list is not written. A keyword already present is read
     * again with false, moved to the end and saved.
     */
    private void recordSearchKeyword(String key, String keyword, boolean isUser) {
        List<String> list = SharedPreferencesHelper.getStringList(searchPrefs, key, isUser);
        if (!list.contains(keyword)) {
            if (GlobalVariableUtil.hasLogin) {
                Collections.reverse(list);
            }
            if (list.size() >= 15) {
                List<String> newlist = list.subList(0, 15);
                // newlist is a subList view, so this remove and add also change list, and newlist
                // is what gets saved.
                newlist.remove(0);
                newlist.add(keyword);
                SharedPreferencesHelper.saveStringList(searchPrefs, key, newlist);
            } else {
                SharedPreferencesHelper.addString(searchPrefs, key, keyword);
            }
        } else {
            list = SharedPreferencesHelper.getStringList(searchPrefs, key, false);
            list.remove(keyword);
            list.add(keyword);
            SharedPreferencesHelper.saveStringList(searchPrefs, key, list);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
