/*
 * Runs the food search start page, which has a hot-food grid loaded once in initData, a history
 * list reloaded on every resume, and a search box. Each request sends the network header and
 * stored token through its presenter, which calls back into the matching success or failure method
 * here. Those methods refill the lists in place and refresh the adapters. A keyboard search or a
 * history row opens SearchResultActivity, a hot food opens FoodDetailsActivity, and clearing
 * history empties the list only after the server reports success.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.belderix.android.R;
import com.belderix.android.adapter.FoodSearchAdapter;
import com.belderix.android.adapter.FoodSearchHistoryAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.ABean.HotSearchBean;
import com.belderix.android.mvp.clearsearch.presenter.ClearSearchPresenter;
import com.belderix.android.mvp.clearsearch.view.ClearSearchView;
import com.belderix.android.mvp.hotsearch.presenter.HotSearchPresenter;
import com.belderix.android.mvp.hotsearch.view.HotSearchView;
import com.belderix.android.mvp.searchhistory.presenter.SearchHistoryPresenter;
import com.belderix.android.mvp.searchhistory.view.SearchHistoryView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Food search start page: hot foods, the user's search history, and the search box that leads
// to SearchResultActivity.
public class FoodSearchViewActivity extends BaseActivity implements HotSearchView, SearchHistoryView, ClearSearchView {
    /**
     * Base for the three endpoint paths appended below.
     */
    private static final String HOST = "https://www.app.example/";

    private EditText input;
    private View deleteView;
    private View historyContainer;
    /**
     * Refilled in place by each hot-search reply; the grid's click handler indexes into it, so it
     * must match what the adapter shows.
     */
    private final List<HotSearchBean.ContentEntity> hotFoods = new ArrayList<>();
    /**
     * Refilled by each history reply and emptied when history is cleared; row clicks read names
     * from it by position.
     */
    private final List<HotSearchBean.ContentEntity> history = new ArrayList<>();
    private FoodSearchAdapter hotAdapter;
    private FoodSearchHistoryAdapter historyAdapter;
    private SharedPreferencesHelper prefs;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_food_search_view);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Set here because tokenParams reads it for every request made in initData, onResume and
        // widgetClick.
        prefs = new SharedPreferencesHelper(this);
        input = (EditText) findViewById(R.id.search_result_et_input);
        deleteView = findViewById(R.id.search_result_iv_delete);
        historyContainer = findViewById(R.id.search_history_container);
        findViewById(R.id.search_btn_back).setOnClickListener(this);
        findViewById(R.id.tv_clear_history).setOnClickListener(this);
        deleteView.setOnClickListener(this);
        // Hidden at start; the text watcher shows it only while the box holds text.
        deleteView.setVisibility(View.GONE);

        GridView hotGrid = (GridView) findViewById(R.id.gv_food_hot_search);
        hotAdapter = new FoodSearchAdapter(this, hotFoods);
        hotGrid.setAdapter(hotAdapter);
        hotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped food's name and url are passed on, and FoodDetailsActivity uses the
                // name as its title.
                HotSearchBean.ContentEntity food = hotFoods.get(position);
                Intent intent = new Intent(FoodSearchViewActivity.this, FoodDetailsActivity.class);
                intent.putExtra("name", food.getName());
                intent.putExtra("url", food.getUrl());
                startActivity(intent);
            }
        });

        ListView historyList = (ListView) findViewById(R.id.lv_food_search_history);
        historyAdapter = new FoodSearchHistoryAdapter(this, history);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A history entry is searched by its stored name without trimming, unlike typed
                // input.
                search(history.get(position).getName());
            }
        });

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so clearing the box through the delete view also hides that
                // view again.
                deleteView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; any other action
                // returns false so that the default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        if (!DeviceInfo.isNetworkConnected(this)) {
            ToastUtils.showShort(this, R.string.network_failure);
            return;
        }
        // Hot foods are fetched once per page creation; when offline a toast appears and nothing
        // is requested.
        new HotSearchPresenter(this).loadHotSearch(this, headers(), tokenParams(), HOST + "get_hot_search.php");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is fetched on every resume, including the first, so it is refetched each time
        // the user returns to this page. When offline it is silently skipped.
        if (DeviceInfo.isNetworkConnected(this)) {
            new SearchHistoryPresenter(this).loadSearchHistory(this, headers(), tokenParams(), HOST + "get_search_history.php");
        }
    }

    private void search(String keyword) {
        // Empty input, e.g. spaces trimmed to "", shows a prompt instead of opening the result
        // page.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort(this, "请输入要搜索的食材");
            return;
        }
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("searchContent", keyword);
        startActivity(intent);
    }

    /**
     * Built fresh for each request; every presenter call sends this same header.
     */
    private Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
        return headers;
    }

    private Map<String, String> tokenParams() {
        Map<String, String> params = new HashMap<>();
        params.put("token", prefs.getString("token"));
        return params;
    }

    @Override
    public void widgetClick(View v) {
        int id = v.getId();
        if (id == R.id.search_btn_back) {
            finish();
        } else if (id == R.id.search_result_iv_delete) {
            input.setText("");
        } else if (id == R.id.tv_clear_history) {
            new ClearSearchPresenter(this).clearSearchHistory(this, headers(), tokenParams(), HOST + "clear_search_history.php");
        }
    }

    @Override
    public void successHotSearch(HotSearchBean hotSearchBean) {
        // Cleared first so that a reply with null content leaves an empty grid rather than stale
        // foods.
        hotFoods.clear();
        if (hotSearchBean.getContent() != null) {
            hotFoods.addAll(hotSearchBean.getContent());
        }
        hotAdapter.notifyDataSetChanged();
    }

    @Override
    public void successHotSearch(VolleyError error) {
        ToastUtils.showShort(this, "小二刚才走神了，您再试试");
    }

    @Override
    public void successSearchHistory(HotSearchBean hotSearchBean) {
        history.clear();
        if (hotSearchBean.getContent() != null) {
            history.addAll(hotSearchBean.getContent());
        }
        historyAdapter.notifyDataSetChanged();
        // The history block is shown only while the list has at least one entry.
        historyContainer.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void successSearchHistory(VolleyError error) {
        // On a failed history load the current list is kept, and the block's visibility follows
        // it.
        historyContainer.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void disappearHistory(HotSearchBean hotSearchBean) {
        // The argument is never read, which lets successChearSearch pass null.
        history.clear();
        historyAdapter.notifyDataSetChanged();
        historyContainer.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(this, message);
    }

    @Override
    public void successChearSearch() {
        disappearHistory(null);
    }

    @Override
    public void failChearSearch() {
        // On a failed clear the list is left as it is.
        ToastUtils.showShort(this, "清除搜索记录失败，请稍后再试");
    }
}
