/*
 * Shows the user's blocked accounts fetched from the server and lets each one be removed.
 * initViews creates the presenters and the preferences helper, and initData then requests the list
 * with the saved token. onBlackListLoaded stores the result in blackList and installs the adapter
 * behind a non-selectable header. Each row's remove button records its index in position before
 * sending that user's id. onRemoveSuccess then deletes that index from blackList and refreshes the
 * adapter, which reads the same list.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.ABean.GetBlackListBean;
import com.belderix.android.mvp.blacklistload.presenter.BlackListLoadPresenter;
import com.belderix.android.mvp.blacklistload.view.BlackListLoadView;
import com.belderix.android.mvp.blacklistremove.presenter.BlackListRemovePresenter;
import com.belderix.android.mvp.blacklistremove.view.BlackListRemoveView;
import com.belderix.android.net.NetworkUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlackListActivity extends BaseActivity implements View.OnClickListener, BlackListLoadView, BlackListRemoveView {

    private Button backButton;
    private TextView titleView;
    private ListView listView;
    private View headerView;
    private BlackListAdapter adapter;
    /**
     * Shared with the adapter. It stays null until the load callback, and getCount treats null as
     * zero rows.
     */
    List<GetBlackListBean.ContentBean> blackList;
    BlackListLoadPresenter loadPresenter;
    /**
     * Index of the row whose remove request was sent last; onRemoveSuccess removes exactly this
     * index from blackList.
     */
    int position;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_blacklist);
    }

    @Override
    public void onBlackListLoaded(GetBlackListBean getBlackListBean) {
        this.blackList = getBlackListBean.getContent();
        //设置数据
        adapter = new BlackListAdapter(this);
        // The header is added before setAdapter and passed isSelectable false, so tapping it does
        // nothing. It sits above the first row, while the adapter's own indices still start at 0.
        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(adapter);
    }

    @Override
    public void showToast(String s) {
        ToastUtils.show(this, s, Toast.LENGTH_SHORT);
    }

    @Override
    public void initViews() {
        super.initViews();
        UiUtils.getSystemBarColor(UiUtils.SystemBarColor_1, this);
        //绑定组件
        backButton = (Button) findViewById(R.id.tv_title_back_btn);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title_title_text);
        listView = (ListView) findViewById(R.id.lv_black_list);
        headerView = View.inflate(BlackListActivity.this, R.layout.layout_black_list_head, null);
        // Created here because initData reads the token through it, so initViews must run before
        // initData.
        preferencesHelper = new SharedPreferencesHelper(this);
        removePresenter = new BlackListRemovePresenter(this);
        loadPresenter = new BlackListLoadPresenter(this);
    }

    SharedPreferencesHelper preferencesHelper;
    private BlackListRemovePresenter removePresenter;
    List<String> names;

    @Override
    public void showError(String s) {
        ToastUtils.showShort(this, s);
    }

    @Override
    public void initData() {
        super.initData();
        backButton.setVisibility(View.VISIBLE);
        titleView.setText("黑名单");
        // Without a network the list stays empty and only a toast appears.
        if (NetworkUtils.isNetworkAvailable(this)) {
            Map<String, String> netEntity = new HashMap<>();
            Map<String, String> paramsEntity = new HashMap<>();
            netEntity.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
            paramsEntity.put("token", preferencesHelper.getString("token"));
            loadPresenter.request(BlackListActivity.this, netEntity, paramsEntity, "https://www.app-service.example/get_black_list.php");
        } else {
            ToastUtils.show(this, R.string.no_net, Toast.LENGTH_SHORT);
        }

    }


    @Override
    public void onRemoveSuccess() {
        // Removing by index and notifying the adapter makes the row disappear without reloading
        // from the server.
        blackList.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticalTools.fragmentOnPause("BlackListActivity");
        StatisticalTools.onPause(this, "blackList");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticalTools.fragmentOnResume("BlackListActivity");
        StatisticalTools.onResume(this, "blackList");
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.tv_title_back_btn:
                finish();
                break;
        }
    }

    /** The blocked users, each with a button that takes them off the list. */
    class BlackListAdapter extends android.widget.BaseAdapter {
        private final android.content.Context context;

        BlackListAdapter(android.content.Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return blackList == null ? 0 : blackList.size();
        }

        @Override
        public Object getItem(int i) {
            return blackList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row index doubles as the id, so ids shift after a removal.
            return i;
        }

        @Override
        public View getView(final int i, View convertView, android.view.ViewGroup parent) {
            // Rows are recycled, so every view field below is set again on each bind.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_black_list, null);
            }
            final GetBlackListBean.ContentBean user = blackList.get(i);
            android.widget.ImageView icon = convertView.findViewById(R.id.iv_black_icon);
            // For an empty icon URL, any pending Picasso load on this reused ImageView is
            // cancelled and the image is cleared, so the previous user's picture cannot show up.
            if (!android.text.TextUtils.isEmpty(user.getIcon())) {
                com.squareup.picasso.Picasso.get().load(user.getIcon()).placeholder(R.drawable.refresh).into(icon);
            } else {
                com.squareup.picasso.Picasso.get().cancelRequest(icon);
                icon.setImageDrawable(null);
            }
            ((TextView) convertView.findViewById(R.id.tv_black_name)).setText(user.getNick_name());
            // A new listener is set on each bind and captures this row's index and user.
            convertView.findViewById(R.id.tv_black_remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network, position is left unchanged and nothing is sent.
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.show(context, R.string.no_net, Toast.LENGTH_SHORT);
                        return;
                    }
                    position = i;
                    Map<String, String> netEntity = new HashMap<>();
                    Map<String, String> paramsEntity = new HashMap<>();
                    netEntity.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
                    paramsEntity.put("token", preferencesHelper.getString("token"));
                    paramsEntity.put("id", user.getId());
                    removePresenter.request(BlackListActivity.this, netEntity, paramsEntity, "https://www.app-service.example/remove_black_list.php");
                }
            });
            return convertView;
        }
    }
}
