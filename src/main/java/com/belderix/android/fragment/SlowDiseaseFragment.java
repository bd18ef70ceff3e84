/*
 * Shows the chronic diseases carried by a PersonalizedSettingsBean in the fragment arguments as a
 * checkbox list, and sends each toggle to the server through PersonalSettingsSetPresenter. When
 * the "is_set" preference is "1", each toggle asks for confirmation before it is sent. The rows
 * come from the nested adapter, which reads the static chronicDiseases list and keeps per-row
 * check state in its static checkedStates map; the item click handler writes to that map as well.
 * The next button either requests a score through AddScorePresenter or moves on at once, and every
 * onward path starts PersonalizedSettingsActivity and finishes the host activity. initViews must
 * run before setupAdapter, because setupAdapter uses the views and the isSet value that initViews
 * assigns.
 */
package com.belderix.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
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
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SlowDiseaseFragment extends BaseFragment implements View.OnClickListener, PersonalSettingsSetView, AddScoreView {
    private View rootView;
    private FragmentActivity activity;
    private ChronicDiseaseAdapter adapter;
    /**
     * isSet mirrors the "is_set" preference read in initViews. finishedAmount is the bean's main
     * finished amount; it stays null when there is no bean, and it drives both the next button's
     * look and the onClick branch.
     */
    private String isSet,finishedAmount;
    private ListView listView;
    private SharedPreferencesHelper prefs;
    private View divider;
    private PersonalSettingsSetPresenter setBasicInfoPresenter;
    /**
     * Disease id of the last tapped row. The dialog OK callbacks read this field at the moment OK
     * is pressed, not a copy captured at tap time.
     */
    private String diseaseId;
    /**
     * Static so that the static nested adapter can read it. setupAdapter replaces it with the
     * bean's list each time it runs.
     */
    private static List<PersonalizedSettingsBean.ChronicDiseaseEntity> chronicDiseases;
    private PersonalizedSettingsBean setSettingBean;
    private TextView nextButton;
    private AddScorePresenter addScorePresenter;
    private View grayLine;
    /**
     * User state taken from the bean. When it is null or empty, setIllDisease sends no user_state
     * field.
     */
    private String userState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that callbacks, toasts and navigation can reach the host activity after
        // onCreate.
        activity = getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_slowdisease, container, false);
        Bundle bundle = getArguments();
        if(bundle!=null){
            // The bean is read from the arguments under the "PerSettingsBeanData" key; without
            // arguments it stays null, and the list gets no adapter.
            setSettingBean = (PersonalizedSettingsBean) bundle.getSerializable("PerSettingsBeanData");
        }
        if (setSettingBean != null) {
            userState=setSettingBean.getUser_state();
        }
        // initViews runs before setupAdapter because it assigns listView, divider and isSet, which
        // setupAdapter and the next-button logic below read.
        initViews();
        if (setSettingBean != null) {
            finishedAmount = setSettingBean.getMain_finished_amount();
            // Whatever the finished amount is, the list is built by the same setupAdapter call.
            if ("3".equals(finishedAmount)) {
                setupAdapter();
            } else if ("4".equals(finishedAmount)) {
                setupAdapter();
            } else {
                setupAdapter();
            }
        }

        // The next button and grey line are shown only when isSet is "0". The button is then
        // greyed out and not clickable if finishedAmount is also "0", and red and clickable
        // otherwise. For example, isSet "0" with no bean leaves finishedAmount null and takes the
        // clickable branch.
        if ("0".equals(isSet)) {
            if ("0".equals(finishedAmount)&&"0".equals(isSet)){
            nextButton.setVisibility(View.VISIBLE);
            grayLine.setVisibility(View.VISIBLE);
            // This must come after initViews, because setOnClickListener there makes the view
            // clickable again.
            nextButton.setClickable(false);
            nextButton.setTextColor(getResources().getColor(R.color.gry_999));

            }else { nextButton.setVisibility(View.VISIBLE);
                grayLine.setVisibility(View.VISIBLE);
                nextButton.setClickable(true);
                nextButton.setTextColor(getResources().getColor(R.color.red_ff5));
            }

        } else {
            grayLine.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }

        return rootView;

    }
    /**
     * Requests score id "11" for the stored token, with the network header sent under the
     * "912NetWork" key. The presenter reports back through this fragment's AddScoreView callbacks;
     * without a network connection only a toast is shown.
     */
    private void addScore() {
        addScorePresenter = new AddScorePresenter(this);
        if (DeviceInfo.isNetworkConnected(activity)) {
            Map<String, String> requestPostParamsFirst = new HashMap<>();
            Map<String, String> requestPostParamsSecond = new HashMap<>();
            requestPostParamsFirst.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
            requestPostParamsSecond.put("token", prefs.getString("token"));
            requestPostParamsSecond.put("id", "11");
            addScorePresenter.addScore(activity, requestPostParamsFirst, requestPostParamsSecond, "https://www.app.example/add_score.php");
        } else {
            ToastUtils.showToast(activity, getResources().getString(R.string.network_failure));
        }
    }

    /**
     * Shows the list only when the bean has a non-null chronic disease list, and otherwise hides
     * the list and its divider. Each run builds a new adapter, which derives checkedStates again
     * from the bean's is_ill values. The click listener is bound in every case, and the handler
     * checks for an adapter itself.
     */
    private void setupAdapter() {
        if (setSettingBean != null) {
            chronicDiseases = setSettingBean.getChronic_disease();
            if (chronicDiseases != null) {
                adapter = new ChronicDiseaseAdapter();
                listView.setAdapter(adapter);
            } else {
                divider.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
        } else {
            listView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        bindItemClick();
    }

    private void bindItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Relies on getView having set a ViewHolder as each row's tag.
                final ChronicDiseaseAdapter.ViewHolder holder = (ChronicDiseaseAdapter.ViewHolder) view.getTag();

                if (adapter != null && chronicDiseases != null) {
                    // The checkbox flips at once, and checkedStates records the new value so that
                    // redrawn rows keep it. The request goes out directly, or only after
                    // confirmation when isSet is "1"; cancelling puts both the checkbox and the
                    // map back.
                    if (!holder.checkBox.isChecked()) {
                        holder.checkBox.setChecked(true);
                        ChronicDiseaseAdapter.checkedStates.put(position, holder.checkBox.isChecked());

                        // Checking a row sends cmd "1" for that row's disease id.
                        diseaseId = chronicDiseases.get(position).getDisease_id();
                        if ("1".equals(isSet)) {
                            new NewDialog.Builder(getContext(), NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                                    .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                        @Override
                                        public void onOkClick() {
                                            setIllDisease(diseaseId, "1");
                                        }
                                    }).setCancelButtonListener(new NewDialog.DialogCancelButtonListener() {
                                @Override
                                public void onCancelClick() {
                                    // Cancel undoes the check that was applied before the dialog
                                    // opened.
                                    holder.checkBox.setChecked(false);
                                    ChronicDiseaseAdapter.checkedStates.put(position, false);
                                }
                            }).setOkText(getString(R.string.Dialog_yes))
                                    .setCancelText(getString(R.string.Dialog_no))
                                    .setTextContent("小二要根据您修改的信息重新请营养师配餐，需要等待2~3天，在此期间您仍然可以查阅原来的配餐，确认要小二发送您的修改信息吗？")
                                    .setCancleable(false).show();
                        } else {
                            setIllDisease(diseaseId, "1");
                        }
                    } else {
                        // Unchecking mirrors the branch above with cmd "0", and cancelling checks
                        // the row again.
                        holder.checkBox.setChecked(false);
                        ChronicDiseaseAdapter.checkedStates.put(position, holder.checkBox.isChecked());

                        diseaseId = chronicDiseases.get(position).getDisease_id();
                        if ("1".equals(isSet)) {
                            new NewDialog.Builder(getContext(), NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                                    .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                        @Override
                                        public void onOkClick() {
                                            setIllDisease(diseaseId, "0");
                                        }
                                    }).setCancelButtonListener(new NewDialog.DialogCancelButtonListener() {
                                @Override
                                public void onCancelClick() {
                                    holder.checkBox.setChecked(true);
                                    ChronicDiseaseAdapter.checkedStates.put(position, true);
                                }
                            }).setOkText(getString(R.string.Dialog_yes))
                                    .setCancelText(getString(R.string.Dialog_no))
                                    .setTextContent("小二要根据您修改的信息重新请营养师配餐，需要等待2~3天，在此期间您仍然可以查阅原来的配餐，确认要小二发送您的修改信息吗？")
                                    .setCancleable(false).show();
                        } else {
                            setIllDisease(diseaseId, "0");
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads is_set from preferences and looks up the views. It must run after rootView is
     * inflated.
     */
    private void initViews() {
        prefs = new SharedPreferencesHelper(getActivity());
        isSet = prefs.getString("is_set");
        listView = (ListView) rootView.findViewById(R.id.slowdisease_lv);
        divider = rootView.findViewById(R.id.view_line_slowdisease);
        listView.setSelector(R.drawable.nothing);
        // A cache color hint of 0 is transparent.
        listView.setCacheColorHint(0);
        nextButton = (TextView) rootView.findViewById(R.id.personal_next_tv);
        grayLine = rootView.findViewById(R.id.gry_line_view);
        // Setting the listener also makes the button clickable; onCreateView may turn that off
        // afterwards.
        nextButton.setOnClickListener(this);
    }

    /**
     * Called with a message from the score request. It rebuilds the list, so the checkboxes show
     * the bean's is_ill values again, and then toasts the message.
     */
    @Override
    public void showAddScoreMsg(String msg) {
        setupAdapter();
        ToastUtils.showToast(activity, msg);

    }

    /**
     * Stores today_score and total_score in preferences, and toasts the server message when status
     * is -30 or lower. For example, status "-31" shows the message and "-29" does not. A missing
     * key throws JSONException, which skips the remaining reads but not the navigation below.
     */
    @Override
    public void successAddScore(JSONObject resultSecond) {
        try {
            String total_score = resultSecond.getString("total_score");
            String today_score = resultSecond.getString("today_score");
            prefs.putString("today_score", today_score);
            prefs.putString("total_score", total_score);
            String status = resultSecond.getString("status");
            if (!StringUtil.isNullorEmpty(status)) {
                if (Integer.valueOf(status) <= -30) {
                    if (!StringUtil.isNullorEmpty(resultSecond.getString("message"))) {
                        ToastUtils.show(getContext(),resultSecond.getString("message"),Toast.LENGTH_SHORT);
                    }
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // The settings activity is restarted whatever the parse result. It receives "personTwo" =
        // 3 when isSet is "0" and "person" = 2 otherwise, and the current activity is finished.
        Intent intent = new Intent();
        intent.setClass(getActivity(), PersonalizedSettingsActivity.class);
        if ("0".equals(isSet)) {
            intent.putExtra("personTwo", 3);
        } else {
            intent.putExtra("person", 2);
        }
        activity.startActivity(intent);
        activity.finish();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_next_tv:

                // Nothing happens without a bean. A finished amount of "1" or "2" first requests a
                // score and leaves navigation to the score callbacks; any other value navigates at
                // once with the same extras as successAddScore.
                if (setSettingBean != null) {
                    finishedAmount = setSettingBean.getMain_finished_amount();
                    if ("1".equals(finishedAmount)) {
                        addScore();
                    } else if ("2".equals(finishedAmount)) {
                        addScore();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PersonalizedSettingsActivity.class);
                        if ("0".equals(isSet)) {
                            intent.putExtra("personTwo", 3);
                        } else {
                            intent.putExtra("person", 2);
                        }
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }

                break;
            default:
                break;
        }
    }
    @Override
    public void success() {

        // Called after a disease toggle is saved. Only when isSet is "1" does it set the
        // isRefreshHome and isAlterPersonal flags and restart the settings activity; since isSet
        // is "1" inside this block, the extra is "person" = 2. Otherwise the fragment stays where
        // it is.
        if ("1".equals(isSet)) {
            prefs.putInt("isRefreshHome", 1);
            prefs.putInt("isAlterPersonal", 1);
            Intent intent = new Intent();
            intent.setClass(getActivity(), PersonalizedSettingsActivity.class);
            if ("0".equals(isSet)) {
                intent.putExtra("personTwo", 3);
            } else {
                intent.putExtra("person", 2);
            }
            activity.startActivity(intent);
            activity.finish();
        }

    }
    @Override
    public void fail(String error) {
        // Failure text from the server is only toasted, with no navigation.
        ToastUtils.showToast(activity, error);
    }
    @Override
    public void failError(VolleyError error) {


        // A Volley error moves on with the same extras as the success paths instead of staying on
        // this screen.
        Intent intent = new Intent();
        intent.setClass(getActivity(), PersonalizedSettingsActivity.class);
        if ("0".equals(isSet)) {
            intent.putExtra("personTwo", 3);
        } else {
            intent.putExtra("person", 2);
        }
        activity.startActivity(intent);
        activity.finish();
    }
    /**
     * Posts the toggled disease together with the token, and puts the network header in a separate
     * map under "912NetWork". A cmd of "0" sends "0", and any other cmd sends "1". user_state is
     * added only for a non-empty userState: "1" sends "1", and any other value sends "0". The
     * result returns through success, fail or failError.
     */
    private void setIllDisease(String diseaseId, String cmd) {
        setBasicInfoPresenter = new PersonalSettingsSetPresenter(this);
        if (DeviceInfo.isNetworkConnected(activity)) {
            Map<String, String> requestPostParamsSecond = new HashMap<>();
            Map<String, String> requestHeadParamsSecond = new HashMap<>();
            requestHeadParamsSecond.put("912NetWork",UiUtils.getNetService().getNetworkHeader());
            requestPostParamsSecond.put("token", prefs.getString("token"));
            requestPostParamsSecond.put("illed_disease",diseaseId);
            if ("0".equals(cmd)){
                requestPostParamsSecond.put("illed_desease_cmd", "0");
            }else {
                requestPostParamsSecond.put("illed_desease_cmd", "1");
            }
            if (!TextUtils.isEmpty(userState)) {
                if ("1".equals(userState)) {
                    requestPostParamsSecond.put("user_state", "1");
                }else if ("0".equals(userState)) {
                    requestPostParamsSecond.put("user_state", "0");

                }else {
                    requestPostParamsSecond.put("user_state", "0");
                }
            }

            // the token is left out of the log
            Map<String, String> loggedParams = new HashMap<>(requestPostParamsSecond);
            loggedParams.remove("token");
            LogUtils.e("map==================="+loggedParams);
            setBasicInfoPresenter.submitSettings(activity, requestHeadParamsSecond, requestPostParamsSecond, "https://www.app.example/set_basic_info.php");
        } else {
            ToastUtils.showToast(activity, getResources().getString(R.string.network_failure));
        }
    }

    /**
     * Static, so it reaches the list only through the static chronicDiseases field; constructing
     * it requires that field to be non-null.
     */
    private static class ChronicDiseaseAdapter extends BaseAdapter {

        /**
         * Each new adapter replaces this map, so only the newest adapter's states are seen,
         * including by the fragment's click handler.
         */
        public static HashMap<Integer, Boolean> checkedStates;

        public ChronicDiseaseAdapter() {//创建构造器为了获取CheckBox的状态
            checkedStates = new HashMap<Integer, Boolean>();
            this.initCheckStates();
        }

        /**
         * is_ill "1" maps to checked, and "0", null or any other value map to unchecked. For
         * example, is_ill values "1", "0" and null give {0=true, 1=false, 2=false}. Every index
         * gets an entry.
         */
        private void initCheckStates() {
            for (int i = 0; i < chronicDiseases.size(); i++) {
                if ("0".equals(chronicDiseases.get(i).getIs_ill())) {
                    checkedStates.put(i, false);
                } else if ("1".equals(chronicDiseases.get(i).getIs_ill())) {
                    checkedStates.put(i, true);
                } else {
                    checkedStates.put(i, false);
                }
            }
        }

        @Override
        public int getCount() {
            return chronicDiseases != null ? chronicDiseases.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns Integer 0 rather than null when there is no list.
            return chronicDiseases == null ? 0 : chronicDiseases.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the row id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows are reused through the ViewHolder tag, which the fragment's item click
            // handler also reads.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.adapter_slow_disease_item, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_diabeticName);
                holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_diabetictName);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.diabetic_switch_button);
                holder.lineGone = convertView.findViewById(R.id.view_line_gone);
                holder.lineGoneLong = convertView.findViewById(R.id.view_line_gone_long);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String diseaseName = chronicDiseases.get(position).getDisease_name();
            if (diseaseName != null) {
                holder.nameView.setText(diseaseName);
                holder.container.setVisibility(View.VISIBLE);
            } else {
                // A null disease name hides the row's content container.
                holder.container.setVisibility(View.GONE);
            }
            // Unboxing needs an entry for this position; initCheckStates provides one for each
            // index of the list it saw.
            holder.checkBox.setChecked(checkedStates.get(position));
            // The last row shows the long separator line, and every other row shows the short one.
            if (position == chronicDiseases.size()-1) {
                holder.lineGoneLong.setVisibility(View.VISIBLE);
                holder.lineGone.setVisibility(View.GONE);
            } else {
                holder.lineGoneLong.setVisibility(View.GONE);
                holder.lineGone.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            private CheckBox checkBox;
            private View lineGone;
            private View lineGoneLong;
            private TextView nameView;
            private RelativeLayout container;

        }
    }

}
