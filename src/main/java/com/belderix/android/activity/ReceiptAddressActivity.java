/*
 * Form for adding or editing a shipping address: receiver name, phone, region and street detail.
 * An existing address can arrive in the intent, and it is split back into the fields. The region
 * comes from a three-column province, city and district picker, filled from the city.json asset
 * before the picker is set up. On confirm, the four fields are checked and sent through
 * AddressSubmitModel to the update URL when the tag is "2" and to the add URL otherwise. The
 * ReceiptAddressView callbacks then show errors, or record a preference flag and close the screen.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.belderix.android.R;
import com.belderix.android.app.AppUrls;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.ABean.China;
import com.belderix.android.mvp.ABean.GetAddressListBean;
import com.belderix.android.mvp.ABean.ProvinceBean;
import com.belderix.android.mvp.address.model.AddressSubmitModel;
import com.belderix.android.mvp.address.view.ReceiptAddressView;
import com.belderix.android.net.NetworkUtils;
import com.belderix.android.util.FormatUtil;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.PrefUtilTutorials;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiptAddressActivity extends BaseActivity implements ReceiptAddressView {
    @BindView(R.id.again_take_name_edt)
    EditText takeNameEdt;
    @BindView(R.id.again_receipt_phone_edt)
    EditText takePhoneEdt;
    private SharedPreferencesHelper prefsHelper;
    @BindView(R.id.tv_top_title)
    TextView titleText;
    @BindView(R.id.receipt_address_sure)
    AutoRelativeLayout receiptAddressSureRl;
    @BindView(R.id.again_take_city)
    TextView takeCityTv;
    @BindView(R.id.again_receipt_city_edt)
    TextView takeCityEdt;
    @BindView(R.id.again_rl_address)
    AutoRelativeLayout takeCityRl;
    @BindView(R.id.again_receipt_address_detial)
    EditText takeHouseNumber;
    @BindView(R.id.back_btn)
    Button backBtn;
    /**
     * The receiver fields are refreshed from the inputs on every click in onClick and read by
     * submitAddress.
     */
    String receiverCity;
    /**
     * 数据相关
     */
    private GetAddressListBean.ContentEntity addressEntity;
    /**
     * Set only when an address arrived in the intent; sent only for an update.
     */
    private String addressId;
    private String addressTag;
    private String requestUrl;
    private String receiverName;
    private String receiverPhone;
    private String receiverHouseNumber;
    private OptionsPickerView pvOptions;
    /**
     * Parallel lists: provinces[i], cityNames[i] and areaNames[i] describe the same province, and
     * cityNames[i][j] matches areaNames[i][j], so one picker index addresses all three.
     */
    ArrayList<ProvinceBean> provinces = new ArrayList<>();
    ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_receipt_address);
    }

    @Override
    public void initData() {
        super.initData();
        UiUtils.getSystemBarColor(UiUtils.SystemBarColor_1, this);
        prefsHelper = new SharedPreferencesHelper(this);
        titleText.setText("设置收货信息");
        backBtn.setVisibility(View.VISIBLE);
        // Prefilling happens before the picker is built, so it does not depend on the city data.
        loadAddressFromIntent();
        //选择器
        pvOptions = new OptionsPickerView(this);
        //城市选择器
        loadCityData();//加载城市数据
        showAddressPicker();//加载省市区数据到选择器
    }

    private void loadAddressFromIntent(){
        addressEntity = (GetAddressListBean.ContentEntity) getIntent().getSerializableExtra("ContentEntity");
        if(addressEntity != null){
            String name = addressEntity.getName();
            if(!TextUtils.isEmpty(name)){
                takeNameEdt.setText(name);
                moveCursorToEnd(takeNameEdt);
            }
            String phone = addressEntity.getPhone();
            if(!TextUtils.isEmpty(phone)){
                takePhoneEdt.setText(phone);
            }
            String address = addressEntity.getAddress();
            if(!TextUtils.isEmpty(address)){
                // The stored address is split on single spaces, and the last piece is the street
                // detail. With four pieces, "P C D Room5" gives region "P C D" and detail "Room5";
                // with three pieces, the first two form the region; any other count leaves the
                // region field untouched.
                String[] split = address.split(" ");
                String detialAddress = split[split.length - 1];
                takeHouseNumber.setText(detialAddress);
                if(split.length==4){
                    takeCityEdt.setText(split[split.length - 4] + " " + split[split.length - 3] + " " + split[split.length - 2]);
                }else if(split.length==3){
                    takeCityEdt.setText(split[split.length - 3] + " " + split[split.length - 2]);
                }
            }
            addressId = addressEntity.getId();
        }
    }

    private void submitAddress() {
        AddressSubmitModel addressSubmitModel = new AddressSubmitModel(this);
        // The tag is read on each submit; "2" means updating an existing address.
        addressTag = getIntent().getStringExtra("receiver_address_tag");
        if(NetworkUtils.isNetworkAvailable(this)){
            if ("2".equals(addressTag)){
                requestUrl = AppUrls.UPDATE_RECEIVER_ADDRESS;
            }else {
                requestUrl = AppUrls.ADD_RECEIVER_ADDRESS;
            }
            Map<String, String> headers = new HashMap<>();
            Map<String , String > map = new HashMap<>();
            // The network type name is sent as a request header.
            headers.put("912NetWork", UiUtils.getNetService().getNetworkTypeName());
            map.put("token", prefsHelper.getString("token"));
            if ("2".equals(addressTag)){
                // An update also needs the id of the address being changed.
                map.put("address_id",addressId);
            }
            map.put("receiver_name",receiverName);
            map.put("receiver_phone",receiverPhone);

            // Every space is stripped from the detail so the stored string splits back as region
            // pieces plus one detail piece. Example: region "A B C" and detail "Room 5" are sent
            // as "A B C Room5".
            map.put("receiver_address",receiverCity+" "+receiverHouseNumber.replace(" ",""));
            // Each saved address is sent as the default one.
            map.put("is_default","1");
            // 日志中不输出token
            Map<String, String> logMap = new HashMap<>(map);
            logMap.remove("token");
            LogUtils.e("=========================设置收货信息页之新增或者修改收货地址map："+logMap);
            addressSubmitModel.saveAddress(addressTag, this, headers, map, requestUrl);
        }else{
            // Without a network connection only a toast is shown, and nothing is sent.
            ToastUtils.show(this,R.string.no_net,1000);
        }
    }

    @OnClick({R.id.receipt_address_sure,R.id.back_btn,R.id.rl_address})
    @Override
    public void onClick(View v) {
        // All four inputs are read before the switch, even for the back button.
        receiverName = takeNameEdt.getText().toString().trim();
        receiverPhone = takePhoneEdt.getText().toString().trim();
        receiverCity = takeCityEdt.getText().toString().trim();
        receiverHouseNumber = takeHouseNumber.getText().toString().trim();

        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.receipt_address_sure:
                if(!UiUtils.isFastClick()){
                    // All four fields are required, then the phone is checked with
                    // FormatUtil.validPhoneNum using mode "2"; either failure shows a toast and
                    // stops.
                    if (TextUtils.isEmpty(receiverName) || TextUtils.isEmpty(receiverPhone) ||
                            TextUtils.isEmpty(receiverCity) ||TextUtils.isEmpty(receiverHouseNumber)){
                        ToastUtils.showLong(this,"请填写完整收货信息");
                        return;
                    }
                    if(!FormatUtil.validPhoneNum("2", receiverPhone)){
                        ToastUtils.show(this,"请填写正确格式的手机号",1000);
                        return;
                    }
                    // Submission runs only when UiUtils.isFastClick returns false.
                    submitAddress();
                }
                break;
            case R.id.back_btn:
               finish();
                break;
            case R.id.rl_address:
                pvOptions.d();
                break;
        }
    }

    /**
     * Puts the cursor after the last character, and only when the text is Spannable; otherwise
     * nothing changes.
     */
    public void moveCursorToEnd(EditText editText) {
        Editable etext = editText.getText();
        if (etext instanceof Spannable) {
            Spannable spanText = (Spannable) etext;
            Selection.setSelection(spanText, etext.length());
        }

    }

    @Override
    public void onRequestError(VolleyError e) {
        // The toast text starts with the error's string form.
        ToastUtils.showToast(this, e+"小二刚才走神了，您再试试");
    }

    @Override
    public void onSubmitSuccess(String s) {
        PrefUtilTutorials pre = new PrefUtilTutorials(ReceiptAddressActivity.this);
        // A successful save records is_finish_shippingAddress as true and closes the screen.
        pre.putBoolean("is_finish_shippingAddress",true);
        finish();
    }

    @Override
    public void showMessage(String s) {
        ToastUtils.showToast(ReceiptAddressActivity.this,s);
    }

    /**
     * 选择器视图
     */

    private void showAddressPicker() {
        pvOptions.setPicker(provinces, cityNames, areaNames, true);
        // The first column is not cyclic, while the second and third are.
        pvOptions.setCyclic(false, true, true);
        // Starts each column at index 1, the second entry.
        pvOptions.setSelectOptions(1, 1, 1);
        pvOptions.a(new AddressPickerListener(this));
    }

    /**
     * 加载省市区数据到 数据集中
     */
    private void loadCityData() {
        //解析数据
        String JsonData = "";
        InputStream is = null;
        try {
            is = getResources().getAssets().open("city.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            // The bytes are decoded as GBK, so the asset must be stored in that encoding.
            JsonData = new String(buffer, "GBK");
            Gson gson = new Gson();
            China chinaExpress = gson.fromJson(JsonData, China.class);
            List<China.Province> cityList = chinaExpress.citylist;
            for (China.Province province : cityList) {
                String pName = province.p;
                ArrayList<China.Province.Area> cities = province.c;
                // Only the name is used later; the id and other fields are fixed placeholders.
                provinces.add(new ProvinceBean(0L, pName, "", ""));
                ArrayList<ArrayList<String>> areaName = new ArrayList<>();
                ArrayList<String> cityNamesEn = new ArrayList<>();
                // A province without cities gets a single empty city so that index 0 still exists
                // in the second column.
                if (cities != null) {
                    for (China.Province.Area area : cities) {
                        cityNamesEn.add(area.n);
                        ArrayList<China.Province.Area.Street> streetses = area.a;
                        ArrayList<String> streetNames = new ArrayList<>();
                        if (streetses != null) {
                            for (China.Province.Area.Street streets : streetses){
                                streetNames.add(streets.s);
                            }
                            areaName.add(streetNames);
                        } else {
                            // A city without districts gets one empty district; the picker
                            // listener then leaves the district out of the text.
                            streetNames.add("");
                            areaName.add(streetNames);
                        }

                    }
                    cityNames.add(cityNamesEn);
                } else {
                    cityNamesEn.add("");
                    cityNames.add(cityNamesEn);
                }


                // areaName is added here and then extended below; since it is the same list
                // object, the extra entry appears in areaNames too.
                areaNames.add(areaName);
                ArrayList<String> streetNames = new ArrayList<>();
                streetNames.add("");
                // For a province with no cities, this empty list is the district list matching its
                // lone empty city; for other provinces, it is one spare entry past the last city.
                areaName.add(streetNames);
            }

        } catch (IOException e) {
            // On a read failure, the lists keep whatever was added so far, possibly nothing.
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    // The stream is closed in finally whether reading succeeded or not, and close
                    // errors are ignored.
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticalTools.fragmentOnPause("ReceiptAddressActivity");
        // Statistics names match those used in onResume.
        StatisticalTools.onPause(this, "receiptaddress");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticalTools.fragmentOnResume("ReceiptAddressActivity");
        StatisticalTools.onResume(this, "receiptaddress");
    }

    /** Puts the chosen province, city and district into the city field, space-separated. */
    static class AddressPickerListener implements OptionsPickerView.OnOptionsSelectListener {
        private final ReceiptAddressActivity activity;

        AddressPickerListener(ReceiptAddressActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onOptionsSelect(int options1, int option2, int options3) {
            // The picker indices select entries from the three parallel lists on the activity.
            String city = activity.provinces.get(options1).name + " " + activity.cityNames.get(options1).get(option2);
            String area = activity.areaNames.get(options1).get(option2).get(options3);
            // An empty district is dropped: "P", "C" and "" give "P C", while "P", "C" and "D"
            // give "P C D".
            activity.takeCityEdt.setText(TextUtils.isEmpty(area) ? city : city + " " + area);
        }
    }
}
