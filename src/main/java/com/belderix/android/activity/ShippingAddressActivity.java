/*
 * Lists the user's shipping addresses. initViews sets the title, creates the preferences helper
 * and calls loadAddressList. That method builds an AddressListPresenter and requests the list with
 * the stored token when a network is available. The presenter reports back through
 * onAddressLoaded, onAddressError or showMessage, and onAddressLoaded decides whether the list is
 * shown at all. A screen started with request code 1 can close this one on return through a
 * tutorial preference flag.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.belderix.android.R;
import com.belderix.android.adapter.ShippingAddressAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.ABean.GetAddressListBean;
import com.belderix.android.mvp.address.list.presenter.AddressListPresenter;
import com.belderix.android.mvp.address.list.view.AddressListView;
import com.belderix.android.net.NetworkUtils;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.PrefUtilTutorials;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShippingAddressActivity extends BaseActivity implements AddressListView {

    @BindView(R.id.back_btn)
    Button backBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.shipping_address_lv)
    ListView shippingAddressLv;
    private GetAddressListBean addressList;
    private ShippingAddressAdapter adapter;
    /**
     * Set from the tutorial flag when request code 1 returns.
     */
    private boolean finished;
    private SharedPreferencesHelper prefs;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_shipping_address);
    }

    @Override
    public void onAddressError(VolleyError error) {
        ToastUtils.showToast(this, error + "小二刚才走神了，您再试试");
    }

    @Override
    public void onAddressLoaded(GetAddressListBean getAddressListBean) {
        this.addressList = getAddressListBean;
        if (addressList != null) {
            String amount = addressList.getAmount();
            List content = addressList.getContent();
            LogUtils.e("=========================== content.size():" + (content != null ? content.size() : 0));
            LogUtils.e("=========================== amount:" + amount);
            if (content == null || TextUtils.isEmpty(amount)) {
                shippingAddressLv.setVisibility(View.GONE);
                return;
            }
            // At this point amount must be plain decimal text, because parseInt throws on anything
            // else.
            int amounts = Integer.parseInt(amount);
            if (content.size() > 0 && amounts > 0) {
                shippingAddressLv.setVisibility(View.VISIBLE);
                adapter = new ShippingAddressAdapter(ShippingAddressActivity.this, content);
                shippingAddressLv.setAdapter(adapter);
            } else {
                shippingAddressLv.setVisibility(View.GONE);
            }
        } else {
            shippingAddressLv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String s) {
        ToastUtils.showToast(this, s);
    }

    @Override
    public void initViews() {
        super.initViews();
        backBtn.setVisibility(View.VISIBLE);
        titleText.setText("收货地址");
        prefs = new SharedPreferencesHelper(this);
        loadAddressList();
    }

    /**
     * Without a connection, no request is sent and only a toast appears. The token goes as a
     * header, and the network header value goes as a form parameter under the key "912NetWork".
     */
    private void loadAddressList() {
        AddressListPresenter presenter = new AddressListPresenter(this);
        if (NetworkUtils.isNetworkAvailable(this)) {
            Map<String, String> params = new HashMap<String, String>();
            Map<String, String> headers = new HashMap<String, String>();
            params.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
            headers.put("token", prefs.getString("token"));
            presenter.load(this, params, headers, "https://www.momapp.example/get_address_list.php");
        } else {
            ToastUtils.show(ShippingAddressActivity.this, R.string.not_network, 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the screen started with request code 1 returns and the tutorial flag is set, this
        // screen closes too. The flag is reset to false so the next visit isn't closed at once.
        if (requestCode == 1) {
            PrefUtilTutorials prefUtil = new PrefUtilTutorials(this);
            finished = prefUtil.getBooleanMore("is_finish_shippingAddress");
            LogUtils.e("==================is_finish_shippingAddress:" + finished);
            if (finished) {
                finish();
                prefUtil.putBoolean("is_finish_shippingAddress", false);
            }
        }
    }

    @OnClick
    public void onClick() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticalTools.fragmentOnPause("ShippingAddressActivity");
        StatisticalTools.onPause(this, "shippingaddress");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticalTools.fragmentOnResume("ShippingAddressActivity");
        StatisticalTools.onResume(this, "shippingaddress");
    }
}
