/*
 * Lists headlines in a RecyclerView and opens a tapped headline's link in CommunityCircleActivity.
 * headlines is the one list the adapter draws. initWidget gives it an empty content list, and
 * initData first copies in the volunteer news passed in the intent. loadHeadlines then appends
 * whatever the server returns, so the passed-in items stay at the top. Without a network, only the
 * passed-in items show.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belderix.android.R;
import com.belderix.android.adapter.XiaoErMessageAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.GetDynamicInfoBean;
import com.belderix.android.netWork.beans.XiaoErMessageListBean;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

// "小二头条": the volunteer news handed over by the home page, followed by the headline list.
public class SecondHeadLineActivity extends BaseActivity {
    /**
     * Intent key for an ArrayList of parcelable GetDynamicInfoBean.VolunteerNews items. A missing
     * extra just leaves the list to the server results.
     */
    public static final String TAG_VOLUNTEER_NEWS = "com.belderix.android.activity.TAG_VOLUNTEER_NEWS";

    private final XiaoErMessageListBean headlines = new XiaoErMessageListBean();
    private XiaoErMessageAdapter adapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_second_head_line);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.titleText)).setText("小二头条");
        View back = findViewById(R.id.backBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        // This list must exist before the adapter is built and before initData adds to it, or both
        // would hit a null list.
        headlines.content = new ArrayList<>();
        adapter = new XiaoErMessageAdapter(this, headlines);
        adapter.setOnItemClickListener(new XiaoErMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions outside the list are ignored instead of throwing.
                if (position >= 0 && position < headlines.content.size()) {
                    open(headlines.content.get(position).message_url);
                }
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Each news item becomes a headline bean carrying just its title and url.
        List<GetDynamicInfoBean.VolunteerNews> news = getIntent().getParcelableArrayListExtra(TAG_VOLUNTEER_NEWS);
        if (news != null) {
            for (GetDynamicInfoBean.VolunteerNews item : news) {
                XiaoErMessageListBean.XiaoErSingleMessageBean bean = new XiaoErMessageListBean.XiaoErSingleMessageBean();
                bean.title = item.getTitle();
                bean.message_url = item.getUrl();
                headlines.content.add(bean);
            }
            adapter.notifyDataSetChanged();
        }
        loadHeadlines();
    }

    private void loadHeadlines() {
        if (!DeviceInfo.isNetworkConnected(this)) {
            ToastUtils.showShort(this, R.string.network_failure);
            return;
        }
        // Each success appends to the list rather than replacing it, so calling this twice would
        // show the server's headlines twice.
        ApiClient.getXiaoErMessageList(UiUtils.getNetService().getNetworkHeader(), "0").subscribe(new Action1<XiaoErMessageListBean>() {
            @Override
            public void call(XiaoErMessageListBean bean) {
                // A null bean or null content counts as nothing to add, and the list stays as it
                // was.
                if (bean != null && bean.content != null) {
                    headlines.content.addAll(bean.content);
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any failure shows the same short toast, and the list keeps what it already had.
                ToastUtils.showShort(SecondHeadLineActivity.this, "小二刚才走神了，您再试试");
            }
        });
    }

    private void open(String url) {
        // Headlines without a link, whether null or empty, open nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(this, CommunityCircleActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.backBtn) {
            finish();
        }
    }
}
