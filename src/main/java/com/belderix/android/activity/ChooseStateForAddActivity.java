/*
 * Screen for adding another life stage. It reads a Rule extra that says which of the three stage
 * buttons to hide, plus an optional StageBean. A tap opens the matching add-stage activity and
 * finishes this screen. If the Rule extra is missing, it shows an error toast and closes before
 * any listener is attached. Moving between preparing and pregnancy forwards the StageBean with
 * FOR_UPDATE true when the Rule says the other stage is the hidden one; every other case sends
 * FOR_UPDATE false.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.netWork.beans.GetDynamicInfoBean;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择添加状态
 */
public class ChooseStateForAddActivity extends BaseActivity {
    /**
     * Extra keys: STATE carries the Rule, BEAN carries the StageBean, and FOR_UPDATE is the
     * boolean passed on to the next activity.
     */
    public final static String STATE = "howtoshow";
    public final static String BEAN = "stagebean";
    public final static String FOR_UPDATE = "forupdate";
    /**
     * Set in initData from the STATE extra and read again in onClick.
     */
    public Rule mRule;
    /**
     * May be null when no BEAN extra was sent. It is forwarded only in the two update cases in
     * onClick.
     */
    public GetDynamicInfoBean.StageBean stageBean;
    @BindView(R.id.prepare_pregnancy)
    ImageView prepare_pregnancy;
    @BindView(R.id.pregnancy)
    ImageView pregnancy;
    @BindView(R.id.babystate)
    ImageView babystate;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.backBtn)
    ImageView backBtn;

    /**
     * Each value except SHOW_ALL hides one stage button. The enum is Serializable so it can travel
     * as an intent extra.
     */
    public enum Rule implements Serializable {
        NO_PREPREGNANT, NO_PREGNANT, NO_BABY, SHOW_ALL
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void setRootView() {
          setContentView(R.layout.activity_choose_state_for_add);
    }

    @Override
    protected void onResume() {
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // getSerializableExtra returns null when the key is absent, which the next check handles.
        Rule rule = (Rule) intent.getSerializableExtra(STATE);
        if (rule == null) {

            // The toast says the passed data is wrong. The return keeps initData from binding
            // listeners or reading the bean after finish.
            ToastUtils.showShort(ChooseStateForAddActivity.this, "数据传递有误");
            finish();
            return;
        }
        stageBean = (GetDynamicInfoBean.StageBean) intent.getSerializableExtra(BEAN);
        mRule = rule;
        titleText.setText("添加状态");
        onEnd();
        // All three buttons are made visible first, then at most one is hidden. SHOW_ALL matches
        // no case, so all three stay visible.
        prepare_pregnancy.setVisibility(View.VISIBLE);
        pregnancy.setVisibility(View.VISIBLE);
        babystate.setVisibility(View.VISIBLE);
        switch (mRule) {
            case NO_PREPREGNANT:
                prepare_pregnancy.setVisibility(View.GONE);
                break;
            case NO_PREGNANT:
                pregnancy.setVisibility(View.GONE);
                break;
            case NO_BABY:
                babystate.setVisibility(View.GONE);
                break;
        }
    }

    private void onEnd() {
        backBtn.setOnClickListener(this);
        prepare_pregnancy.setOnClickListener(this);
        pregnancy.setOnClickListener(this);
        babystate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        // Every stage tap records the same event id with a single user_stage entry naming the
        // chosen stage.
        Map<String, String> map = new HashMap<>();
        switch (v.getId()) {
            case R.id.prepare_pregnancy:// 备孕
                map.put("user_stage", "备孕");
                StatisticalTools.eventCount(this,"B020_0005",map);
                intent = new Intent(this, AddPrePregnantActivity.class);
                // Example: opened with NO_PREGNANT, a tap here forwards the bean with FOR_UPDATE
                // true. With SHOW_ALL or NO_BABY, only FOR_UPDATE false is sent.
                if (mRule != null && mRule == Rule.NO_PREGNANT) {
                    intent.putExtra(BEAN, stageBean);
                    intent.putExtra(FOR_UPDATE, true);
                } else
                    intent.putExtra(FOR_UPDATE, false);
                startActivity(intent);
                // Finishing keeps this chooser off the back stack once a stage has been picked.
                finish();
                break;
            case R.id.pregnancy:// 孕期
                map.put("user_stage", "怀孕");
                StatisticalTools.eventCount(this,"B020_0005",map);
                intent = new Intent(this, AddPregnantActivity.class);
                // Mirror of the case above: the bean is forwarded for update only when the
                // preparing button was the hidden one.
                if (mRule != null && mRule == Rule.NO_PREPREGNANT) {
                    intent.putExtra(BEAN, stageBean);
                    intent.putExtra(FOR_UPDATE, true);
                } else
                    intent.putExtra(FOR_UPDATE, false);
                startActivity(intent);
                finish();
                break;
            case R.id.babystate:// 育儿
                map.put("user_stage", "宝宝");
                StatisticalTools.eventCount(this,"B020_0005",map);
                // The parenting path never forwards the bean or a FOR_UPDATE flag.
                intent = new Intent(this, AddBabyStateActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.backBtn:
                finish();
                break;
        }
    }
}
