/*
 * Shows the signed-in user's message list page by page and opens a message when it is tapped.
 * initData builds a MsgListPresenter around this activity and, when online, calls onEnd, which
 * posts the token with page_index and split_num; successGetMsgList then fills or extends the list,
 * while showMessage handles failed loads. Pull-to-refresh, load-more and the retry image all reuse
 * onEnd after adjusting pageIndex. Tapping a row marks it read through changeMsgState, whose
 * success lowers the stored unread count, and sets needRefresh so onResume reloads the first page
 * when the user comes back.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.ABean.GetMsgListBean;
import com.belderix.android.mvp.msg.view.MsgView;
import com.belderix.android.mvp.msglist.presenter.MsgListPresenter;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgTipActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, MsgView, XListView.IXListViewListener {
    private TextView titleView;
    private Button backButton;
    private XListView listView;
    private ImageView noDataView;
    private SharedPreferencesHelper spHelper;
    private MessageAdapter adapter;
    /**
     * After a successful load this is the list the adapter shows; onItemClick reads the tapped row
     * from it.
     */
    private List<GetMsgListBean.ContentBean> contents;
    /**
     * Response of the last first-page load; its content list is the one the adapter was built on,
     * so later pages are appended into it.
     */
    private GetMsgListBean msgBean;
    /**
     * Sent as split_num; a reply with fewer rows than this is taken as the last page and turns off
     * load-more.
     */
    private int pageSize = 20;
    /**
     * One-based page requested by the next onEnd call; reset to 1 by refresh and onResume, raised
     * by load-more and lowered again by showMessage when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * Set when a message is opened and cleared by a successful list load, so returning from the
     * opened message reloads page 1 with the new read state.
     */
    private boolean needRefresh = false;
    private MsgListPresenter presenter;

    /**
     * Caches the three row views in the row's tag so recycled rows skip the findViewById lookups.
     */
    public static class ItemViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView timeView;
    }

    private class MessageAdapter extends BaseAdapter {
        private List<GetMsgListBean.ContentBean> items;

        public MessageAdapter(List<GetMsgListBean.ContentBean> items) {
            super();
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the list passes one back; otherwise inflates msg_tip_item
            // and stores a new holder in its tag.
            ItemViewHolder viewHolder = null;

            if (convertView == null) {
                convertView = View
                        .inflate(MsgTipActivity.this, R.layout.msg_tip_item, null);
                viewHolder = new ItemViewHolder();
                viewHolder.iconView = (ImageView) convertView
                        .findViewById(R.id.iv_msg_isRead);
                viewHolder.nameView = (TextView) convertView
                        .findViewById(R.id.tv_msg_name);
                viewHolder.timeView = (TextView) convertView
                        .findViewById(R.id.tv_msg_time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) convertView.getTag();
            }

            GetMsgListBean.ContentBean item = items.get(position);
            // The icon depends on both type and read flag: types 0, 1 and 2 each have a plain icon
            // for is_read == 1 and a highlighted one otherwise; any other type sets no icon here.
            switch (item.getType()) {
                case 0:
                    if (item.getIs_read() == 1) {
                        viewHolder.iconView
                                .setImageResource(R.drawable.icon_message_notice_nor);
                    } else {
                        viewHolder.iconView
                                .setImageResource(R.drawable.icon_message_notice_light);
                    }
                    break;
                case 1:
                    if (item.getIs_read() == 1) {
                        viewHolder.iconView
                                .setImageResource(R.drawable.icon_message_comment);
                    } else {
                        viewHolder.iconView
                                .setImageResource(R.drawable.icon_message_comments_light);
                    }
                    break;
                case 2:
                    if (item.getIs_read() == 1) {

                        viewHolder.iconView
                                .setImageResource(R.drawable.icon_message_like);
                    } else {
                        viewHolder.iconView
                                .setImageResource(R.drawable.icon_message_like_light);
                    }
                    break;

                default:
                    break;
            }
            // Read messages get grey titles and unread ones dark titles, following the same
            // is_read == 1 test as the icon.
            if (item.getIs_read() == 1) {
                viewHolder.nameView.setTextColor(ContextCompat.getColor(MsgTipActivity.this, R.color.text_gray_9B9B9B));
            } else {
                viewHolder.nameView.setTextColor(ContextCompat.getColor(MsgTipActivity.this, R.color.black_4A));
            }
            viewHolder.nameView.setText(item.getTitle());
            viewHolder.timeView.setText(item.getDate());

            return convertView;
        }

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_msg_tip);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        titleView = (TextView) findViewById(R.id.titleText);
        backButton = (Button) findViewById(R.id.backBtn);
        listView = (XListView) findViewById(R.id.lv_msg);
        noDataView = (ImageView) findViewById(R.id.nosignal_nodata);
        // The no-data image doubles as a retry control; its clicks and the back button's are
        // handled in widgetClick.
        noDataView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(this);

    }

    @Override
    public void initData() {
        super.initData();
        titleView.setText("消息");
        spHelper = new SharedPreferencesHelper(this);
        backButton.setVisibility(View.VISIBLE);
        presenter = new MsgListPresenter(this);
        // Offline at start, no request is made: the no-signal image replaces the list until the
        // user taps it to retry.
        if (DeviceInfo.isNetworkConnected(this)) {
            onEnd();
        } else {
            ToastUtils.showShort(this, R.string.network_failure);
            noDataView.setImageResource(R.drawable.nosignal);
            noDataView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }


    private void onEnd() {
        // Requests the page held in pageIndex with pageSize rows, so callers set pageIndex first.
        // The presenter receives this activity as its view, and the callbacks below read pageIndex
        // to decide between replacing and appending, so it still has to hold the requested page
        // when the reply arrives.
        Map<String, String> headerMap = new HashMap<>();
        Map<String, String> map = new HashMap<>();
        headerMap.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
        map.put("token", spHelper.getString("token"));
        map.put("page_index", String.valueOf(pageIndex));
        map.put("split_num", String.valueOf(pageSize));
        presenter.loadMsgList(this, headerMap, map, "https://www.app.example/get_message_list.php");

    }

    /**
     * 标记消息为已读
     *
     * @param id
     */
    private void markAsRead(int id) {
        // Without a connection the read mark is skipped, though the caller still opens the message
        // and has already set needRefresh.
        if (DeviceInfo.isNetworkConnected(this)) {
            Map<String, String> headerMap = new HashMap<>();
            Map<String, String> map = new HashMap<>();
            headerMap.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
            map.put("token", spHelper.getString("token"));
            map.put("id", String.valueOf(id));
            presenter.changeMsgState(this, headerMap, map, "https://www.app.example/change_message_state.php");

        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.nosignal_nodata:
                // Retry from the no-data image reloads whatever page pageIndex holds, which is 1
                // after a failed first load.
                if (DeviceInfo.isNetworkConnected(MsgTipActivity.this)) {
                    onEnd();
                } else {
                    ToastUtils.showShort(MsgTipActivity.this,
                            "小二走神中，似乎您的网络不给力，与服务器已失联");
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {
        // List positions run one ahead of the contents index, so position 1 is contents[0]. Flag
        // "0" opens the URL in MsgdetailsTipActivity with the title; any other flag passes the URL
        // to SpringRainActivity under the ChunyuURL key. needRefresh is set first so onResume
        // reloads page 1 and shows this row as read.
        needRefresh = true;
        markAsRead(contents.get(position - 1).getId());
        Intent intent = new Intent();
        String url = contents.get(position - 1).getUrl();
        if ("0".equals(contents.get(position - 1).getFlag())) {
            intent.putExtra("name", contents.get(position - 1).getTitle());
            intent.putExtra("url", url);
            startActivity(intent.setClass(this, MsgdetailsTipActivity.class));
        } else {
            intent.putExtra("ChunyuURL", url);
            startActivity(intent.setClass(this, SpringRainActivity.class));
        }

    }


    /**
     * 当上拉和下拉事件进行时的刷新效果设置
     */
    @Override
    public void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void showMessage(String message) {
        // On page 1 there is nothing loaded to fall back on, so the no-signal image replaces the
        // list. On a later page the loaded rows stay visible and pageIndex steps back, e.g. a
        // failed page 3 returns it to 2, so the next load-more asks for page 3 again.
        if (1 == pageIndex) {
            noDataView.setImageResource(R.drawable.nosignal);
            noDataView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            pageIndex--;
        }
        ToastUtils.showShort(MsgTipActivity.this, message);
        // Both spinners are stopped because failures arrive from refresh and load-more alike.
        listView.stopRefresh();
        listView.stopLoadMore();

    }

    @Override
    public void successGetMsgList(GetMsgListBean bean) {
        listView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        needRefresh = false;
        contents = bean.getContent();
        // A first-page reply with a non-null list replaces the adapter, and an empty list swaps in
        // the no-data image; a null list is handled as an error.
        if (pageIndex == 1) {
            if (contents != null) {
                adapter = new MessageAdapter(contents);
                listView.setAdapter(adapter);
                if (contents.size() == 0) {
                    listView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    noDataView.setImageResource(R.drawable.icon_no_data);
                }
            } else {
                showMessage("数据有误");
                return;
            }
        }
        if (pageIndex > 1) {
            // A null later page restores contents to the accumulated list before showMessage rolls
            // pageIndex back.
            if (contents == null) {
                contents = msgBean.getContent();
                showMessage("数据有误");
                return;
            }
            // Appending into msgBean's list grows the list the adapter already holds, so
            // notifyDataSetChanged is enough; e.g. 20 rows plus a page of 7 gives 27 rows.
            msgBean.getContent().addAll(contents);
            contents = msgBean.getContent();
            adapter.notifyDataSetChanged();
        } else {
            msgBean = bean;
        }
        if (bean.getContent().size() == 0) {
            listView.setPullLoadEnable(false);
        }
        // A short page ends paging: a reply of 20 rows keeps load-more on, 7 or 0 turns it off.
        if (bean.getContent().size() < pageSize) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }
    }

    @Override
    public void successChangeMsgState() {
            Log.i("change", "chang");
            // The stored unread count must parse as an integer; it is lowered by one per
            // successful mark, and only while it is at least 1.
            int newMsgNo = Integer.parseInt(spHelper.getString("new_message_amount"));
            if (newMsgNo >= 1) {
                spHelper.putString("new_message_amount", String.valueOf(newMsgNo-1));
            }
    }

    @Override
    public void onRefresh() {
        if (DeviceInfo.isNetworkConnected(this)) {
            // Refresh always restarts from page 1, discarding later pages once the reply arrives.
            pageIndex = 1;
            onEnd();
        } else {
            // Offline, the refresh spinner stops and pageIndex is kept; the no-signal image
            // appears only while pageIndex is 1.
            listView.setVisibility(View.VISIBLE);
            listView.setPullRefreshEnable(true);
            listView.stopRefresh();
            ToastUtils.showShort(this, R.string.network_failure);
            if (1 == pageIndex) {
                noDataView.setVisibility(View.VISIBLE);
                noDataView.setImageResource(R.drawable.nosignal);
                listView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onLoadMore() {
        if (DeviceInfo.isNetworkConnected(this)) {
            // pageIndex is raised before the request; showMessage lowers it again if that page
            // fails.
            pageIndex++;
            onEnd();
        } else {
            // Offline, pageIndex is not raised, so a later load-more asks for the same next page.
            listView.setVisibility(View.VISIBLE);
            listView.setPullLoadEnable(true);
            listView.stopLoadMore();
            ToastUtils.showShort(this, R.string.network_failure);
        }

    }

    @Override
    protected void onResume() {
        // Page-view tracking starts here and ends in onPause.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
        // Reloads page 1 after returning from an opened message; the flag stays set until that
        // load succeeds.
        if (needRefresh) {
            Log.i("isChange", "read");
            pageIndex = 1;
            onEnd();
        }
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

}
