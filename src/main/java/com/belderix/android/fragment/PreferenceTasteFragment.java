/*
 * Shows and edits three preference lists, which are uploaded as loved_menu, hated_material and
 * forbidden_taste. It works from a PersonalizedSettingsBean passed in the fragment arguments, plus
 * values cached through SharedPreferencesHelper. onCreateView binds the views, then
 * initTipsAndCheck decides whether the ingredient section is visible and may offer a completion
 * dialog; onResume redraws the three summaries through refreshContent. Tapping a row opens
 * CuisineActivity, and lists handed back through onActivityResult are stored and redrawn. The
 * next-step button sends either a score request followed by the settings upload, or the upload
 * alone, and the presenter callbacks then move to Main2Activity or PersonalizedSettingsActivity.
 */
package com.belderix.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;


import com.android.volley.VolleyError;
import com.belderix.android.R;
import com.belderix.android.activity.CuisineActivity;
import com.belderix.android.activity.Main2Activity;
import com.belderix.android.activity.PersonalizedSettingsActivity;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.mvp.ABean.PersonalizedSettingsBean;
import com.belderix.android.mvp.addscore.presenter.AddScorePresenter;
import com.belderix.android.mvp.addscore.view.AddScoreView;
import com.belderix.android.mvp.personalsettingsset.presenter.PersonalSettingsSetPresenter;
import com.belderix.android.mvp.personalsettingsset.view.PersonalSettingsSetView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.util.Data_U;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for two presenters: PersonalSettingsSetPresenter reports through success, fail
 * and failError, and AddScorePresenter reports through successAddScore and showAddScoreMsg.
 */
public class PreferenceTasteFragment extends BaseFragment implements View.OnClickListener, PersonalSettingsSetView, AddScoreView {

    String[] optionTitles = {"我爱吃的菜系", "不爱吃的食材", "忌口"};
    private PersonalSettingsSetPresenter basicInfoPresenter;
    private View rootView;
    private RelativeLayout cuisineLayout;
    private TextView cuisineContent;
    private RelativeLayout ingredientsLayout;
    private RelativeLayout ingredientsGoneLayout;
    private TextView ingredientsContent;
    private RelativeLayout dietingLayout;
    private TextView avoidContent;
    /**
     * Filled from onActivityResult request code 0; together with the other two result lists, it
     * decides whether showSelectedItems opens the success page.
     */
    ArrayList<String> cuisineList;
    private ArrayList<String> ingredientsList;
    private ArrayList<String> dietingList;
    private Activity activity;
    /**
     * Created in onCreateView, so every method that reads or writes cached keys such as is_set,
     * token or the cached content strings depends on the view having been created first.
     */
    private SharedPreferencesHelper preferences;
    private List pendingCuisineList;
    private List pendingIngredientList;
    private List pendingDietingList;
    private View grayLineView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is cached here because onCreateView builds the preferences helper from
        // it, and the click and callback handlers start and finish it.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preferences = new SharedPreferencesHelper(activity);
        rootView = inflater.inflate(R.layout.fragment_preferencetaste, container, false);
        // The bundle key PerSettingsBeanData is the same key that onClick uses when it forwards
        // the bean to CuisineActivity.
        arguments = getArguments();
        if (arguments != null) {
            settingsBean = (PersonalizedSettingsBean) arguments.getSerializable("PerSettingsBeanData");
        }
        // Views must be bound before initTipsAndCheck runs, because it toggles
        // ingredientsGoneLayout and may call refreshContent, which writes to the text views.
        showInAppCard();
        initTipsAndCheck();
        return rootView;
    }

    private void showInAppCard() {
        cuisineLayout = rootView.findViewById(R.id.rl_cuisine);
        cuisineLayout.setOnClickListener(this);
        cuisineContent = rootView.findViewById(R.id.tv_cuisineContent);
        ingredientsLayout = rootView.findViewById(R.id.rl_ingredients);
        ingredientsLayout.setOnClickListener(this);
        ingredientsContent = rootView.findViewById(R.id.tv_noOngredientContent);
        dietingLayout = rootView.findViewById(R.id.rl_dieting);
        dietingLayout.setOnClickListener(this);
        avoidContent = rootView.findViewById(R.id.tv_avoidContent);
        ingredientsGoneLayout = rootView.findViewById(R.id.rl_ingredients_gone);
        nextButton = rootView.findViewById(R.id.personal_next_tv);
        grayLineView = rootView.findViewById(R.id.gry_line_view);
        nextButton.setOnClickListener(this);
    }


    /**
     * Does nothing without a bean. Each of the three summaries follows the same order: a null
     * server value shows the fill-in placeholder, and an empty one falls back to the cached
     * preference string. For ingredients and tastes, a non-empty server value is still replaced by
     * the cached string while isSet is "0", and the cached string defaults to the no-restriction
     * text if it is missing.
     */
    private void refreshContent() {
        if (settingsBean != null) {
            menuTypeContent = settingsBean.getMenu_type_content();
            foodMaterialContent = settingsBean.getFood_material_content();
            tasteTypeContent = settingsBean.getTaste_type_content();
            // The next button and its divider appear only while isSet is "0"; any other value,
            // including null, hides both.
            if ("0".equals(isSet)) {
                nextButton.setVisibility(View.VISIBLE);
                grayLineView.setVisibility(View.VISIBLE);
                nextButton.setClickable(true);
                nextButton.setTextColor(getResources().getColor(R.color.red_ff5));
            } else {
                grayLineView.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
            }
            if (menuTypeContent != null) {
                // When the cuisine field is empty and nothing is cached, the fallback depends on
                // isSet: "0" asks the user to fill it in, and any other value shows the
                // no-restriction text.
                if ("".equals(menuTypeContent)) {
                    menuTypeContent = preferences.getNullString("menu_type_content");
                    if (menuTypeContent != null) {
                        cuisineContent.setText(menuTypeContent);
                    } else if ("0".equals(isSet)) {
                        cuisineContent.setText("请填写");
                    } else {
                        cuisineContent.setText("没有禁忌");
                    }
                } else {
                    cuisineContent.setText(menuTypeContent);
                }
            } else {
                cuisineContent.setText("请填写");
            }
            if (foodMaterialContent != null) {
                if ("".equals(foodMaterialContent)) {
                    foodMaterialContent = preferences.getNullString("food_material_content");
                    if (foodMaterialContent != null) {
                        if ("没有禁忌".equals(foodMaterialContent)) {
                            ingredientsContent.setText("没有禁忌");
                        } else {
                            ingredientsContent.setText(foodMaterialContent);
                        }
                    } else {
                        ingredientsContent.setText("请填写");
                    }
                } else if ("0".equals(isSet)) {
                    foodMaterialContent = preferences.getNullString("food_material_content");
                    if (foodMaterialContent != null) {
                        if ("没有禁忌".equals(foodMaterialContent)) {
                            ingredientsContent.setText("没有禁忌");
                        } else {
                            ingredientsContent.setText(foodMaterialContent);
                        }
                    } else {
                        ingredientsContent.setText("没有禁忌");
                    }
                } else {
                    ingredientsContent.setText(foodMaterialContent);
                }
            } else {
                ingredientsContent.setText("请填写");
            }
            if (tasteTypeContent != null) {
                if ("".equals(tasteTypeContent)) {
                    tasteTypeContent = preferences.getNullString("taste_type_content");
                    if (tasteTypeContent != null) {
                        if ("没有禁忌".equals(tasteTypeContent)) {
                            avoidContent.setText("没有禁忌");
                        } else {
                            avoidContent.setText(tasteTypeContent);
                        }
                    } else {
                        avoidContent.setText("请填写");
                    }
                } else if ("0".equals(isSet)) {
                    tasteTypeContent = preferences.getNullString("taste_type_content");
                    if (tasteTypeContent != null) {
                        if ("没有禁忌".equals(tasteTypeContent)) {
                            avoidContent.setText("没有禁忌");
                        } else {
                            avoidContent.setText(tasteTypeContent);
                        }
                    } else {
                        avoidContent.setText("没有禁忌");
                    }
                } else {
                    avoidContent.setText(tasteTypeContent);
                }
            } else {
                avoidContent.setText("请填写");
            }
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // One intent serves all three rows. The bean and the num_value index (0 cuisine, 1
        // ingredients, 2 dieting) are attached only when the bean status is "0"; otherwise
        // CuisineActivity starts with no extras.
        Intent intent = new Intent(activity, CuisineActivity.class);
        switch (v.getId()) {
            case R.id.rl_cuisine://菜系
                if ("0".equals(settingsBean.getStatus())) {
                    intent.putExtra("num_value", "0");
                    intent.putExtra("PerSettingsBeanData", settingsBean);
                }
                activity.startActivity(intent);
                // With isSet "1" the host activity is closed after launching, so returning from
                // CuisineActivity does not come back to this screen.
                if ("1".equals(isSet)) {
                    activity.finish();
                }
                break;
            case R.id.rl_ingredients://ingredients
                if ("0".equals(settingsBean.getStatus())) {
                    intent.putExtra("num_value", "1");
                    intent.putExtra("PerSettingsBeanData", settingsBean);
                }
                activity.startActivity(intent);
                if ("1".equals(isSet)) {
                    activity.finish();
                }
                break;
            case R.id.rl_dieting://dieting
                if ("0".equals(settingsBean.getStatus())) {
                    intent.putExtra("num_value", "2");
                    intent.putExtra("PerSettingsBeanData", settingsBean);
                }
                activity.startActivity(intent);
                if ("1".equals(isSet)) {
                    activity.finish();
                }
                break;

            case R.id.personal_next_tv://下一步
                onNextClick();
                break;
        }
    }

    /**
     * Acts only when the stored is_set is "0". If main_finished_amount is "3", the score request
     * goes first, and successAddScore then chains into submitBasicInfo; any other amount uploads
     * the settings directly.
     */
    private void onNextClick() {
        if ("0".equals(preferences.getString("is_set"))) {
            if ("3".equals(settingsBean.getMain_finished_amount())) {
                submitAddScore();
            } else {
                submitBasicInfo();
            }
        }
    }

    private void submitAddScore() {
        // A new presenter is made on each tap, and its response arrives through successAddScore or
        // showAddScoreMsg.
        addScorePresenter = new AddScorePresenter(this);
        if (DeviceInfo.isNetworkConnected(activity)) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = new HashMap<>();
            // This request carries the network header in params, and the token plus a fixed id of
            // "12" in headers.
            params.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
            headers.put("token", preferences.getString("token"));
            headers.put("id", "12");
            // Without a connection, no request is made and only a short network-failure toast is
            // shown.
            addScorePresenter.addScore(activity, params, headers, "https://www.app.example/add_score.php");
        } else {
            ToastUtils.showShort(activity, R.string.network_failure);
        }
    }

    @Override
    public void showAddScoreMsg(String errorMsg) {

    }

    private PersonalizedSettingsBean settingsBean;
    private String menuTypeContent;
    private String foodMaterialContent;
    private String tasteTypeContent;
    private Bundle arguments;
    private String isSet;
    private TextView nextButton;

    private void submitBasicInfo() {
        // The outcome of this upload arrives through success, fail or failError, all of which
        // leave this screen.
        basicInfoPresenter = new PersonalSettingsSetPresenter(this);
        if (DeviceInfo.isNetworkConnected(activity)) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = new HashMap<>();
            headers.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
            params.put("token", preferences.getString("token"));
            preferences.getOneString("menuTypeEntity_id");
            preferences.getOneString("foodTypeEntity_id");
            preferences.getOneString("tasteTypeEntity_id");
            // The three preference values are read from the ids cached under menuTypeEntity_id,
            // foodTypeEntity_id and tasteTypeEntity_id.
            params.put("loved_menu", preferences.getOneString("menuTypeEntity_id"));
            params.put("hated_material", preferences.getOneString("foodTypeEntity_id"));
            params.put("forbidden_taste", preferences.getOneString("tasteTypeEntity_id"));
            basicInfoPresenter.submitSettings(activity, headers, params, "https://www.app.example/set_basic_info.php");
        } else {
            ToastUtils.showShort(activity, R.string.network_failure);
        }
    }

    /**
     * Stays 0 when the bean has no birth date, so the age check then compares currentTime against
     * zero.
     */
    private int babyBirthTime; //出生时间
    private AddScorePresenter addScorePresenter;


    /**
     * Has two jobs: deciding whether the ingredient section is shown, and offering the completion
     * dialog. Both require a bean; without one, the section is simply hidden.
     */
    private void initTipsAndCheck() {
        if (settingsBean != null) {
            // Each disease name is appended directly followed by its is_ill value. A disease whose
            // name is 糖尿病 with is_ill "1" therefore yields the substring 糖尿病1, which the contains
            // check below detects.
            StringBuilder buff = new StringBuilder();
            for (int i = 0; i < settingsBean.getChronic_disease().size(); i++) {
                String name = settingsBean.getChronic_disease().get(i).getDisease_name();
                String def = settingsBean.getChronic_disease().get(i).getIs_ill();
                buff.append(name);
                buff.append(def);
            }
            boolean isDiabete = buff.toString().contains("糖尿病1");

            // Both times go through the same Data_U conversion, so their difference is in whatever
            // unit dataOneTwo returns, and it is compared against 2592000.
            int currentTime = Integer.parseInt(new Data_U().dataOneTwo(Data_U.getCurrentTimeTwo()));
            String babyBirth = settingsBean.getBaby_birth_date();
            if (!TextUtils.isEmpty(babyBirth)) {
                babyBirthTime = Integer.parseInt(new Data_U().dataOneTwo(babyBirth));
            }
            LogUtils.e("当前时间：" + currentTime + "宝宝出生时间：" + babyBirthTime);
            LogUtils.e("当前的减去宝宝出生的时间：" + (currentTime - babyBirthTime));
            // The section is shown, and the contents refreshed, only without that diabetes match
            // and when the difference reaches 2592000. For example, 5000000 minus 3000000 gives
            // 2000000, which is below the threshold, so the section is hidden.
            if (!isDiabete && currentTime - babyBirthTime >= 2592000) {
                ingredientsGoneLayout.setVisibility(View.VISIBLE);
                refreshContent();
            } else {
                ingredientsGoneLayout.setVisibility(View.GONE);
            }
            mainFinishedAmount = settingsBean.getMain_finished_amount();
            // isSet is assigned here, after the refreshContent call above, and is later read by
            // refreshContent, onClick and the presenter callbacks.
            isSet = preferences.getString("is_set");
            LogUtils.e("========is_set===========is_set:" + isSet);
            if ("0".equals(isSet)) {
                // A main_finished_amount of "4" while is_set is "0" triggers the completion
                // dialog. Its OK button does the same as success(): it marks is_set "1", opens
                // Main2Activity and finishes the host.
                if ("4".equals(mainFinishedAmount)) {
                    NewDialog.Builder dialog = new NewDialog.Builder(getContext(), NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT);
                    dialog.setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                        @Override
                        public void onOkClick() {
                            preferences.putString("is_set", "1");
                            activity.startActivity(new Intent().setClass(activity, Main2Activity.class));
                            activity.finish();
                        }
                    }).setOkText(getString(R.string.Dialog_yes)).setCancelText(getString(R.string.Dialog_no)).setTextContent("恭喜您完成了所有设置，已获得完整的积分奖励!我们的营养师正在为您设计适合您的个性化饮食方案。")
                        .setCancleable(true).show();
                }
            }
        } else {
            ingredientsGoneLayout.setVisibility(View.GONE);
        }
    }

    private String mainFinishedAmount;

    @Override
    public void success() {
        preferences.putString("is_set", "1");
        activity.startActivity(new Intent().setClass(activity, Main2Activity.class));
        activity.finish();
    }

    /**
     * Reached only from showSelectedItems. It opens PersonalizedSettingsActivity with person set
     * to 3 and closes the host activity.
     */
    private void toSuccessPage() {
        ToastUtils.showLong(activity, "成功了");
        Intent intent = new Intent();
        intent.setClass(activity, PersonalizedSettingsActivity.class);
        intent.putExtra("person", 3);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void fail(String errorMsg) {
        if ("1".equals(isSet)) {
            preferences.putInt("isRefreshHome", 1);
            preferences.putInt("isAlterPersonal", 1);
        }
        Intent intent2 = new Intent();
        intent2.setClass(activity, PersonalizedSettingsActivity.class);
        if ("0".equals(isSet)) {
            intent2.putExtra("personTwo", 4);
        } else {
            intent2.putExtra("person", 3);

        }
        activity.startActivity(intent2);
        activity.finish();
    }

    @Override
    public void failError(VolleyError msg) {
        if ("1".equals(isSet)) {
            preferences.putInt("isRefreshHome", 1);
            preferences.putInt("isAlterPersonal", 1);
        }
        Intent intent2 = new Intent();
        intent2.setClass(activity, PersonalizedSettingsActivity.class);
        if ("0".equals(isSet)) {
            intent2.putExtra("personTwo", 4);
        } else {
            intent2.putExtra("person", 3);

        }
        activity.startActivity(intent2);
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 0, 1 and 2 select the cuisine, ingredient and dieting lists, matching the
        // flag values used by saveCuisineList and showSelectedItems. All three read the cuisine_tv
        // extra.
        switch (requestCode) {
            case 0:
                if (data != null) {
                    cuisineList = data.getStringArrayListExtra("cuisine_tv");
                    // A null list is not persisted, but it is still passed on, so the label falls
                    // back to the fill-in placeholder.
                    if (cuisineList != null) {
                        saveCuisineList(cuisineList, 0);
                    }
                    showSelectedItems(cuisineList, 0);
                }
                break;
            case 1:
                if (data != null) {
                    ingredientsList = data.getStringArrayListExtra("cuisine_tv");
                    if (ingredientsList != null) {
                        saveCuisineList(ingredientsList, 1);
                    }
                    showSelectedItems(ingredientsList, 1);
                }
                break;
            case 2:
                if (data != null) {
                    dietingList = data.getStringArrayListExtra("cuisine_tv");
                    if (dietingList != null) {
                        saveCuisineList(dietingList, 2);
                    }
                    showSelectedItems(dietingList, 2);
                }
                break;
        }
    }

    /**
     * Formats one label according to list size: empty or null shows the fill-in placeholder, one
     * item is shown as is, two are joined with 、, and three or more show the first two followed by
     * 等. For example, [A, B, C] becomes A、B等. Flag 0 reads the argument, while flags 1 and 2 read
     * the fields set by onActivityResult.
     */
    private void showSelectedItems(ArrayList<String> arrayList, int flag) {

        if (0 == flag) {
            if (arrayList != null) {
                if (1 == arrayList.size()) {
                    cuisineContent.setText("" + arrayList.get(0));
                } else if (arrayList.size() == 0) {
                    cuisineContent.setText("请填写");
                } else {
                    if (2 == arrayList.size()) {
                        cuisineContent.setText(arrayList.get(0) + "、" + arrayList.get(1));
                    } else {
                        cuisineContent.setText(arrayList.get(0) + "、" + arrayList.get(1) + "等");
                    }
                }
            } else {
                cuisineContent.setText("请填写");
            }
        }
        if (1 == flag) {
            if (ingredientsList != null) {
                if (1 == ingredientsList.size()) {
                    ingredientsContent.setText("" + ingredientsList.get(0));
                } else if (2 == ingredientsList.size()) {
                    ingredientsContent.setText(ingredientsList.get(0) + "、" + ingredientsList.get(1));
                } else if (ingredientsList.size() == 0) {
                    ingredientsContent.setText("请填写");
                } else {
                    ingredientsContent.setText(ingredientsList.get(0) + "、" + ingredientsList.get(1) + "等");
                }
            } else {
                ingredientsContent.setText("请填写");
            }
        }
        if (2 == flag) {
            if (dietingList != null) {
                if (1 == dietingList.size()) {
                    avoidContent.setText("" + dietingList.get(0));
                } else if (2 == dietingList.size()) {
                    avoidContent.setText(dietingList.get(0) + "、" + dietingList.get(1));
                } else if (dietingList.size() == 0) {
                    avoidContent.setText("请填写");
                } else {
                    avoidContent.setText(dietingList.get(0) + "、" + dietingList.get(1) + "等");
                }
            } else {
                avoidContent.setText("请填写");
            }
        }
        // The success page opens only once all three result lists are non-null, or all three
        // pending lists are.
        if (cuisineList != null && ingredientsList != null && dietingList != null
                || pendingCuisineList != null && pendingIngredientList != null && pendingDietingList != null) {
            toSuccessPage();
        }
    }

    /**
     * Each flag writes to its own key: cuisine_list, cuisine_list1 or cuisine_list2. If
     * SceneList2String throws IOException, the trace is printed and the stored value is left as it
     * was.
     */
    private void saveCuisineList(ArrayList<String> list, int flag) {
        try {
            if (0 == flag) {
                String cuisineListString = SharedPreferencesHelper.SceneList2String(list);
                preferences.putString("cuisine_list", cuisineListString);
            }
            if (1 == flag) {
                String ingredientsListString = SharedPreferencesHelper.SceneList2String(list);
                preferences.putString("cuisine_list1", ingredientsListString);
            }
            if (2 == flag) {
                String dietingListString = SharedPreferencesHelper.SceneList2String(list);
                preferences.putString("cuisine_list2", dietingListString);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on each resume, when isSet has already been loaded by initTipsAndCheck, so the
        // next-button visibility and the content precedence reflect the stored is_set.
        refreshContent();
    }

    @Override
    public void successAddScore(JSONObject object) {
        try {
            String totalScore = object.getString("total_score");
            String todayScore = object.getString("today_score");
            preferences.putString("today_score", todayScore);
            preferences.putString("total_score", totalScore);
            String status = object.getString("status");
            if (!StringUtil.isNullorEmpty(status)) {
                if (Integer.valueOf(status) <= -30) {
                    String message = object.getString("message");
                    if (!StringUtil.isNullorEmpty(message)) {
                        ToastUtils.show(getContext(), object.getString("message"), Toast.LENGTH_SHORT);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sits outside the try block, so the settings upload proceeds even when the score response
        // is missing fields.
        submitBasicInfo();
    }

}
