/*
 * Displays and edits a user's basic profile (sex, age, height, weight and work load), filling the
 * rows from a PersonalizedSettingsBean argument or, when there is none, from values kept in
 * SharedPreferences. onCreateView binds the views and builds the pickers, then configures each
 * picker's option list and callback, and only then shows the saved values. That order matters
 * because the init methods use the pickers, and showInAppCard sets user_state, which
 * showSavedValues reads. Each picker callback goes through confirmChange: when the "is_set"
 * preference is "1", a changed value can be confirmed in a dialog and sent by saveBasicInfo;
 * otherwise only the next button is refreshed. The next button runs submitOrAddScore, which may
 * request points through AddScorePresenter before saving, and the save callbacks reopen
 * PersonalizedSettingsActivity and finish the host activity.
 */
package com.belderix.android.fragment;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.a_2;
import com.bigkoo.pickerview.b_2;
import com.google.gson.Gson;
import com.belderix.android.R;
import com.belderix.android.activity.PersonalizedSettingsActivity;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.mvp.ABean.PersonalizedSettingsBean;
import com.belderix.android.mvp.addscore.presenter.AddScorePresenter;
import com.belderix.android.mvp.addscore.view.AddScoreView;
import com.belderix.android.mvp.personalsettingsset.presenter.PersonalSettingsSetPresenter;
import com.belderix.android.mvp.personalsettingsset.view.PersonalSettingsSetView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本信息页面
 */

public class BasicInformationFragment extends BaseFragment implements View.OnClickListener, PersonalSettingsSetView, AddScoreView {

    private View rootView;
    private RelativeLayout sexLayout;
    private TextView sexContent;
    private RelativeLayout ageLayout;
    private TextView ageContent;
    private RelativeLayout heightLayout;
    private TextView heightContent;
    private RelativeLayout weightLayout;
    private TextView weightContent;
    private RelativeLayout occupationLayout;
    private TextView occupationContent;
    //性别弹出框
    private a_2 checkSexPicker;
    //年龄弹出框
    private a_2 checkAgePicker;
    //身高
    private a_2 checkHeightPicker;
    //体重
    private a_2 checkWeightPicker;
    // 职业
    private b_2 checkOccupationPicker;
    /**
     * Bean from the "PerSettingsBeanData" argument. It stays null when there are no arguments,
     * which sends showSavedValues down the SharedPreferences path and skips every dialog in
     * confirmChange.
     */
    private PersonalizedSettingsBean settingsBean;
    private SharedPreferencesHelper spHelper;
    /**
     * Holds "0" or "1" when read from the bean, but the label "女" or "男" once the user picks a
     * value or it is read back from "sexTx".
     */
    private String sex;
    private String age;
    private String height;
    private String weight;
    /**
     * workLoad is the code sent as work_load ("0", "1", "2", or "-1" when unknown); workLoadText
     * is the matching picker label 轻, 中 or 重.
     */
    private String workLoad;
    private String workLoadText;
    private PersonalSettingsSetPresenter presenter;
    private Activity mActivity;
    private String finishedAmount;
    private TextView nextTv;
    private View viewLine;
    /**
     * Snapshot of the "is_set" preference taken once in onCreateView. The picker callbacks and the
     * result callbacks use this copy, while confirmChange, submitOrAddScore, updateNextButton and
     * saveBasicInfo read the preference again.
     */
    private String isSet;
    private AddScorePresenter addScorePresenter;
    /**
     * Receives the whichName passed to confirmChange; a dialog is shown only when it differs from
     * the newly picked value.
     */
    private Object selectValue;
    /**
     * Built by the init methods and reused in onClick to find the index of the current value
     * before a picker opens.
     */
    private ArrayList<String> ageList;
    private ArrayList<String> heightList;
    private ArrayList<String> weightList;
    /**
     * Taken from the bean: "1" selects mother_weight and the label 当前体重 (current weight); any
     * other non-empty value selects weight and 孕前体重 (pre-pregnancy weight). When it is null or
     * empty, both the label and the weight are left as they are.
     */
    private String user_state;
    private TextView tv_weightName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here because onCreate runs before onCreateView, which needs the activity for
        // SharedPreferencesHelper and the pickers; later steps also use it for network checks and
        // for launching the next activity.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_basicinformation, container, false);
        spHelper = new SharedPreferencesHelper(mActivity);
        // Read before bindViews so that showSavedValues and the picker callbacks see the setup
        // state.
        isSet = spHelper.getString("is_set");
        //接收页面传递值
        Bundle arguments = getArguments();
        if (null != arguments) {
            // Can be null if the bundle has no such entry; everything downstream checks
            // settingsBean before using it, except submitOrAddScore.
            settingsBean = (PersonalizedSettingsBean) arguments.getSerializable("PerSettingsBeanData");
            String json = new Gson().toJson(settingsBean);
            LogUtils.e((settingsBean != null ? settingsBean.getUser_state() : null) + "===SettingsBeanData:" + json);
        }

        // Must run first: it creates the pickers and finds tv_weightName, both of which
        // showInAppCard uses; showInAppCard in turn sets user_state before showSavedValues reads
        // it.
        bindViews();
        showInAppCard();
        showSavedValues();
        return rootView;
    }

    private void showInAppCard() {
        // Stored in a field because showSavedValues, confirmChange and saveBasicInfo all branch on
        // it.
        user_state = settingsBean != null ? settingsBean.getUser_state() : null;
        if (!TextUtils.isEmpty(user_state)) {
            if ("1".equals(user_state)) {
                tv_weightName.setText("当前体重");
            } else if ("0".equals(user_state)) {
                tv_weightName.setText("孕前体重");
            } else {
                tv_weightName.setText("孕前体重");
            }
        }
        //性别--1:男   0:女
        initSexPicker();
        //年龄
        initAgePicker();
        //身高
        initHeightPicker();
        //体重
        initWeightPicker();
        //职业（工作负荷）
        initWorkLoadPicker();
    }

    /**
     * 体力负荷选择器
     */
    private void initWorkLoadPicker() {
        // The position of each label is the index the picker callback receives in options1. Index
        // 0, 1 and 2 are mapped to work_load codes "0", "1" and "2" in the callback.
        ArrayList<String> occupationList = new ArrayList<>();
        occupationList.add("轻");
        occupationList.add("中");
        occupationList.add("重");

        // Sublist i holds the descriptive lines for occupationList entry i, so all three lists
        // must stay in the same order as the labels.
        ArrayList<ArrayList<String>> occupationSubList = new ArrayList<>();
        ArrayList<String> occupationSub0List = new ArrayList<>();
        occupationSub0List.add("办公室职员、教师、售货");
        occupationSub0List.add("员、钟表修理工、缝");
        occupationSub0List.add("纫员工、摄影师、制图");
        occupationSub0List.add("员、科学研究人员等");
        ArrayList<String> occupationSub1List = new ArrayList<>();
        occupationSub1List.add("学生、司机、外科医");
        occupationSub1List.add("生、体育活动、厨师、技");
        occupationSub1List.add("工、演员、建筑师等");
        occupationSub1List.add("每周保证一定量");
        occupationSub1List.add("的健身运动");
        ArrayList<String> occupationSub2List = new ArrayList<>();
        occupationSub2List.add("舞蹈演员、搬运工等全");
        occupationSub2List.add("部工作时间都在大");
        occupationSub2List.add("量体力输出");
        occupationSubList.add(occupationSub0List);
        occupationSubList.add(occupationSub1List);
        occupationSubList.add(occupationSub2List);

        checkOccupationPicker.b(true);
        checkOccupationPicker.a(occupationList, occupationSubList, true);
        checkOccupationPicker.a(false, false, false);
        checkOccupationPicker.a(0, 1);
        checkOccupationPicker.a(new b_2.a() {
            @Override
            public void a(int options1, int option2, int options3) {
                //工作负荷
                workLoadText = occupationList.get(options1);
                // The row text changes immediately only during first-time setup (isSet "0"); in
                // edit mode the change goes through the confirmation in confirmChange.
                if ("0".equals(isSet)) {
                    occupationContent.setText(workLoadText);
                }
                // Converts the label back into the code sent to the server, e.g. picking index 1
                // gives "中" and workLoad "1".
                if ("轻".equals(workLoadText)) {
                    workLoad = "0";
                } else if ("中".equals(workLoadText)) {
                    workLoad = "1";
                } else if ("重".equals(workLoadText)) {
                    workLoad = "2";
                } else {
                    workLoad = "-1";
                }
                // workLoad is assigned before this call, so saveBasicInfo sends the new code once
                // the dialog is confirmed.
                confirmChange(workLoad, 3, occupationList.get(options1));
            }
        });
    }

    /**
     * 体重选择
     */
    private void initWeightPicker() {
        weightList = new ArrayList<>();
        // Covers 40 to 125 kg inclusive (86 entries); index i is the value 40 + i, so index 10 is
        // "50".
        for (int i = 40; i < 126; i++) {
            String s = String.valueOf(i);
            weightList.add(s);
        }

        checkWeightPicker.a(weightList);
        checkWeightPicker.a(true);
        checkWeightPicker.b(true);
        checkWeightPicker.a(10);
        checkWeightPicker.a("kg");
        checkWeightPicker.a(new a_2.a() {
            @Override
            public void a(int options1, int option2, int options3) {

                // When isSet is not "0", weight keeps its old value, so confirmChange gets the old
                // weight as whichName and the pick as changeTo. For example, old "60" and index 25
                // ("65") differ, so the dialog appears.
                if ("0".equals(isSet)) {
                    weight = weightList.get(options1);
                    weightContent.setText(weight + "kg");
                }
                confirmChange(weight, 2, weightList.get(options1));
            }
        });
    }

    /**
     * 身高选择
     */
    private void initHeightPicker() {
        heightList = new ArrayList<>();
        // Covers 150 to 190 cm inclusive (41 entries); index i is 150 + i, so index 10 is "160".
        for (int i = 150; i < 191; i++) {
            String s = String.valueOf(i);
            heightList.add(s);
        }
        checkHeightPicker.a(heightList);
        checkHeightPicker.a(true);
        checkHeightPicker.b(true);
        checkHeightPicker.a(10);
        checkHeightPicker.a("cm");
        checkHeightPicker.a(new a_2.a() {
            @Override
            public void a(int options1, int option2, int options3) {

                // Same pattern as weight: in edit mode the field keeps the old height, so
                // confirmChange can compare it with the pick.
                if ("0".equals(isSet)) {
                    height = heightList.get(options1);
                    heightContent.setText(height + "cm");
                }
                confirmChange(height, 1, heightList.get(options1));
            }
        });
    }


    /**
     * 年龄选择
     */
    private void initAgePicker() {
        ageList = new ArrayList<>();
        // Covers ages 18 to 45 inclusive (28 entries); index i is 18 + i, so index 7 is "25".
        for (int i = 18; i < 46; i++) {
            String s = String.valueOf(i);
            ageList.add(s);
        }
        checkAgePicker.a(ageList);
        checkAgePicker.a(true);
        checkAgePicker.b(true);
        checkAgePicker.a(7);
        checkAgePicker.a(new a_2.a() {
            @Override
            public void a(int options1, int option2, int options3) {

                if ("0".equals(isSet)) {
                    age = ageList.get(options1);
                    ageContent.setText(age + "岁");
                }
                confirmChange(age, 0, ageList.get(options1));
            }
        });
    }

    // 统计页面停留时间
    @Override
    public void onResume() {
        super.onResume();
        // Starts timing under the class's simple name; onPause ends it with the same name so the
        // two calls pair up.
        StatisticalTools.onPageStart(getClass().getSimpleName());

    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticalTools.onPageEnd(getClass().getSimpleName());
    }

    /**
     * 性别
     */
    private void initSexPicker() {
        // Index 0 is 女 and index 1 is 男; the list is final because the anonymous callback reads
        // it.
        final ArrayList<String> sexList = new ArrayList<>();
        sexList.add("女");
        sexList.add("男");
        checkSexPicker.a(sexList);
        checkSexPicker.a(false);
        checkSexPicker.b(true);
        checkSexPicker.a(0);
        checkSexPicker.a(new a_2.a() {
            @Override
            public void a(int options1, int option2, int options3) {
                // Unlike the other pickers, sex is updated and written to preferences whatever
                // isSet is, and it is stored as the label, not as the "0"/"1" code.
                sex = sexList.get(options1);
                sexContent.setText(sex);
                persistValues();
                // Passes delta 4, which has no branch in the is_set "1" path of confirmChange, so
                // in edit mode a sex change is only kept locally by persistValues.
                confirmChange(sex, 4, sexList.get(options1));
            }
        });
    }

    /**
     * 显示已保存的数据
     */
    @SuppressLint("SetTextI18n")
    private void showSavedValues() {
        if (settingsBean != null) {
            //获取已保存值
            age = settingsBean.getAge();
            sex = settingsBean.getGender();
            height = settingsBean.getHeight();
            //根据状态展示不同体重
            if (!TextUtils.isEmpty(user_state)) {
                if ("1".equals(user_state)) {
                    weight = settingsBean.getMother_weight();
                } else if ("0".equals(user_state)) {
                    weight = settingsBean.getWeight();
                } else {
                    weight = settingsBean.getWeight();
                }
            }
            workLoad = settingsBean.getWork_load();
            finishedAmount = settingsBean.getMain_finished_amount();

            // Shows a one-button, non-cancelable prompt asking the user to complete the settings
            // on first-time setup; its OK listener has an empty body.
            if ("0".equals(finishedAmount) && "0".equals(isSet)) {
                new NewDialog.Builder(getContext(), NewDialog.ButtonMode.OK, NewDialog.ContentType.TEXT).
                        setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                            @Override
                            public void onOkClick() {
                            }
                        }).setOkText("马上去")
                        .setTextContent("快来完善您的个性设置，孕\n小二才能为您订制专属您的\n私人孕期健康服务哦！")
                        .setCancleable(false).show();
            }
            //是否隐藏下一步按钮
            if ("0".equals(isSet)) {
                // Inside first-time setup, the next button is shown greyed and not clickable while
                // finishedAmount is "0", and red and clickable otherwise; outside setup it is
                // hidden together with its divider.
                if ("0".equals(finishedAmount) && "0".equals(isSet)) {
                    nextTv.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    nextTv.setClickable(false);
                    nextTv.setTextColor(getResources().getColor(R.color.gry_999));
                } else {
                    nextTv.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    nextTv.setClickable(true);
                    nextTv.setTextColor(getResources().getColor(R.color.red_ff5));
                }
            } else {
                viewLine.setVisibility(View.GONE);
                nextTv.setVisibility(View.GONE);
            }

            //性别
            if ("0".equals(sex)) {
                sexContent.setText("女");
            } else if ("1".equals(sex)) {
                sexContent.setText("男");
            } else if ("-1".equals(sex)) {
                sex = spHelper.getNullString("sexTx");
                if (sex != null) {
                    sexContent.setText(sex);
                } else {
                    sexContent.setText("请填写");
                }
            }
            //年龄
            if (age != null) {
                // "-1" means the server has no age, so the last locally saved value is shown
                // instead, or 请填写 if there is none.
                if ("-1".equals(age)) {
                    age = spHelper.getNullString("ageTx");
                    if (age != null) {
                        ageContent.setText(age + "岁");
                    } else {
                        ageContent.setText("请填写");
                    }
                } else {
                    ageContent.setText(age + "岁");
                }
            }
            //身高
            if (height != null) {
                if ("-1".equals(height)) {
                    height = spHelper.getNullString("heightTx");
                    if (height != null) {
                        heightContent.setText(height + "cm");
                    } else {
                        heightContent.setText("请填写");
                    }
                } else {
                    heightContent.setText(height + "cm");
                }
            }
            //体重
            if (weight != null) {
                // Unlike age and height, a "-1" weight has no fallback to preferences and shows
                // 请填写 directly.
                if ("-1".equals(weight)) {
                    weightContent.setText("请填写");
                } else {
                    weightContent.setText(weight + "kg");
                }
            }
            //工作负荷
            if ("0".equals(workLoad)) {
                occupationContent.setText("轻");
            } else if ("1".equals(workLoad)) {
                occupationContent.setText("中");
            } else if ("2".equals(workLoad)) {
                occupationContent.setText("重");
            } else {
                workLoad = spHelper.getNullString("occupationTx");
                if (workLoad != null) {
                    occupationContent.setText(workLoad);
                } else {
                    occupationContent.setText("请填写");
                }
            }
        } else {
            // With no bean, all five values come from preferences written by persistValues, and
            // each row shows its unit or 请填写 when the key is absent.
            sex = spHelper.getNullString("sexTx");
            age = spHelper.getNullString("ageTx");
            height = spHelper.getNullString("heightTx");
            weight = spHelper.getNullString("weightTx");
            workLoad = spHelper.getNullString("occupationTx");
            if (sex != null) {
                sexContent.setText(sex);
            } else {
                sexContent.setText("请填写");
            }
            if (age != null) {
                ageContent.setText(age + "岁");
            } else {
                ageContent.setText("请填写");
            }
            if (height != null) {
                heightContent.setText(height + "cm");
            } else {
                heightContent.setText("请填写");
            }
            if (weight != null) {
                weightContent.setText(weight + "kg");
            } else {
                weightContent.setText("请填写");
            }
            if (workLoad != null) {
                occupationContent.setText(workLoad);
            } else {
                occupationContent.setText("请填写");
            }
        }

    }

    private void bindViews() {
        sexLayout = (RelativeLayout) rootView.findViewById(R.id.rl_sexName);
        sexContent = (TextView) rootView.findViewById(R.id.tv_sexContent);
        sexLayout.setOnClickListener(this);
        ageLayout = (RelativeLayout) rootView.findViewById(R.id.rl_ageName);
        ageContent = (TextView) rootView.findViewById(R.id.tv_ageContent);
        ageLayout.setOnClickListener(this);
        heightLayout = (RelativeLayout) rootView.findViewById(R.id.rl_heightName);
        heightContent = (TextView) rootView.findViewById(R.id.tv_heightContent);
        heightLayout.setOnClickListener(this);
        weightLayout = (RelativeLayout) rootView.findViewById(R.id.rl_weightName);
        weightContent = (TextView) rootView.findViewById(R.id.tv_weightContent);
        tv_weightName = (TextView) rootView.findViewById(R.id.tv_weightName);
        weightLayout.setOnClickListener(this);
        occupationLayout = (RelativeLayout) rootView.findViewById(R.id.rl_occupationName);
        occupationContent = (TextView) rootView.findViewById(R.id.tv_occupationContent);
        occupationLayout.setOnClickListener(this);
        // The pickers are built here, so showInAppCard must not run before bindViews.
        checkSexPicker = new a_2(mActivity);
        checkAgePicker = new a_2(mActivity);
        checkHeightPicker = new a_2(mActivity);
        checkWeightPicker = new a_2(mActivity);
        checkOccupationPicker = new b_2(mActivity);
        nextTv = (TextView) rootView.findViewById(R.id.personal_next_tv);
        viewLine = rootView.findViewById(R.id.gry_line_view);
        // The next button shares onClick with the rows; setClickable(false) in showSavedValues and
        // updateNextButton is what keeps it inactive.
        nextTv.setOnClickListener(this);
    }

    /**
     * @param whichName 需要修改的值
     * @param delta     修改的类型
     * @param changeTo  修改的内容
     */
    private void confirmChange(String whichName, final int delta, String changeTo) {

        // Read fresh from preferences rather than from the isSet snapshot.
        String is_set = spHelper.getString("is_set");
        if ("1".equals(is_set)) {
            //基本信息是否改变
            selectValue = whichName;
            // Dialogs require a bean whose stored value for that field is non-empty, so values
            // that were never set on the server skip confirmation. A cancelled dialog changes no
            // fields.
            if (null != settingsBean) {
                // These locals shadow the fields, which is why the OK callbacks below write
                // through BasicInformationFragment.this.
                String age = settingsBean.getAge();
                String height = settingsBean.getHeight();

                // The weight check depends on user_state: "1" compares against mother_weight, any
                // other value against weight. In every branch, OK assigns the new weight and then
                // saves.
                if (!TextUtils.isEmpty(user_state)) {
                    if ("1".equals(user_state)) {
                        if (!TextUtils.isEmpty(settingsBean.getMother_weight()) && 2 == delta) {
                            // An equal value means the user picked the current value again, so no
                            // dialog appears.
                            if (!selectValue.equals(changeTo)) {
                                new NewDialog.Builder(getContext(), NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                                        .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                            @Override
                                            public void onOkClick() {
                                                weight = changeTo;
                                                saveBasicInfo();
                                            }
                                        })
                                        .setOkText(getString(R.string.Dialog_yes))
                                        .setCancelText(getString(R.string.Dialog_no))
                                        .setTextContent("小二要根据您修改的信息重新请营养师配餐，需要等待2~3天，在此期间您仍然可以查阅原来的配餐，确认要小二发送您的修改信息吗？")
                                        .setCancleable(true).show();
                            }
                        }
                    } else if ("0".equals(user_state)) {
                        if (!TextUtils.isEmpty(settingsBean.getWeight()) && 2 == delta) {
                            if (!selectValue.equals(changeTo)) {
                                new NewDialog.Builder(getContext(), NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                                        .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                            @Override
                                            public void onOkClick() {
                                                weight = changeTo;
                                                saveBasicInfo();
                                            }
                                        })
                                        .setOkText(getString(R.string.Dialog_yes))
                                        .setCancelText(getString(R.string.Dialog_no))
                                        .setTextContent("小二要根据您修改的信息重新请营养师配餐，需要等待2~3天，在此期间您仍然可以查阅原来的配餐，确认要小二发送您的修改信息吗？")
                                        .setCancleable(true).show();
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(settingsBean.getWeight()) && 2 == delta) {
                            if (!selectValue.equals(changeTo)) {
                                new NewDialog.Builder(getContext(), NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                                        .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                            @Override
                                            public void onOkClick() {
                                                weight = changeTo;
                                                saveBasicInfo();
                                            }
                                        })
                                        .setOkText(getString(R.string.Dialog_yes))
                                        .setCancelText(getString(R.string.Dialog_no))
                                        .setTextContent("小二要根据您修改的信息重新请营养师配餐，需要等待2~3天，在此期间您仍然可以查阅原来的配餐，确认要小二发送您的修改信息吗？")
                                        .setCancleable(true).show();
                            }
                        }
                    }
                }

                // The delta codes are 0 for age, 1 for height, 2 for weight and 3 for work load;
                // sex uses 4, which matches none of these checks.
                String work_load = settingsBean.getWork_load();
                if (!TextUtils.isEmpty(age) && 0 == delta) {
                    if (!selectValue.equals(changeTo)) {
                        new NewDialog.Builder(getContext(), NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                                .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                    @Override
                                    public void onOkClick() {
                                        // Assigns the field, not the shadowing local, so
                                        // saveBasicInfo sends the new age.
                                        BasicInformationFragment.this.age = changeTo;
                                        saveBasicInfo();
                                    }
                                })
                                .setOkText(getString(R.string.Dialog_yes))
                                .setCancelText(getString(R.string.Dialog_no))
                                .setTextContent("小二要根据您修改的信息重新请营养师配餐，需要等待2~3天，在此期间您仍然可以查阅原来的配餐，确认要小二发送您的修改信息吗？")
                                .setCancleable(true).show();
                    }

                }

                if (!TextUtils.isEmpty(height) && 1 == delta) {
                    if (!selectValue.equals(changeTo)) {
                        new NewDialog.Builder(getContext(), NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                                .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                    @Override
                                    public void onOkClick() {
                                        // Updates the height field that saveBasicInfo puts in the
                                        // request.
                                        BasicInformationFragment.this.height = changeTo;
                                        saveBasicInfo();
                                    }
                                })
                                .setOkText(getString(R.string.Dialog_yes))
                                .setCancelText(getString(R.string.Dialog_no))
                                .setTextContent("小二要根据您修改的信息重新请营养师配餐，需要等待2~3天，在此期间您仍然可以查阅原来的配餐，确认要小二发送您的修改信息吗？")
                                .setCancleable(true).show();
                    }

                }

                if (!TextUtils.isEmpty(work_load) && 3 == delta) {
                    if (!selectValue.equals(changeTo)) {
                        new NewDialog.Builder(getContext(), NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                                .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                    @Override
                                    public void onOkClick() {
                                        // Only the label changes here; the work_load code was
                                        // already set by the picker callback before confirmChange
                                        // ran, and that code is what saveBasicInfo sends.
                                        workLoadText = changeTo;
                                        saveBasicInfo();
                                    }
                                })
                                .setOkText(getString(R.string.Dialog_yes))
                                .setCancelText(getString(R.string.Dialog_no))
                                .setTextContent("小二要根据您修改的信息重新请营养师配餐，需要等待2~3天，在此期间您仍然可以查阅原来的配餐，确认要小二发送您的修改信息吗？")
                                .setCancleable(true).show();
                    }

                }
            }
        } else {
            // When is_set is not "1", no dialog or save happens here; only a pick equal to "0"
            // updates sex, and the next button is refreshed after every pick.
            if ("0".equals(changeTo)) {
                sex = changeTo;
            }
            updateNextButton();
        }

    }

    /**
     * 下一步
     */
    private void submitOrAddScore() {

        // Acts only during first-time setup; in edit mode the button is hidden and saving goes
        // through confirmChange.
        if ("0".equals(spHelper.getString("is_set"))) {
            // Sex and work load are not required for this step; age, height and weight must all be
            // non-null.
            if (age != null && height != null && weight != null) {

                // Reads settingsBean without a null check, so this path relies on the fragment
                // having received the bean argument.
                if ("0".equals(settingsBean.getMain_finished_amount())) {
                    //添加积分
                    addScorePresenter = new AddScorePresenter(this);
                    if (DeviceInfo.isNetworkConnected(mActivity)) {
                        Map<String, String> params = new HashMap<>();
                        Map<String, String> header = new HashMap<>();
                        params.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
                        header.put("token", spHelper.getString("token"));
                        header.put("id", "9");
                        addScorePresenter.addScore(mActivity, params, header, "https://www.nutrition.example/add_score.php");
                    } else {
                        ToastUtils.showShort(mActivity, R.string.network_failure);
                    }
                } else {
                    saveBasicInfo();
                }
            }
        }
    }

    /**
     * 下一步按钮的显示和隐藏
     */
    private void updateNextButton() {

        // Mirrors the submit condition, so the button becomes clickable exactly when
        // submitOrAddScore would proceed.
        if ("0".equals(spHelper.getString("is_set"))) {
            if (age != null && height != null && weight != null) {
                viewLine.setVisibility(View.VISIBLE);
                nextTv.setVisibility(View.VISIBLE);
                nextTv.setClickable(true);
                nextTv.setTextColor(getResources().getColor(R.color.red_ff5));
            } else {
                viewLine.setVisibility(View.VISIBLE);
                nextTv.setVisibility(View.VISIBLE);
                nextTv.setTextColor(getResources().getColor(R.color.gry_999));
                nextTv.setClickable(false);
            }
        }
    }

    /**
     * 保存基本信息
     */
    private void saveBasicInfo() {
        //保存数据
        persistValues();
        // A new presenter is made for each save; its result comes back through success, fail or
        // failError.
        presenter = new PersonalSettingsSetPresenter(this);
        if (DeviceInfo.isNetworkConnected(mActivity)) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> header = new HashMap<>();
            header.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
            params.put("token", spHelper.getString("token"));
            params.put("age", age);
            params.put("height", height);
            //是否已设置基本信息
            String is_set = spHelper.getString("is_set");
            // An unknown work load is sent as "-1" during first-time setup but as "0" when
            // editing; if is_set is neither "0" nor "1", work_load is not sent at all.
            if ("0".equals(is_set)) {
                if ("0".equals(workLoad)) {
                    params.put("work_load", "0");
                } else if ("1".equals(workLoad)) {
                    params.put("work_load", "1");
                } else if ("2".equals(workLoad)) {
                    params.put("work_load", "2");
                } else {
                    params.put("work_load", "-1");
                }
            } else if ("1".equals(is_set)) {
                if ("0".equals(workLoad)) {
                    params.put("work_load", "0");
                } else if ("1".equals(workLoad)) {
                    params.put("work_load", "1");
                } else if ("2".equals(workLoad)) {
                    params.put("work_load", "2");
                } else {
                    params.put("work_load", "0");
                }
            }
            // The weight key follows user_state: "1" sends mother_weight, any other non-empty
            // value sends weight with user_state "0". An empty user_state sends neither key.
            if (!TextUtils.isEmpty(user_state)) {
                if ("1".equals(user_state)) {
                    params.put("user_state", "1");
                    params.put("mother_weight", weight);
                } else if ("0".equals(user_state)) {
                    params.put("user_state", "0");
                    params.put("weight", weight);
                } else {
                    params.put("user_state", "0");
                    params.put("weight", weight);
                }
            }
            // 日志中不输出token
            Map<String, String> logParams = new HashMap<>(params);
            logParams.remove("token");
            LogUtils.e("======================个性化设置is_set为1：" + logParams);
            presenter.submitSettings(mActivity, header, params, "https://www.nutrition.example/set_basic_info.php");
        } else {
            ToastUtils.showShort(mActivity, R.string.network_failure);
        }


    }

    @Override
    public void success() {

        // Stores the weight under "weight_url" again, since the server accepted the values.
        spHelper.putString("weight_url", weight);
        // Sets the home-refresh and edited flags only when existing settings were changed, not on
        // first-time setup.
        if ("1".equals(isSet)) {
            spHelper.putInt("isRefreshHome", 1);
            spHelper.putInt("isAlterPersonal", 1);
        }
        Intent intent = new Intent();
        intent.setClass(mActivity, PersonalizedSettingsActivity.class);
        // First-time setup reopens the settings activity with "personTwo" = 1, and editing reopens
        // it with "person" = 0; the host activity then finishes.
        if ("0".equals(isSet)) {
            intent.putExtra("personTwo", 1);
        } else {
            intent.putExtra("person", 0);
        }
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    @Override
    public void fail(String failValue) {
        // Shows the server's message, then follows the same navigation as success without storing
        // anything.
        ToastUtils.showShort(mActivity, failValue);
        Intent intent = new Intent();
        intent.setClass(mActivity, PersonalizedSettingsActivity.class);
        if ("0".equals(isSet)) {
            intent.putExtra("personTwo", 1);
        } else {
            intent.putExtra("person", 0);
        }
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    @Override
    public void failError(VolleyError error) {
        // A network error gives no toast but navigates exactly as fail does.
        Intent intent = new Intent();
        intent.setClass(mActivity, PersonalizedSettingsActivity.class);
        if ("0".equals(isSet)) {
            intent.putExtra("personTwo", 1);
        } else {
            intent.putExtra("person", 0);
        }
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_sexName:
                // The sex picker opens without a preselected index.
                checkSexPicker.d();
                break;
            case R.id.rl_ageName:

                // Passes the index of the current age to the picker before it opens. A value not
                // in the list (such as "-1", or an age outside 18 to 45) passes no index, so the
                // earlier setting stays.
                if (age != null) {
                    for (int i = 0; i < ageList.size(); i++) {
                        if (ageList.get(i).equals(age)) {
                            checkAgePicker.a(i);
                        }
                    }
                }

                checkAgePicker.d();
                break;
            case R.id.rl_heightName:
                if (height != null) {
                    for (int i = 0; i < heightList.size(); i++) {
                        if (heightList.get(i).equals(height)) {
                            checkHeightPicker.a(i);
                        }
                    }
                }
                checkHeightPicker.d();
                break;
            case R.id.rl_weightName:
                if (weight != null) {
                    for (int i = 0; i < weightList.size(); i++) {
                        if (weightList.get(i).equals(weight)) {
                            checkWeightPicker.a(i);
                        }
                    }
                }
                checkWeightPicker.d();
                break;
            case R.id.rl_occupationName:
                checkOccupationPicker.d();
                break;
            case R.id.personal_next_tv:
                // The button reaches this only while clickable, i.e. when age, height and weight
                // are set or finishedAmount was not "0".
                submitOrAddScore();
                break;
        }
    }

    /**
     * 保存数据
     */
    private void persistValues() {
        // Each key is written only when its value is non-null, so an unset field does not erase a
        // value saved earlier. showSavedValues reads these keys back.
        if (sex != null) {
            spHelper.putString("sexTx", sex);
        }
        if (age != null) {
            spHelper.putString("ageTx", age);
        }
        if (height != null) {
            spHelper.putString("heightTx", height);
        }
        if (weight != null) {
            spHelper.putString("weightTx", weight);
            spHelper.putString("weight_url", weight);
        }
        if (workLoad != null) {
            spHelper.putString("occupationTx", workLoad);
        }
    }

    /**
     * Messages from the points request are ignored.
     */
    @Override
    public void showAddScoreMsg(String msg) {

    }

    @Override
    public void successAddScore(JSONObject jsonObject) {
        try {

            // getString throws JSONException for a missing key, which skips the rest of the try
            // block, so later values may not be stored.
            String total = jsonObject.getString("total_score");
            String daily = jsonObject.getString("today_score");
            spHelper.putString("today_score", daily);
            spHelper.putString("total_score", total);
            String status = jsonObject.getString("status");

            // A status of -30 or lower shows the server's message, if there is one, as a short
            // toast.
            if (!StringUtil.isNullorEmpty(status) && Integer.valueOf(status) <= -30) {
                if (!StringUtil.isNullorEmpty(jsonObject.getString("message")))
                    ToastUtils.show(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the try block so the basic info is saved even when parsing the points reply
        // fails.
        saveBasicInfo();
    }

}
