/*
 * Shows a confirmation screen for exchanging one mall product for score points, lets the user
 * change the quantity, and submits the order with a hashed key. The product arrives as a
 * serialized intent extra. initView displays it and, depending on its type string, asks
 * AddressListPresenter for the address list, whose callbacks (onAddressLoaded, showMessage,
 * onAddressError) switch the address panels. The quantity buttons change the shared quantity
 * field, check it against stock and the available score from the address response, and call
 * refreshQuantity to redraw the count and total. Confirming calls submitOrder; its
 * SubmitOrderPresenter callbacks either open the order detail screen or, after a 600 ms delay
 * through ExchangeOrderHandler, go back to the mall.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.ABean.GetAddressListBean;
import com.belderix.android.mvp.ABean.MallGoodsBean;
import com.belderix.android.mvp.address.list.presenter.AddressListPresenter;
import com.belderix.android.mvp.address.list.view.AddressListView;
import com.belderix.android.mvp.exchange.order.presenter.SubmitOrderPresenter;
import com.belderix.android.mvp.exchange.order.view.SubmitOrderView;
import com.belderix.android.net.NetworkUtils;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.MD5;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:确认兑换订单页;
 */
public class ConfirmationExchangeOrderActivity extends BaseActivity implements AddressListView, SubmitOrderView {


    @BindView(R.id.til_title)
    TextView titleText;
    @BindView(R.id.btn_back)
    Button backBtn;

    @BindView(R.id.order_iv_goods_img)
    ImageView orderIvGoodsImg;
    @BindView(R.id.order_tv_goods_name)
    TextView orderTvGoodsName;
    @BindView(R.id.order_tv_goods_coin)
    TextView orderTvGoodsCoin;
    @BindView(R.id.order_tv_goods_price)
    TextView orderTvGoodsPrice;

    @BindView(R.id.quantity_reduction_iv)
    ImageView quantityReductionIv;//数量减少
    @BindView(R.id.goods_num_change_tv)
    TextView goodsNumChangeTv;//数量变化
    @BindView(R.id.amout_plus_iv)
    ImageView amoutPlusIv;//数量增多
    @BindView(R.id.take_address_iv)
    ImageView takeAddressIv;

    @BindView(R.id.priceTv)
    TextView priceTv;//总价

    @BindView(R.id.order_name_tv)
    TextView orderNameTv;//姓名
    @BindView(R.id.order_phone_tv)
    TextView orderPhoneTv;//电话
    @BindView(R.id.order_address_tv)
    TextView orderAddressTv;//地址
    @BindView(R.id.tv_express_way)
    TextView expressWayTv;
    @BindView(R.id.tv_shipping_methods)
    TextView shippingMethods;

    @BindView(R.id.ll_line)
    AutoLinearLayout llLine;
    @BindView(R.id.no_receiving_address_ll)
    AutoLinearLayout noReceivingAddressLl;
    @BindView(R.id.receiving_address_ll)
    AutoRelativeLayout receivingAddressLl;

    @BindView(R.id.order_goods_ll)
    AutoLinearLayout orderGoodsLl;

    @BindView(R.id.confirmation_exchange_tv)
    TextView confirmationExchangeTv;//确认兑换按钮

    /**
     * Text copy of quantity, written only by refreshQuantity; submitOrder sends it as buy_amount
     * and puts it in the sign, so it must be refreshed after every change to quantity.
     */
    private String buyAmount;
    /**
     * Id of the address flagged default in the last loaded list; stays null until one is found,
     * and submitOrder refuses goods not of type "1" while it is empty.
     */
    private String defaultAddressId;
    /**
     * Same object as productBean once showProduct runs; refreshQuantity and onClick read its score
     * and stock from here.
     */
    private MallGoodsBean.ContentBean product;
    private SharedPreferencesHelper sharedPrefs;
    private String productId;
    /**
     * Last address response; besides addresses it carries the available score that the plus button
     * checks, so confirming and raising the quantity both stop with a toast until it has loaded.
     */
    private GetAddressListBean addressList;
    private String sign;

    /**
     * Count being exchanged; starts at 1, refreshQuantity puts it back to 1 if it falls below, and
     * onClick bounds it above by stock and available score.
     */
    int quantity = 1;
    private String goodsType;
    private MallGoodsBean.ContentBean productBean;
    /**
     * Receives message 1 after a failed submit and then calls goToMall.
     */
    private Handler handler = new ExchangeOrderHandler(this);

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_confirmation_exchange_order);
    }

    @Override
    public void onAddressError(VolleyError e) {
        // The error's string form is put in front of the retry text shown to the user.
        ToastUtils.showToast(ConfirmationExchangeOrderActivity.this, e + "小二刚才走神了，您再试试");
    }

    @Override
    public void initView() {
        super.initView();

        // The quantity starts at 1, so decreasing stays disabled until the plus button raises it.
        quantityReductionIv.setClickable(false);

        UiUtils.getSystemBarColor(UiUtils.SystemBarColor_1, this);
        backBtn.setVisibility(View.VISIBLE);
        titleText.setText("确认兑换订单");

        sharedPrefs = new SharedPreferencesHelper(this);
        // The product comes from the launching intent under "productBean"; when it is absent
        // nothing is shown and goodsType stays null.
        productBean = (MallGoodsBean.ContentBean) getIntent().getSerializableExtra("productBean");
        if (productBean != null) {
            showProduct(productBean);
        }
        if (productBean != null) {
            goodsType = productBean.getType();
            LogUtils.e("==================type:" + goodsType);
            if (!TextUtils.isEmpty(goodsType)) {
                // Type "0" needs a delivery address: the list is loaded and onAddressLoaded
                // chooses which panel to show.
                if ("0".equals(goodsType)) {
                    loadAddressList();
                } else if ("1".equals(goodsType)) {
                    loadAddressList();
                    shippingMethods.setText("兑换方式：");
                    expressWayTv.setText("参见商品详情页描述");
                    llLine.setVisibility(View.GONE);
                    takeAddressIv.setVisibility(View.GONE);
                    noReceivingAddressLl.setVisibility(View.GONE);
                    receivingAddressLl.setVisibility(View.GONE);
                }
            }
        }
        // Draws count 1 and a total equal to one unit's score; this reads product, so it needs the
        // extra to have been present.
        refreshQuantity();
    }

    private void showProduct(MallGoodsBean.ContentBean product) {
        this.product = product;
        LogUtils.e("=======================s:" + new Gson().toJson(this.product));
        Picasso.get().load(product.getIconv()).placeholder(R.drawable.refresh).into(orderIvGoodsImg);
        // The HTML entity for the registered sign is replaced with the character itself, since a
        // TextView shows the entity as raw text.
        orderTvGoodsName.setText(this.product.getTitle().replace("&#174;", "®"));
        String score = String.valueOf(this.product.getScore());
        orderTvGoodsCoin.setText(score);
        String price = String.valueOf(this.product.getPrice());
        orderTvGoodsPrice.setText(price);
        // The original price is shown struck through; setFlags replaces all paint flags, so
        // anti-aliasing is set again along with the strike.
        orderTvGoodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        String scoreText = String.valueOf(this.product.getScore());
        // Starts as the score of one unit; refreshQuantity overwrites it with the total.
        priceTv.setText(scoreText);
        // Kept as a string because it goes into both the submit parameters and the sign.
        productId = String.valueOf(this.product.getId());
    }

    private void showDefaultAddress(GetAddressListBean addressList) {
        // Scans every entry; if several are flagged "1" the last one wins, and if none is, the
        // views keep their text and defaultAddressId keeps its earlier value.
        for (int i = 0; i < addressList.getContent().size(); i++) {
            String is_default = addressList.getContent().get(i).getIs_default();
            if (!TextUtils.isEmpty(is_default) && "1".equals(is_default)) {
                String name = addressList.getContent().get(i).getName();
                // Empty fields leave the previous text in place instead of blanking the view.
                if (!TextUtils.isEmpty(name)) {
                    orderNameTv.setText(name);
                }
                String phone = addressList.getContent().get(i).getPhone();
                if (!TextUtils.isEmpty(phone)) {
                    orderPhoneTv.setText(phone);
                }
                String address = addressList.getContent().get(i).getAddress();
                if (!TextUtils.isEmpty(address)) {
                    orderAddressTv.setText(address);
                }
                defaultAddressId = addressList.getContent().get(i).getId();
            }
        }
    }

    /**
     * 收货地址列表页获取地址列表;
     */
    private void loadAddressList() {
        AddressListPresenter addressListPresenter = new AddressListPresenter(this);
        // Without a network the request is not sent and the panels keep their current state.
        if (NetworkUtils.isNetworkAvailable(this)) {
            Map<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            headers.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
            // The token is read from shared preferences on each call.
            String tokenReceivingAddressList = sharedPrefs.getString("token");
            params.put("token", tokenReceivingAddressList);
            // The outcome arrives in onAddressLoaded, showMessage or onAddressError.
            addressListPresenter.load(this, headers, params, "https://www.mallapp.example/get_address_list.php");
        } else {
            ToastUtils.show(this, R.string.net_error, 1000);
        }
    }

    @Override
    public void onAddressLoaded(GetAddressListBean addressList) {
        this.addressList = addressList;
        if (this.addressList != null) {
            String amount = this.addressList.getAmount();
            List<GetAddressListBean.ContentEntity> content = this.addressList.getContent();
            LogUtils.e("=========================== content.size():" + (content != null ? content.size() : 0));
            LogUtils.e("=========================== amount:" + amount);
            // Both the list and the count must be present, and the count is parsed as an int, so a
            // non-numeric string throws NumberFormatException. Example: amount "2" with two
            // entries shows the default address; amount "0" or an empty list shows the no-address
            // panel for type "0".
            if (content != null && !TextUtils.isEmpty(amount)) {
                int parseInt = Integer.parseInt(amount);
                if (content.size() > 0 && parseInt > 0) {
                    // For type "1" both panels stay hidden whatever the response holds.
                    if ("0".equals(goodsType)) {
                        noReceivingAddressLl.setVisibility(View.GONE);
                        receivingAddressLl.setVisibility(View.VISIBLE);
                        showDefaultAddress(this.addressList);
                    } else if ("1".equals(goodsType)) {
                        noReceivingAddressLl.setVisibility(View.GONE);
                        receivingAddressLl.setVisibility(View.GONE);
                    }
                } else {
                    if (!TextUtils.isEmpty(goodsType)) {
                        if ("0".equals(goodsType)) {
                            noReceivingAddressLl.setVisibility(View.VISIBLE);
                            receivingAddressLl.setVisibility(View.GONE);
                        } else if ("1".equals(goodsType)) {
                            noReceivingAddressLl.setVisibility(View.GONE);
                            receivingAddressLl.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                if ("0".equals(goodsType)) {
                    noReceivingAddressLl.setVisibility(View.VISIBLE);
                    receivingAddressLl.setVisibility(View.GONE);
                } else if ("1".equals(goodsType)) {
                    noReceivingAddressLl.setVisibility(View.GONE);
                    receivingAddressLl.setVisibility(View.GONE);
                }
            }
        } else {
            if ("0".equals(goodsType)) {
                noReceivingAddressLl.setVisibility(View.VISIBLE);
                receivingAddressLl.setVisibility(View.GONE);
            } else if ("1".equals(goodsType)) {
                noReceivingAddressLl.setVisibility(View.GONE);
                receivingAddressLl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(ConfirmationExchangeOrderActivity.this, msg);
        // A presenter message is handled like an empty list: type "0" offers the panel for adding
        // an address.
        if ("0".equals(goodsType)) {
            noReceivingAddressLl.setVisibility(View.VISIBLE);
            receivingAddressLl.setVisibility(View.GONE);
        } else if ("1".equals(goodsType)) {
            noReceivingAddressLl.setVisibility(View.GONE);
            receivingAddressLl.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新兑换数量和总价;
     */
    private void refreshQuantity() {
        // Example: a unit score of 50 and quantity 3 give the total "150".
        if (quantity > 0) {
            buyAmount = String.valueOf(quantity);
            goodsNumChangeTv.setText(buyAmount);
            String total = String.valueOf(product.getScore() * quantity);
            priceTv.setText(total);
            LogUtils.e("=========================numStirng:" + buyAmount);
        } else {
            // Reached only when quantity has dropped to 0 or below; it goes back to 1 and the
            // buttons are set again: with a stock of exactly 1 the plus is disabled too, otherwise
            // only the minus.
            quantity = 1;
            buyAmount = String.valueOf(quantity);
            goodsNumChangeTv.setText(buyAmount);
            String total = String.valueOf(product.getScore() * quantity);
            priceTv.setText(total);
            if (product.getNum() == 1) {
                amoutPlusIv.setBackgroundResource(R.drawable.order_amount_plus_no);
                amoutPlusIv.setClickable(false);
                quantityReductionIv.setClickable(false);
            } else {
                amoutPlusIv.setBackgroundResource(R.drawable.order_amout_plus_normal);
                amoutPlusIv.setClickable(true);
                quantityReductionIv.setClickable(false);
            }
            quantityReductionIv.setBackgroundResource(R.drawable.order_quantity_reduction_un);
            LogUtils.e("=========================numStirng:" + buyAmount);
        }
    }

    /**
     * 提交订单;
     */
    private void submitOrder() {
        SubmitOrderPresenter submitOrderPresenter = new SubmitOrderPresenter(this);
        if (NetworkUtils.isNetworkAvailable(this)) {
            Map<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            headers.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
            String tokenSubOrder = sharedPrefs.getString("token");
            params.put("token", tokenSubOrder);
            params.put("product_id", productId);
            params.put("buy_amount", buyAmount);
            // The same millisecond string is sent as buy_time and put into the sign, so both carry
            // one value.
            String buyTime = String.valueOf(System.currentTimeMillis());
            params.put("buy_time", buyTime);
            if ("1".equals(goodsType)) {
                // Type "1" sends the address id "-1" in both the parameters and the sign.
                params.put("address_id", "-1");
                sign = "|" + tokenSubOrder + "|-1|" + productId + "|" + buyAmount + "|" + buyTime + "|";
            } else {
                // Other types need the default address found by showDefaultAddress; without it
                // submission stops before any request is built.
                if (TextUtils.isEmpty(defaultAddressId)) {
                    ToastUtils.showShort(ConfirmationExchangeOrderActivity.this, "请先设置默认收货地址");
                    return;
                }
                params.put("address_id", defaultAddressId);
                // Field order is token, address id, product id, amount, time, each enclosed by
                // pipes; e.g. token "t", address "7", product "3", amount "2" give
                // "|t|7|3|2|<time>|".
                sign = "|" + tokenSubOrder + "|" + defaultAddressId + "|" + productId + "|" + buyAmount + "|" + buyTime + "|";
            }

            String sB = MD5.MD5(sign);
            LogUtils.e("=========================sB:" + sB);
            // The key is the eight characters at indices 12 through 19 of the MD5 result string;
            // only this key, not the sign, is sent.
            String key = sB.substring(12, 20);
            LogUtils.e("=========================key:" + key);
            params.put("key", key);
            LogUtils.e("=========================确认订单页之提交订单map：" + params.keySet());
            // The outcome arrives in onSubmitOrderSuccess, onSubmitOrderFailed or
            // onSubmitOrderError.
            submitOrderPresenter.submitOrder(this, headers, params, "https://www.mallapp.example/submit_order.php");
        } else {
            ToastUtils.show(this, R.string.net_error, 1000);
        }
    }

    @Override
    public void onSubmitOrderSuccess(String orderUrl) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("order_url", orderUrl);
        // The order URL goes to the detail screen with flag "1".
        intent.putExtra("flag", "1");
        startActivity(intent);
    }

    @Override
    public void onSubmitOrderFailed(String error) {
        ToastUtils.showToast(ConfirmationExchangeOrderActivity.this, error);
        // Posting message 1 after 600 ms leaves the toast on screen before ExchangeOrderHandler
        // calls goToMall.
        handler.sendMessageDelayed(handler.obtainMessage(1), 600L);
    }

    @Override
    public void onSubmitOrderError(VolleyError error) {
        ToastUtils.showToast(ConfirmationExchangeOrderActivity.this, error + "兑换失败");
        handler.sendMessageDelayed(handler.obtainMessage(1), 600L);
    }

    /**
     * 跳转到商城，清除其上的Activity;
     */
    final void goToMall() {
        Intent intent = new Intent(this, MallActivity.class);
        // With CLEAR_TOP, if a mall activity is already in the task, the activities above it, this
        // one included, are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    @OnClick({R.id.receiving_address_ll, R.id.no_receiving_address_ll, R.id.quantity_reduction_iv, R.id.confirmation_exchange_tv, R.id.amout_plus_iv, R.id.btn_back})
    public void onClick(View view) {
        // Stock is read once per tap; the plus branch compares the new quantity against it.
        int num = product.getNum();
        switch (view.getId()) {
            case R.id.receiving_address_ll:
                Intent intent = new Intent();
                intent.putExtra("receiver_address_tag", "1");
                // With an address shown, the tap manages the addresses; with none, it adds one.
                Intent receivingAddressIntent = intent.setClass(this, ShippingAddressActivity.class);
                startActivity(receivingAddressIntent);
                break;
            case R.id.no_receiving_address_ll:
                Intent shippingIntent = new Intent();
                Intent intent1 = shippingIntent.setClass(this, ReceiptAddressActivity.class);
                startActivity(intent1);
                break;
            case R.id.quantity_reduction_iv:
                // Offline the count is not lowered, but the button states below and
                // refreshQuantity still run.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    --quantity;
                } else {
                    ToastUtils.show(this, R.string.net_error, 1000);
                }
                // Reaching 1 disables the minus; the plus is enabled again because a lower count
                // needs less stock and score.
                if (quantity == 1) {
                    amoutPlusIv.setBackgroundResource(R.drawable.order_amout_plus_normal);
                    quantityReductionIv.setBackgroundResource(R.drawable.order_quantity_reduction_un);
                    amoutPlusIv.setClickable(true);
                    quantityReductionIv.setClickable(false);
                } else {
                    quantityReductionIv.setBackgroundResource(R.drawable.order_quantity_reduction_normal);
                    amoutPlusIv.setBackgroundResource(R.drawable.order_amout_plus_normal);
                    amoutPlusIv.setClickable(true);
                    quantityReductionIv.setClickable(true);
                }
                refreshQuantity();
                break;
            case R.id.confirmation_exchange_tv:
                // Taps that UiUtils.isFastClick reports as fast do nothing.
                if (!UiUtils.isFastClick()) {
                    if (this.addressList != null) {
                        if (!TextUtils.isEmpty(goodsType)) {
                            if ("0".equals(goodsType)) {
                                String amount = addressList.getAmount();
                                List<GetAddressListBean.ContentEntity> content = addressList.getContent();
                                LogUtils.e("=========================== content.size():" + (content != null ? content.size() : 0));
                                LogUtils.e("=========================== amount:" + amount);
                                // If the list or the count is missing, the tap does nothing and
                                // shows no toast.
                                if (content != null && !TextUtils.isEmpty(amount)) {
                                    int parseInt = Integer.parseInt(amount);
                                    if (content.size() > 0 && parseInt > 0) {
                                        submitOrder();
                                    } else {
                                        ToastUtils.showShort(ConfirmationExchangeOrderActivity.this, "您还没设置收货地址");
                                    }
                                }
                            } else if ("1".equals(goodsType)) {
                                submitOrder();
                            }
                        }
                    } else {
                        ToastUtils.showToast(ConfirmationExchangeOrderActivity.this, "小二刚才走神了，您再试试");
                    }
                }
                break;
            case R.id.amout_plus_iv:
                // The count rises first; both checks below take it back down when they fail.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    ++quantity;
                }

                if (this.addressList != null) {
                    String availableScore = this.addressList.getAvailable_score();
                    LogUtils.e("========================stockSum:" + num);
                    // Example: stock 5, unit score 50, available "120": going from 2 to 3 needs
                    // 150 > 120, so a toast shows, quantity goes back to 2 and the plus is
                    // disabled; going from 1 to 2 needs 100 and passes.
                    if (num >= quantity) {
                        if (!TextUtils.isEmpty(availableScore)) {
                            int score = Integer.parseInt(availableScore);
                            if (score >= product.getScore() * quantity) {
                                quantityReductionIv.setBackgroundResource(R.drawable.order_quantity_reduction_normal);
                                amoutPlusIv.setBackgroundResource(R.drawable.order_amout_plus_normal);
                                quantityReductionIv.setClickable(true);
                                amoutPlusIv.setClickable(true);
                                refreshQuantity();
                            } else {
                                ToastUtils.showShort(this, "营养币余额不足");
                                --quantity;
                                if (1 == quantity) {
                                    quantityReductionIv.setBackgroundResource(R.drawable.order_quantity_reduction_un);
                                    amoutPlusIv.setBackgroundResource(R.drawable.order_amount_plus_no);
                                    amoutPlusIv.setClickable(false);
                                    quantityReductionIv.setClickable(false);
                                } else {
                                    quantityReductionIv.setBackgroundResource(R.drawable.order_quantity_reduction_normal);
                                    amoutPlusIv.setBackgroundResource(R.drawable.order_amount_plus_no);
                                    amoutPlusIv.setClickable(false);
                                    quantityReductionIv.setClickable(true);
                                }
                                refreshQuantity();
                            }
                        }
                    } else {
                        ToastUtils.showToast(ConfirmationExchangeOrderActivity.this, "库存不足");
                        // The minus icon depends on whether stock allows more than one unit.
                        if (num > 1) {//库存大于1
                            quantityReductionIv.setBackgroundResource(R.drawable.order_quantity_reduction_normal);
                        } else {//num<=1
                            quantityReductionIv.setBackgroundResource(R.drawable.order_quantity_reduction_un);
                        }
                        amoutPlusIv.setBackgroundResource(R.drawable.order_amount_plus_no);
                        amoutPlusIv.setClickable(false);
                        quantityReductionIv.setClickable(true);
                        // Takes back the increment, e.g. stock 3 and quantity 4 go back to 3.
                        --quantity;
                        refreshQuantity();
                    }
                } else {
                    ToastUtils.showToast(ConfirmationExchangeOrderActivity.this, "小二刚才走神了，您再试试");
                }

                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticalTools.fragmentOnPause("ConfirmationExchangeOrderActivity");
        StatisticalTools.onPause(ConfirmationExchangeOrderActivity.this, "confirmationexchangeorder");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("========================onResume======================");
        StatisticalTools.fragmentOnResume("ConfirmationExchangeOrderActivity");
        StatisticalTools.onResume(ConfirmationExchangeOrderActivity.this, "confirmationexchangeorder");
        LogUtils.e("================type:" + goodsType);
        // Type "0" reloads the list on every resume, so an address set on the address screens
        // shows when the user comes back.
        if (!TextUtils.isEmpty(goodsType)) {
            if ("0".equals(goodsType)) {
                loadAddressList();
            }
        }
    }

    /** Message 1: the exchange failed, back to the mall. */
    static class ExchangeOrderHandler extends Handler {
        private final ConfirmationExchangeOrderActivity activity;

        ExchangeOrderHandler(ConfirmationExchangeOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // Once the activity is finishing the message is ignored, so a closing screen does not
            // open the mall.
            if (msg.what == 1 && !activity.isFinishing()) {
                activity.goToMall();
            }
        }
    }
}
