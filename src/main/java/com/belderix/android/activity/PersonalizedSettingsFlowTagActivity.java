/*
 * Shows three groups of selectable tags (chronic diseases, disliked food materials and tastes)
 * built from a PersonalizedSettingsBean passed in the launching intent, and sends the user's picks
 * to the server. Each group's select listener turns the selected positions into comma-joined ids,
 * saves them in SharedPreferences and sets the slowTag, foodTag and tastTag markers. Picking a
 * disease whose name contains "糖尿病" (diabetes) hides the food and taste groups and forces their
 * markers to the "none" values. Submitting, with either the next text or the skip button, first
 * goes through the add-score request when the bean's main_finished_amount is "0" to "3", and that
 * request's success callback calls submitBasicInfo; other amounts call submitBasicInfo directly. A
 * successful save sets is_set to "1", posts a login event and opens Main2Activity.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.ABean.PersonalizedSettingsBean;
import com.belderix.android.mvp.addscore.presenter.AddScorePresenter;
import com.belderix.android.mvp.addscore.view.AddScoreView;
import com.belderix.android.mvp.personalsettingsset.presenter.PersonalSettingsSetPresenter;
import com.belderix.android.mvp.personalsettingsset.view.PersonalSettingsSetView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.netWork.beans.EventBusBean;
import com.belderix.android.util.FlowLayout;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.PrefUtilTutorials;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.TagAdapter;
import com.belderix.android.util.TagFlowLayout;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个性化设置
 */
public class PersonalizedSettingsFlowTagActivity extends BaseActivity implements View.OnClickListener, PersonalSettingsSetView, AddScoreView {
    private TextView titleView;
    private Button backButton;

    private SharedPreferencesHelper prefHelper;
    /**
     * Presenter for the final settings request; a new one is created on each submitBasicInfo call,
     * with this activity as its view, so the callbacks are success, fail and failError.
     */
    private PersonalSettingsSetPresenter basicInfoPresenter;  //个性化设置
    /**
     * One "1" for each selected chronic disease, comma-joined (for example "1,1" for two picks),
     * kept in step with slowDiseaseIds and also saved under "illed_desease_cmd".
     */
    private String illedDiseaseCmd;
    private String slowDiseaseIds;

    /**
     * Read once in initWidget; submitSettings reads "is_set" from preferences again rather than
     * using this copy.
     */
    private String isSetFlag;
    private String foodMaterialIds;
    private String tasteIds;
    /**
     * Markers read by submitBasicInfo: null means nothing was chosen or the skip button cleared
     * it, the Chinese "none" strings mean no restriction, and "" means real selections whose ids
     * are in preferences.
     */
    private String slowTag = null;
    private String foodTag = null;
    private String tastTag = null;
    /**
     * The user's own food and taste markers, kept apart from foodTag and tastTag so they can be
     * restored after a diabetes selection has overridden those two.
     */
    private String foodSelectTag = null;
    private String tastSelectTag = null;

    private List<PersonalizedSettingsBean.FoodMaterialEntity> foodMaterials;
    private List<PersonalizedSettingsBean.TasteTypeEntity> tasteTypes;
    private List<PersonalizedSettingsBean.ChronicDiseaseEntity> chronicDiseases;
    private PersonalizedSettingsBean settingsBean;
    private AddScorePresenter addScorePresenter;
    /**
     * Intent extra "IsConfinement"; "0" hides the food and taste groups and, like "1", leads to
     * user_state "1" on submit, while any other value, including null, gives user_state "0".
     */
    private String confinementState;
    private String mainFinishedAmount;

    /**
     * Holds only the id of the last disease handled in the chronic listener loop; the full list
     * goes to slowDiseaseIds.
     */
    private String diseaseId;
    @BindView(R.id.commitBtn)
    TextView commitBtn;
    @BindView(R.id.slow_flow_layout)
    TagFlowLayout slow_flow_layout;
    @BindView(R.id.food_flow_layout)
    TagFlowLayout food_flow_layout;
    @BindView(R.id.tast_flow_layout)
    TagFlowLayout tast_flow_layout;
    @BindView(R.id.personalized_setting_next_tv)
    TextView personalized_setting_next_tv;
    @BindView(R.id.flow_tag_all)
    LinearLayout flow_tag_all;
    @BindView(R.id.food_flow_ll)
    LinearLayout food_flow_ll;
    @BindView(R.id.tast_flow_ll)
    LinearLayout tast_flow_ll;
    @BindView(R.id.diabetes_tv)
    TextView diabetes_tv;
    @BindView(R.id.slow_flow_ll)
    AutoLinearLayout slowFlowLl;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_personalized_setting_flow_tag);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        prefHelper = new SharedPreferencesHelper(this);
        // Loaded before any view is touched; initData is expected to run after this, since it uses
        // titleView and backButton found here.
        isSetFlag = prefHelper.getString("is_set");
        titleView = (TextView) findViewById(R.id.titleText);
        backButton = (Button) findViewById(R.id.backBtn);
    }

    @Override
    public void initData() {
        super.initData();
        titleView.setText("个性化设置");
        backButton.setVisibility(View.VISIBLE);
        commitBtn.setVisibility(View.VISIBLE);
        commitBtn.setText("跳过");

        backButton.setOnClickListener(this);
        personalized_setting_next_tv.setOnClickListener(this);

        // Both extras may be absent: settingsBean stays null, so loadFlowData hides the tag area
        // and submitSettings does nothing.
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            settingsBean = (PersonalizedSettingsBean) extras.get("PerSettingsBeanData");
            confinementState = (String) extras.get("IsConfinement");
            LogUtils.e("===========================Bean:"+new Gson().toJson(settingsBean));
        }

        // Visibility has to be set before the adapters are attached, and loadFlowData must run
        // before initFlowLayouts because the adapters are given the lists it fills.
        onEnd();

        loadFlowData();
        initFlowLayouts();
    }

    /**
     * Sets the first visibility of the groups from confinementState alone: the chronic group is
     * always shown, and the food and taste groups are hidden only for "0".
     */
    private void onEnd() {
        if ("0".equals(confinementState)) {
            slowFlowLl.setVisibility(View.VISIBLE);
            food_flow_ll.setVisibility(View.GONE);
            tast_flow_ll.setVisibility(View.GONE);
        } else if ("1".equals(confinementState)) {
            slowFlowLl.setVisibility(View.VISIBLE);
            food_flow_ll.setVisibility(View.VISIBLE);
            tast_flow_ll.setVisibility(View.VISIBLE);
        } else {
            slowFlowLl.setVisibility(View.VISIBLE);
            food_flow_ll.setVisibility(View.VISIBLE);
            tast_flow_ll.setVisibility(View.VISIBLE);
        }
    }

    private void initFlowLayouts() {
        // Each adapter gets a list that may be null when no bean arrived; tag positions reported
        // by the listeners index straight into these same lists.
        slow_flow_layout.setAdapter(new TagAdapter<PersonalizedSettingsBean.ChronicDiseaseEntity>(chronicDiseases) {

            @Override
            public View getView(FlowLayout parent, int position, PersonalizedSettingsBean.ChronicDiseaseEntity entity) {
                return createChronicTagView(parent, position, entity);

            }

            public View createChronicTagView(FlowLayout parent, int position, PersonalizedSettingsBean.ChronicDiseaseEntity entity) {
                // A tag whose entity is null or has an empty name keeps the layout's default text.
                TextView tv = (TextView) LayoutInflater.from(PersonalizedSettingsFlowTagActivity.this).inflate(R.layout.flow_tag_item, food_flow_layout, false);
                if (null != entity) {
                    String disease_name = entity.getDisease_name();
                    if (!TextUtils.isEmpty(disease_name)) {
                        tv.setText(disease_name);
                    }
                }
                return tv;
            }
        });
        slow_flow_layout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // A null or empty set is handled as "no chronic disease", the else branch further
                // down.
                int size = null != selectPosSet ? selectPosSet.size() : 0;
                if (null != selectPosSet && size > 0) {
                    slowTag = "";
                    // Positions are parsed from the set's toString, for example {0, 3} becomes
                    // "[0, 3]", then "0, 3", then "0" and " 3" once split on commas, and trim
                    // removes the spaces; ids come out in the set's iteration order.
                    String charset = selectPosSet.toString();
                    String substring = charset.substring(1, charset.length() - 1);
                    String[] split = substring.split(",");
                    StringBuilder foodIdsBuilder = new StringBuilder();
                    StringBuilder illedDiseaseCmdBuilder = new StringBuilder();
                    StringBuilder illnesstBuilder = new StringBuilder();
                    // Names are joined with no separator, so the diabetes check below matches a
                    // substring of any selected name.
                    for (int i = 0; i < size; i++) {
                        String s = split[i];
                        if (null != s) {
                            int pos = Integer.parseInt(s.trim());
                            diseaseId = chronicDiseases.get(pos).getDisease_id();
                            String diseaseName = chronicDiseases.get(pos).getDisease_name();
                            foodIdsBuilder.append(diseaseId).append(",");
                            illedDiseaseCmdBuilder.append(1).append(",");
                            illnesstBuilder.append(diseaseName);
                        }
                    }
                    String slowDiseaseIdsString = foodIdsBuilder.toString();
                    // Drops the trailing comma, for example "5,9," becomes "5,9"; size is above
                    // zero here, so the string is never empty.
                    slowDiseaseIds = slowDiseaseIdsString.substring(0, slowDiseaseIdsString.length() - 1);
                    prefHelper.putString("substringSlow", slowDiseaseIds);
                    String illedDiseaseCmdString = illedDiseaseCmdBuilder.toString();
                    illedDiseaseCmd = illedDiseaseCmdString.substring(0, illedDiseaseCmdString.length() - 1);
                    prefHelper.putString("illed_desease_cmd", illedDiseaseCmd);

                    String illnessString = illnesstBuilder.toString();
                    // With diabetes chosen, the food and taste groups are hidden whatever
                    // confinementState is; the notice diabetes_tv shows for every state except
                    // "0".
                    if (illnessString.contains("糖尿病")) {
                        if ("0".equals(confinementState)) {
                            tast_flow_ll.setVisibility(View.GONE);
                            food_flow_ll.setVisibility(View.GONE);
                            diabetes_tv.setVisibility(View.GONE);
                        } else if ("1".equals(confinementState)) {
                            tast_flow_ll.setVisibility(View.GONE);
                            food_flow_ll.setVisibility(View.GONE);
                            diabetes_tv.setVisibility(View.VISIBLE);
                        } else {
                            tast_flow_ll.setVisibility(View.GONE);
                            food_flow_ll.setVisibility(View.GONE);
                            diabetes_tv.setVisibility(View.VISIBLE);
                        }
                        // Forcing the "none" markers makes submitBasicInfo send "-1" for both
                        // hated_material and forbidden_taste, even if ids were chosen earlier.
                        foodTag = "无禁忌食材";
                        tastTag = "无禁忌口味";
                    } else {
                        if ("0".equals(confinementState)) {
                            tast_flow_ll.setVisibility(View.GONE);
                            food_flow_ll.setVisibility(View.GONE);
                            diabetes_tv.setVisibility(View.GONE);
                        } else if ("1".equals(confinementState)) {
                            tast_flow_ll.setVisibility(View.VISIBLE);
                            food_flow_ll.setVisibility(View.VISIBLE);
                            diabetes_tv.setVisibility(View.GONE);
                        } else {
                            tast_flow_ll.setVisibility(View.VISIBLE);
                            food_flow_ll.setVisibility(View.VISIBLE);
                            diabetes_tv.setVisibility(View.GONE);
                        }
                        // Without a diabetes entry, the tags go back to the user's own choices in
                        // the food and taste sections.
                        foodTag = foodSelectTag;
                        tastTag = tastSelectTag;
                    }
                } else {
                    // With this marker submitBasicInfo leaves illed_disease and illed_desease_cmd
                    // out of the request, and the group visibility goes back to what onEnd set for
                    // the state.
                    slowTag = "无慢病";
                    if ("0".equals(confinementState)) {
                        tast_flow_ll.setVisibility(View.GONE);
                        food_flow_ll.setVisibility(View.GONE);
                        diabetes_tv.setVisibility(View.GONE);
                    } else if ("1".equals(confinementState)) {
                        tast_flow_ll.setVisibility(View.VISIBLE);
                        food_flow_ll.setVisibility(View.VISIBLE);
                        diabetes_tv.setVisibility(View.GONE);
                    } else {
                        tast_flow_ll.setVisibility(View.VISIBLE);
                        food_flow_ll.setVisibility(View.VISIBLE);
                        diabetes_tv.setVisibility(View.GONE);
                    }
                    // If the food or taste listener has never fired, these copies are still null,
                    // and submitBasicInfo then sends "-1".
                    foodTag = foodSelectTag;
                    tastTag = tastSelectTag;
                }

            }
        });

        food_flow_layout.setAdapter(new TagAdapter<PersonalizedSettingsBean.FoodMaterialEntity>(foodMaterials) {
            @Override
            public View getView(FlowLayout parent, int position, PersonalizedSettingsBean.FoodMaterialEntity entity) {
                return createFoodTagView(parent, position, entity);
            }

            public View createFoodTagView(FlowLayout parent, int position, PersonalizedSettingsBean.FoodMaterialEntity entity) {
                TextView tv = (TextView) LayoutInflater.from(PersonalizedSettingsFlowTagActivity.this).inflate(R.layout.flow_tag_item, food_flow_layout, false);
                if (null != entity) {
                    String material_name = entity.getMaterial_name();
                    if (!TextUtils.isEmpty(material_name)) {
                        tv.setText(material_name);
                    }
                }
                return tv;
            }
        });

        food_flow_layout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                int size = null != selectPosSet ? selectPosSet.size() : 0;
                if (null != selectPosSet && size > 0) {
                    // Both markers become "" so submitBasicInfo reads the ids from
                    // "substringFood"; the position parsing works as in the chronic listener.
                    foodTag = foodSelectTag = "";
                    String charset = selectPosSet.toString();
                    String substring = charset.substring(1, charset.length() - 1);
                    String[] split = substring.split(",");
                    StringBuilder foodIdsBuilder = new StringBuilder();
                    for (int i = 0; i < size; i++) {
                        String s = split[i];
                        if (null != s) {
                            int pos = Integer.parseInt(s.trim());
                            String foodId = foodMaterials.get(pos).getMaterial_id();
                            foodIdsBuilder.append(foodId).append(",");
                        }
                    }
                    String foodIdsString = foodIdsBuilder.toString();
                    foodMaterialIds = foodIdsString.substring(0, foodIdsString.length() - 1);
                    prefHelper.putString("substringFood", foodMaterialIds);

                } else {
                    // Clearing every food tag stores the "none" marker, which is sent as "-1"; the
                    // saved "substringFood" value is left as it was.
                    foodTag = foodSelectTag = "无禁忌食材";
                }
            }
        });
        // At most four tastes can be selected at the same time.
        tast_flow_layout.setMaxSelectCount(4);
        tast_flow_layout.setAdapter(new TagAdapter<PersonalizedSettingsBean.TasteTypeEntity>(tasteTypes) {
            @Override
            public View getView(FlowLayout parent, int position, PersonalizedSettingsBean.TasteTypeEntity entity) {
                return createTasteTagView(parent, position, entity);
            }

            public View createTasteTagView(FlowLayout parent, int position, PersonalizedSettingsBean.TasteTypeEntity entity) {
                TextView tv = (TextView) LayoutInflater.from(PersonalizedSettingsFlowTagActivity.this).inflate(R.layout.flow_tag_item, food_flow_layout, false);
                if (null != entity) {
                    String taste_name = entity.getTaste_name();
                    if (!TextUtils.isEmpty(taste_name)) {
                        tv.setText(taste_name);
                    }
                }
                return tv;
            }
        });
        tast_flow_layout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                int size = null != selectPosSet ? selectPosSet.size() : 0;
                if (null != selectPosSet && size > 0) {
                    // Same parsing as the food listener, with ids saved under "substringTast";
                    // emptying the selection turns both markers into the "none" value.
                    tastTag = tastSelectTag = "";
                    String charset = selectPosSet.toString();
                    String substring = charset.substring(1, charset.length() - 1);
                    String[] split = substring.split(",");
                    StringBuilder foodIdsBuilder = new StringBuilder();
                    for (int i = 0; i < size; i++) {
                        String s = split[i];
                        if (null != s) {
                            int pos = Integer.parseInt(s.trim());
                            String foodId = tasteTypes.get(pos).getTaste_id();
                            foodIdsBuilder.append(foodId).append(",");
                        }
                    }
                    String foodIdsString = foodIdsBuilder.toString();
                    tasteIds = foodIdsString.substring(0, foodIdsString.length() - 1);
                    prefHelper.putString("substringTast", tasteIds);
                } else {
                    tastTag = tastSelectTag = "无禁忌口味";
                }
            }
        });
    }


    /**
     * Without a bean the lists stay null and the whole tag area and the next button are hidden, so
     * only the skip button can be used.
     */
    private void loadFlowData() {
        if (null != settingsBean) {
            chronicDiseases = settingsBean.getChronic_disease();
            foodMaterials = settingsBean.getFood_material();
            tasteTypes = settingsBean.getTaste_type();
        } else {
            flow_tag_all.setVisibility(View.GONE);
            personalized_setting_next_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.personalized_setting_next_tv:
                // Returns early when UiUtils.isFast500Click reports a repeated click, so one tap
                // does not start two submissions.
                if (UiUtils.isFast500Click()) return;
                submitSettings();
                break;
        }
    }

    /**
     * Skip: clearing all three markers sends the request with no illed_disease and with "-1" for
     * hated_material and forbidden_taste, whatever was selected.
     */
    @OnClick(R.id.commitBtn)
    void setCommitBtn() {
        slowTag = null;
        foodTag = null;
        tastTag = null;
        submitSettings();
    }

    /**
     * Does anything only while the "is_set" preference is exactly "0" and a bean is present;
     * success sets it to "1", so later calls do nothing.
     */
    private void submitSettings() {
        //先走加分接口
        if ("0".equals(prefHelper.getString("is_set"))) {
            if (null != settingsBean) {
                mainFinishedAmount = settingsBean.getMain_finished_amount();
                // A main_finished_amount from "0" to "3" goes through the add-score request first,
                // and successAddScore then chains into submitBasicInfo; any other value, including
                // null, submits at once.
                if ("3".equals(mainFinishedAmount) || "2".equals(mainFinishedAmount) || "0".equals(mainFinishedAmount) || "1".equals(mainFinishedAmount)) {
                    addScorePresenter = new AddScorePresenter(this);
                    if (DeviceInfo.isNetworkConnected(this)) {
                        Map<String, String> header = new HashMap<>();
                        Map<String, String> params = new HashMap<>();
                        header.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
                        params.put("token", prefHelper.getString("token"));
                        // Requests score for ids 11 and 12 together in one call.
                        params.put("id", "11,12");
                        // the token is left out of the log
                        Map<String, String> loggedParams = new HashMap<>(params);
                        loggedParams.remove("token");
                        LogUtils.e("====================11/12map:"+loggedParams);
                        addScorePresenter.addScore(this, header, params, "https://www.app.example/add_score.php");
                    } else {
                        ToastUtils.showShort(this, R.string.network_failure);
                    }
                } else {
                    submitBasicInfo();
                }
            }
        }
    }

    @Override
    public void showAddScoreMsg(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * Saves the returned scores, and shows the server message when status is -30 or lower.
     */
    @Override
    public void successAddScore(JSONObject json) {
        try {
            String total_score = json.getString("total_score");
            String today_score = json.getString("today_score");
            prefHelper.putString("today_score", today_score);
            prefHelper.putString("total_score", total_score);

            String status = json.getString("status");
            if (!StringUtil.isNullorEmpty(status)) {
                if (Integer.valueOf(status) <= -30) {
                    if (!StringUtil.isNullorEmpty(json.getString("message"))) {
                        ToastUtils.show(getApplicationContext(), json.getString("message"), Toast.LENGTH_SHORT);
                    }
                }
            }
        } catch (JSONException e) {
            // A missing key stops the score handling partway, but the settings submission below
            // still runs.
            e.printStackTrace();
        }
        // Runs whatever the score response held, so the settings request follows every successful
        // add-score call.
        submitBasicInfo();
    }

    private void submitBasicInfo() {
        basicInfoPresenter = new PersonalSettingsSetPresenter(this);
        if (DeviceInfo.isNetworkConnected(this)) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> header = new HashMap<>();
            header.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
            params.put("token", prefHelper.getString("token"));
            LogUtils.e("=============slowTag:"+slowTag+"==============foodTag:"+foodTag+"============tastTag:"+tastTag);
            // States "0" and "1" both send user_state "1"; any other state sends "0".
            if ("0".equals(confinementState)) {
                params.put("user_state", "1");
            } else if ("1".equals(confinementState)) {
                params.put("user_state", "1");
            } else {
                params.put("user_state", "0");
            }

            // The disease ids come from preferences written by the chronic listener, not from
            // fields, so values saved earlier can be sent as well.
            if (null != slowTag && !"无慢病".equals(slowTag)) {
                params.put("illed_disease", prefHelper.getNullString("substringSlow"));
                params.put("illed_desease_cmd", prefHelper.getNullString("illed_desease_cmd"));
            }
            // A null marker and the "none" marker both give "-1"; only a marker set to "" by a
            // real selection sends the saved ids.
            if (null != foodTag) {
                if (!"无禁忌食材".equals(foodTag)) {
                    params.put("hated_material", prefHelper.getOneString("substringFood"));
                } else {
                    params.put("hated_material", "-1");
                }
            } else {
                params.put("hated_material", "-1");
            }

            if (null != tastTag) {
                if (!"无禁忌口味".equals(tastTag)) {
                    params.put("forbidden_taste", prefHelper.getOneString("substringTast"));
                } else {
                    params.put("forbidden_taste", "-1");
                }
            } else {
                params.put("forbidden_taste", "-1");
            }
            // the token is left out of the log
            Map<String, String> loggedParams = new HashMap<>(params);
            loggedParams.remove("token");
            LogUtils.e("============================个性化设置2提交的map:"+loggedParams);
            basicInfoPresenter.submitSettings(this, header, params, "https://www.app.example/set_basic_info.php");
        } else {
            ToastUtils.showToast(this, R.string.network_failure);
        }
    }

    /**
     * Clears the tutorial-shown flag, marks settings as done, and opens Main2Activity with
     * CLEAR_TOP after posting the login event, so listeners for that event can refresh first.
     */
    @Override
    public void success() {
        //用户已经提交本地设置
        PrefUtilTutorials prefUtilTutorials = new PrefUtilTutorials(this);
        prefUtilTutorials.putBoolean("is_getTutorial_showed", false);
        prefHelper.putString("is_set", "1");
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        GlobalVariableUtil.hasLogin = true;
        EventBus.getDefault().post(new EventBusBean("login"));
        startActivity(intent.setClass(this, Main2Activity.class));
        finish();
    }

    @Override
    public void fail(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void failError(VolleyError error) {
        ToastUtils.showToast(this, "小二刚才走神了，您再试试" + error);
    }

    @Override
    protected void onResume() {
        // The page start and end calls are paired through onResume and onPause, using the same
        // class-name key.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }
}
