/*
 * Shows paged search results for a keyword passed in the starting intent, and lets the user edit
 * and resubmit the query from the keyboard. Each search builds a parameter map from the saved
 * token, the space-stripped keyword and the current page fields. It hands that map to a new
 * CandidateSearchPresenter, which reports back through successCandidateSearch or
 * showMassageCandidateSearch. The first page replaces the shared contentList behind the adapter,
 * later pages append to it, and pull-to-load-more advances pageIndex. Tapping a row opens
 * FoodDetailsActivity with that row's name and url.
 */
package com.belderix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belderix.android.R;
import com.belderix.android.adapter.SearchResultAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.ABean.HotSearchBean;
import com.belderix.android.mvp.candidatesearch.presenter.CandidateSearchPresenter;
import com.belderix.android.mvp.candidatesearch.view.CandidateSearchView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener, CandidateSearchView, XListView.XListViewListener {

    /**
     * Only sets the starting capacity of contentList; the ArrayList still grows past 400 entries
     * if more pages are appended.
     */
    private static int maxListSize = 400;
    private static int initialCapacity = maxListSize;
    //================================Views============================================
    private XListView listView;
    @BindView(R.id.no_search_result_ll)
    LinearLayout noSearchResultLl;
    @BindView(R.id.search_btn_back)
    TextView search_btn_back;
    @BindView(R.id.search_result_et_input)
    EditText search_result_et_input;
    @BindView(R.id.search_result_iv_delete)
    ImageView ivDelete;//点击删除编辑框

    //============================================field==========================================
    private int pageSize = 10;
    /**
     * One-based. A value of 1 means a fresh search whose result replaces the list, and anything
     * higher appends. The keyboard search action and onRefresh reset it, and onLoadMore increments
     * it.
     */
    private int pageIndex = 1;
    private String keyword;
    private List<HotSearchBean.ContentEntity> contentList;
    private List<HotSearchBean.ContentEntity> pendingList;
    private HotSearchBean hotSearchBean;
    private SearchResultAdapter adapter;
    private SharedPreferencesHelper preferencesHelper;
    private HotSearchBean searchResult;
    private int refreshFlag = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_search_result);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        preferencesHelper = new SharedPreferencesHelper(this);
        listView = (XListView) findViewById(R.id.search_result_lv_tips);

        // Load-more starts enabled and refresh disabled; successCandidateSearch switches load-more
        // on or off after each page depending on how many items arrived.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(false);
        // 设置listview被选择的item的背景颜色为透明
        listView.setSelector(R.drawable.nothing);
        // 设置listview的背景颜色为透明
        listView.setCacheColorHint(0);
    }

    @Override
    public void initData() {
        super.initData();
        search_btn_back.setOnClickListener(this);
        ivDelete.setOnClickListener(this);

        //首次进入
        keyword = getIntent().getStringExtra("searchContent");
        LogUtils.e("==================searchContent:" + keyword);
        search_result_et_input.setText(keyword);
        setEditTextCursorLocation(search_result_et_input);
        //初始化adapter
        updateContent(null);
        //请求搜索返回结果
        requestSearch(keyword);
        search_result_et_input.addTextChangedListener(new SearchTextWatcher());

        //点击软键盘搜索
        search_result_et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CharSequence text = v.getText();
                    // A new query restarts paging, so the next result replaces the list instead of
                    // being appended to it.
                    keyword =text.toString();
                    pageSize = 10;
                    pageIndex = 1;
                    LogUtils.e("============searchContent:" + keyword);
                    // 隐藏软键盘
                    onEnd();
                    // An empty field sends nothing. Text made only of spaces is still sent, and
                    // reaches the server as an empty key after requestSearch strips the spaces.
                    if (!"".equals(keyword)) {
                        requestSearch(keyword);
                    } else {
                        onEnd();
                    }
                }
                // Returns true for every action id, so the editor action is always consumed.
                return true;
            }
        });
        //adapter中的条目点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                //由于多了个headerview所以要position-1  传递菜名数据
                String name = contentList.get(position-1).getName();
                intent.putExtra("name",name);
                //传递url
                String url = contentList.get(position-1).getUrl();
                intent.putExtra("url",url);
                startActivity(intent.setClass(SearchResultActivity.this, FoodDetailsActivity.class));
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    private void onEnd() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's window token, so the keyboard is hidden for the window
            // regardless of which field has focus.
            imm.hideSoftInputFromWindow(getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
    }

    /**
     * On later calls the same list instance is cleared and refilled from c, because the adapter
     * holds this reference. For example, 25 shown items followed by a call with 10 leaves 10, and
     * a null c leaves the list empty.
     */
    private void updateContent(List<HotSearchBean.ContentEntity> c) {
        if (null == contentList) {
            contentList = new ArrayList<>(initialCapacity);
        } else {
            pendingList = c;
            contentList.clear();
            if (null != pendingList)
                contentList.addAll(pendingList);
        }
        if (null == adapter) {
            adapter = new SearchResultAdapter(this, contentList);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 发出网络请求,结果通过回调返回
     */
    private void requestSearch(String keyword) {
        // A fresh presenter is created for every request, including each load-more page.
        CandidateSearchPresenter mainPresenter = new CandidateSearchPresenter(this);
        if (DeviceInfo.isNetworkConnected(this)) {
            Map<String, String> map = new HashMap<>();
            Map<String, String> headerParams = new HashMap<>();
            headerParams.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
            map.put("token",preferencesHelper.getString("token"));
            // All spaces are removed, so "red bean" is sent as "redbean".
            map.put("key", keyword.replaceAll(" ", ""));
            String num = String.valueOf(pageSize);
            // With pageSize 10 and pageIndex 3, the request carries page_index "3" and split_num
            // "10".
            map.put("page_index", String.valueOf(pageIndex)); //页数
            map.put("split_num", num);  //条数
            LogUtils.e("============================map:" + map);
            mainPresenter.loadCandidates(this, headerParams, map, "https://www.app.example/get_search_candidates.php");
        } else {
            // Offline, only a toast is shown and no callback follows, so the list and paging
            // fields stay unchanged.
            ToastUtils.showShort(this, R.string.network_failure);
        }
    }

    @Override
    public void successCandidateSearch(HotSearchBean m) {
        hotSearchBean = m;
        listView.setVisibility(View.VISIBLE);
        noSearchResultLl.setVisibility(View.GONE);
        m.getContent();
        // The adapter is attached to the list only here, on a first-page result, after the
        // replaced content is in place.
        if (pageIndex == 1) {
            updateContent(m.getContent());
            listView.setAdapter(adapter);
        }
        // Later pages are appended directly to the same list the adapter reads.
        if (pageIndex > 1) {
            contentList.addAll(m.getContent());
            adapter.notifyDataSetChanged();
        } else {
            searchResult = m;
        }
        if (m.getContent().size() == 0) {
            listView.setPullLoadEnable(false);
        }
        // Any page with fewer than 10 items, including the empty case above, is treated as the
        // last page and disables load-more; a full page of 10 re-enables it.
        if (m.getContent().size() < 10) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }

        //判断是否为最后一页
        String amount = hotSearchBean.getAmount();
        String total_amount = hotSearchBean.getTotal_amount();
        // Both counts come back as strings, and Integer.parseInt throws NumberFormatException if
        // either is not numeric. With amount "4" and total "24", the end toast shows; with total
        // "8", a single short page shows no toast.
        int amountCount = Integer.parseInt(amount);
        int totalCount = Integer.parseInt(total_amount);
        if (amountCount < 10 && totalCount > 10) {
            ToastUtils.showToast(this, "到底了~");
        }
    }

    @Override
    public void showMassageCandidateSearch(String msg) {
        // The server messages are matched exactly. No records on the first page shows the empty
        // view, the success message is not shown, and any other message is shown as a toast.
        if ("无记录".equals(msg)) {
            onLoad();
            listView.setPullLoadEnable(false);
            // The empty view replaces the list only for the first page; on later pages the items
            // already shown stay visible.
            if (pageIndex == 1) {
                noSearchResultLl.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } else if ("获取成功".equals(msg)) {
            // 成功时不提示
        } else {
            ToastUtils.showToast(this, msg);
        }
    }

    @Override
    public void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        //加载最新数据
        if (DeviceInfo.isNetworkConnected(SearchResultActivity.this)) {
            // A refresh restarts from page 1, so its result replaces the list through
            // successCandidateSearch.
            refreshFlag = 1;
            //刷新时重新返回第一页
            pageIndex = 1;
            requestSearch(keyword);
        } else {
            // When offline, refresh stays enabled and the indicator is stopped so the user can
            // pull again.
            listView.setPullRefreshEnable(true);
            listView.stopRefresh();
            ToastUtils.show(SearchResultActivity.this, R.string.network_failure, 1000);
        }
    }

    @Override
    public void onLoadMore() {
        if (DeviceInfo.isNetworkConnected(this)) {
            // 获取更多数据
            refreshFlag = 1;
            // The page number advances before the request is sent, and stays advanced even if that
            // page returns no records.
            pageIndex++;
            requestSearch(keyword);
        } else {
            // When offline, pageIndex is left as it was, so the next load-more asks for the same
            // page.
            listView.setPullLoadEnable(true);
            listView.stopLoadMore();
            ToastUtils.showShort(this, R.string.network_failure);
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.search_btn_back:
                finish();
                break;
            case R.id.search_result_iv_delete:
                // Clearing the text also fires SearchTextWatcher.onTextChanged, which hides the
                // icon as well.
                search_result_et_input.setText("");
                ivDelete.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows the delete icon whenever the field has text and hides it when the field is empty.
     */
    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!"".equals(s.toString())) {
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 设置光标位置
     */
    public void setEditTextCursorLocation(EditText editText) {

        CharSequence text = editText.getText();

        // The text of an EditText is normally an Editable, which is Spannable; the check guards
        // the cast before placing the cursor at the end of the text.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    @Override
    protected void onResume() {
        // Page start and end are reported under the same class name in onResume and onPause, so
        // each visible period is paired.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }
}
