/*
 * Shows tool icons in a RecyclerView and turns a tap on one into a new screen, a WeChat mini
 * program launch or a dialog. setTools supplies the tools together with a stage type, which
 * decides whether each icon is a local drawable named by getIconvUrl or an image loaded from that
 * URL. A tap is debounced, logged as an analytics event, checked for login and, for some tools,
 * for saved personalized settings, then dispatched on the tool's flag in openTarget. Several flags
 * compare the date taken from timeStamp with the due date or baby birthday in the saved
 * LifeStageBean, and show a dialog instead of opening the screen once that period is over.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belderix.android.R;
import com.belderix.android.actions.ShangZhiYiAction;
import com.belderix.android.activity.FeedingPlanActivity;
import com.belderix.android.activity.FoodSearchViewActivity;
import com.belderix.android.activity.LoginActivity;
import com.belderix.android.activity.NutruentQueryActivity;
import com.belderix.android.activity.PersonalizedSettingsBabyPickViewActivity;
import com.belderix.android.activity.PersonalizedSettingsPickViewActivity;
import com.belderix.android.activity.PregnancyCheckActivity;
import com.belderix.android.activity.PrepareListActivity;
import com.belderix.android.activity.ProductDetailsActivity;
import com.belderix.android.activity.RecipeActivity;
import com.belderix.android.activity.SaltTestActivity;
import com.belderix.android.activity.VaccineCheckActivity;
import com.belderix.android.activity.WeightManagementActivity;
import com.belderix.android.netWork.beans.GetDynamicInfoBean;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.DateUtil;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.SingleClick;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.ToolsHolder> {
    private Context context;
    private SharedPreferencesHelper prefsHelper;
    /**
     * Set only by setTools. onBindViewHolder switches on it, and a switch on a null String throws
     * NullPointerException, so it must be non-null whenever the tool list has entries; values
     * other than "1" and "2" leave the icon untouched.
     */
    private String stageType;

    private List<GetDynamicInfoBean.ToolBean> tools;
    private DefaultLifeStageSharedpreferenceUtil lifeStageUtil;
    /**
     * Seconds since the epoch, first taken at construction and replaced by updateParams. It is the
     * "today" used for every date comparison and is passed on as the currentTimeStamp extra.
     */
    private long timeStamp = System.currentTimeMillis() / 1000;
    private String lastParam = "-1";

    public ToolsAdapter(Context context) {
        this.context = context;
        prefsHelper = new SharedPreferencesHelper(context);
        lifeStageUtil = new DefaultLifeStageSharedpreferenceUtil(context);
    }

    @Override
    public ToolsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tools, parent, false);
        return new ToolsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ToolsHolder holder, int position) {
        // getTools never returns null, and getItemCount reads the same list, so position is always
        // in range for it.
        final GetDynamicInfoBean.ToolBean bean = getTools().get(position);
        // A null entry is skipped, so no icon is loaded and no new click listener is set for that
        // row.
        if (bean == null) {
            return;
        }

        switch (stageType) {
            case "1":
                // the icon is the name of a local drawable resource
                try {
                    // The icon name is looked up as a static field of R.drawable. A name with no
                    // matching field, or a null name, ends in the catch below, which shows the
                    // right_zw placeholder instead.
                    Field field = R.drawable.class.getField(bean.getIconvUrl());
                    int resId = field.getInt(null);

                    // right_zw serves as both the placeholder while loading and the image shown if
                    // loading fails.
                    Glide.with(context)
                            .load(resId)
                            .apply(RequestOptions.placeholderOf(R.drawable.right_zw).error(R.drawable.right_zw))
                            .into(holder.ivToolIcon);
                } catch (Exception e) {
                    holder.ivToolIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_zw));
                }
                break;
            case "2":
                // An iconvGif value of 1 forces GIF decoding so that animated icons play; any
                // other value loads the URL as an ordinary image.
                if (bean.getIconvGif() == 1) {
                    Glide.with(context)
                            .asGif()
                            .load(bean.getIconvUrl())
                            .apply(RequestOptions.placeholderOf(R.drawable.right_zw).error(R.drawable.right_zw))
                            .into(holder.ivToolIcon);
                } else {
                    Glide.with(context)
                            .load(bean.getIconvUrl())
                            .apply(RequestOptions.placeholderOf(R.drawable.right_zw).error(R.drawable.right_zw))
                            .into(holder.ivToolIcon);
                }
                break;
        }
        // The listener is replaced on every bind, so it always captures the bean for the row's
        // current position.
        holder.toolContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps for which UiUtils.isFast1000Click returns true are dropped before any
                // logging or navigation takes place.
                if (UiUtils.isFast1000Click()) {
                    return;
                }
                onToolClicked(bean);
            }
        });
    }

    /**
     * Logs the tap and then gates it. Tools with auth 1 need GlobalVariableUtil.hasLogin; if that
     * is false, a dialog is shown whose OK button opens LoginActivity. Flags 3, 7 and 10 also need
     * the "is_set" preference to be exactly "1", or the user is sent to openPersonalizedSettings
     * instead. Every other case goes straight to openTarget.
     */
    private void onToolClicked(final GetDynamicInfoBean.ToolBean bean) {
        Map<String, String> param = new HashMap<>();
        // An empty or null title is reported as "默认", so the tool_name parameter is never empty.
        param.put("tool_name", !TextUtils.isEmpty(bean.getTitle()) ? bean.getTitle() : "默认");
        StatisticalTools.eventCount(context, "B020_0013", param);
        if (bean.getAuth() == 1) {
            if (GlobalVariableUtil.hasLogin) {
                int flag = bean.getFlag();
                if (flag == 3 || flag == 7 || flag == 10) {
                    if ("1".equals(prefsHelper.getString("is_set"))) {
                        openTarget(flag, bean.getTitle(), bean.getTargetUrl());
                    } else {
                        openPersonalizedSettings();
                    }
                } else {
                    openTarget(flag, bean.getTitle(), bean.getTargetUrl());
                }
            } else {
                new NewDialog
                        .Builder(context, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                        .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                            @Override
                            public void onOkClick() {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                        })
                        .setOkText(context.getString(R.string.Dialog_login))
                        .setCancelText(context.getString(R.string.Dialog_no))
                        .setTextContent("小二发现您还没有登录，马上去登录吧")
                        .setCancleable(true)
                        .show();

            }
        } else {
            openTarget(bean.getFlag(), bean.getTitle(), bean.getTargetUrl());
        }
    }

    /**
     * Dispatches on the tool's flag, from 0 to 12; any other flag does nothing. Flags 2 and 7
     * silently do nothing without a saved token, while flags 9 and 10 show a "请重新登录" toast
     * instead.
     */
    private void openTarget(int flag, String title, String targetUrl) {
        Intent intent;
        final String[] dueDate = new String[1];

        switch (flag) {

            case 0:
                Intent intent1 = new Intent(context, ProductDetailsActivity.class);
                intent1.putExtra("url", targetUrl);
                intent1.putExtra("title", title);
                context.startActivity(intent1);
                break;
            case 1:
                {
                    PackageManager manager = context.getPackageManager();
                    // Scans the installed packages for "com.tencent.mm" as a second check next to
                    // isWXAppInstalled. The toast below is shown only when both checks say WeChat
                    // is missing.
                    List<PackageInfo> infoList = manager.getInstalledPackages(0);
                    boolean isInstalledWechat = false;
                    if (infoList != null) {
                        for (PackageInfo info : infoList) {
                            if ("com.tencent.mm".equals(info.packageName)) {
                                isInstalledWechat = true;
                                break;
                            }
                        }
                    }

                    IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
                    if (!mIWXAPI.isWXAppInstalled() && !isInstalledWechat) {
                        ToastUtils.showCenter(context, "请安装官方正式版的微信客户端", Toast.LENGTH_SHORT);
                    } else {
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        // For this flag, targetUrl holds the mini program's user name rather than
                        // a web address, and the release build of the mini program is requested.
                        req.userName = targetUrl;
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                        mIWXAPI.sendReq(req);
                    }
                }
                break;
            case 2:
                if (!StringUtil.isNullorEmpty(prefsHelper.getString("token")))
                    context.startActivity(new Intent(context, FoodSearchViewActivity.class));
                break;
            case 3:
                openRecipe();
                break;
            case 4:
                dueDate[0] = "";

                LifeStageBean stageBean1 = lifeStageUtil.getFromSp();
                if (stageBean1 != null) {
                    dueDate[0] = stageBean1.due_date;
                }
                String currentDays = DateUtil.getStringTime(String.valueOf(timeStamp));
                // The current date comes first and the due date second. A negative result shows
                // the pregnancy-ended dialog; zero or more opens PregnancyCheckActivity. Without a
                // saved LifeStageBean, the due date passed in is "".
                int days = DateUtil.daysBetween(currentDays, dueDate[0]);
                if (days < 0) {
                    new NewDialog
                            .Builder(context, NewDialog.ButtonMode.OK, NewDialog.ContentType.TEXT)
                            .setOkButtonListener(new NewDialog.DialogOKButtonListener() {

                                @Override
                                public void onOkClick() {
                                }
                            })
                            .setOkText("知道啦")
                            .setTextContent("您的孕期已经结束，更换状态可获得更多营养推荐")
                            .setCancleable(true)
                            .show();
                } else {
                    intent = new Intent(context, PregnancyCheckActivity.class);
                    intent.putExtra("currentTimeStamp", timeStamp);
                    context.startActivity(intent);
                }
                break;
            case 5:
                SingleClick singleClick = SingleClick.getSingleClick(context, null);
                singleClick.singleClick("2", "", "");
                break;
            case 6:
                ShangZhiYiAction.load(context, GlobalVariableUtil.creditsUrlSZY, ShangZhiYiAction.ShangType.CREDITS);
                break;
            case 7:
                if (!StringUtil.isNullorEmpty(prefsHelper.getString("token")))
                    context.startActivity(new Intent(context, WeightManagementActivity.class));
                break;
            case 8:
                intent = new Intent(context, NutruentQueryActivity.class);
                intent.putExtra("currentTimeStamp", timeStamp);
                context.startActivity(intent);
                break;
            case 9:
                if (!StringUtil.isNullorEmpty(prefsHelper.getString("token")))
                    context.startActivity(new Intent(context, SaltTestActivity.class));
                else
                    ToastUtils.showShort(context.getApplicationContext(), "请重新登录");
                break;
            case 10:
                int birthDays;
                int[] age;
                String babyBirthDay = "";
                LifeStageBean stageBean2 = lifeStageUtil.getFromSp();
                if (stageBean2 != null) {
                    babyBirthDay = stageBean2.baby_birthday;
                }
                String stringTime = DateUtil.getStringTime(String.valueOf(timeStamp));
                // The argument order is the reverse of flag 4, birthday first, and 1 is added. So
                // a baby born on the current date gives 0 + 1 = 1 when daysBetween returns 0.
                birthDays = DateUtil.daysBetween(babyBirthDay, stringTime) + 1;
                age = DateUtil.getMonthAge(babyBirthDay, DateUtil.getStringTime(String.valueOf(timeStamp)));

                // "birth_days" is written before the age check, so it is updated even when the
                // dialog below is shown instead of the feeding plan.
                prefsHelper.putString("birth_days", birthDays + "");
                // age[0] is compared against 12; from 12 upward a dialog that cannot be dismissed
                // by cancelling replaces FeedingPlanActivity.
                if (age[0] >= 12) {
                    new NewDialog
                            .Builder(context, NewDialog.ButtonMode.OK, NewDialog.ContentType.TEXT)
                            .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                @Override
                                public void onOkClick() {

                                }
                            })
                            .setOkText(context.getString(R.string.Dialog_yes))
                            .setTextContent("您的宝宝已经满一岁，更多营养信息敬请期待")
                            .setCancleable(false)
                            .show();
                } else {
                    if (!StringUtil.isNullorEmpty(prefsHelper.getString("token")))
                        context.startActivity(new Intent(context, FeedingPlanActivity.class));
                    else
                        ToastUtils.showShort(context.getApplicationContext(), "请重新登录");
                }
                break;
            case 11:
                String babyBirthDay1 = "";

                LifeStageBean stageBean3 = lifeStageUtil.getFromSp();
                if (stageBean3 != null) {
                    babyBirthDay1 = stageBean3.baby_birthday;
                }
                // Uses the same 12-or-more check on age[0] as flag 10, but without a token check,
                // and opens VaccineCheckActivity with timeStamp as the currentTimeStamp extra.
                int age1[] = DateUtil.getMonthAge(babyBirthDay1, DateUtil.getStringTime(String.valueOf(timeStamp)));
                if (age1[0] >= 12) {
                    new NewDialog
                            .Builder(context, NewDialog.ButtonMode.OK, NewDialog.ContentType.TEXT)
                            .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                @Override
                                public void onOkClick() {

                                }
                            })
                            .setOkText(context.getString(R.string.Dialog_yes))
                            .setTextContent("您的宝宝已满一岁，更多信息敬请期待~")
                            .setCancleable(false)
                            .show();
                } else {
                    intent = new Intent(context, VaccineCheckActivity.class);
                    intent.putExtra("currentTimeStamp", timeStamp);
                    context.startActivity(intent);
                }
                break;
            case 12:
                context.startActivity(new Intent(context,PrepareListActivity.class));
                break;
        }
    }

    /**
     * Chooses the settings screen from the saved life_stage: "1" and "2" each open their own
     * picker, while "-1", used when nothing is saved, or any other value opens nothing.
     */
    private void openPersonalizedSettings() {
        String lifeStage = "-1";

        LifeStageBean stageBean = lifeStageUtil.getFromSp();
        if (stageBean != null) {
            lifeStage = stageBean.life_stage;
        }

        switch (lifeStage) {
            case "1":
                context.startActivity(new Intent(context, PersonalizedSettingsPickViewActivity.class));
                break;
            case "2":
                context.startActivity(new Intent(context, PersonalizedSettingsBabyPickViewActivity.class));
                break;
        }
    }

    /**
     * lifeStage stays "-1" when no LifeStageBean is saved, so the "1" and "2" branches, which read
     * stageBean, are reached only when it is non-null. Both branches open RecipeActivity with page
     * 0 unless the pregnancy has ended or age[0] is 12 or more.
     */
    private void openRecipe() {
        String lifeStage = "-1";

        LifeStageBean stageBean = lifeStageUtil.getFromSp();
        String myDueDate;
        if (stageBean != null) {
            lifeStage = stageBean.life_stage;
        }
        String stringTime;
        int days, age[];
        switch (lifeStage) {
            case "1":
                myDueDate = stageBean.due_date;
                stringTime = DateUtil.getStringTime(String.valueOf(timeStamp));

                // Same comparison as openTarget flag 4: current date first, due date second, and a
                // negative result means the pregnancy has ended.
                days = DateUtil.daysBetween(stringTime, myDueDate);
                if (days < 0) {
                    new NewDialog
                            .Builder(context, NewDialog.ButtonMode.OK, NewDialog.ContentType.TEXT)
                            .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                @Override
                                public void onOkClick() {
                                }
                            })
                            .setOkText("知道啦")
                            .setTextContent("您的孕期已经结束，更换状态可获得更多营养推荐")
                            .setCancleable(true)
                            .show();
                } else {
                    Intent intent = new Intent(context, RecipeActivity.class);
                    intent.putExtra("page", 0);
                    context.startActivity(intent);
                }
                break;
            case "2":
                String baby_birthday = stageBean.baby_birthday;
                age = DateUtil.getMonthAge(baby_birthday, DateUtil.getStringTime(String.valueOf(timeStamp)));
                if (age[0] >= 12) {
                    new NewDialog
                            .Builder(context, NewDialog.ButtonMode.OK, NewDialog.ContentType.TEXT)
                            .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                @Override
                                public void onOkClick() {

                                }
                            })
                            .setOkText("知道啦")
                            .setTextContent("您的宝宝已经满一岁，更多营养信息敬请期待")
                            .setCancleable(true)
                            .show();
                } else {
                    Intent intent = new Intent(context, RecipeActivity.class);
                    intent.putExtra("page", 0);
                    context.startActivity(intent);
                }
                break;
        }
    }


    @Override
    public int getItemCount() {
        return getTools().size();
    }

    public List<GetDynamicInfoBean.ToolBean> getTools() {
        // When no list is set, a new empty list is returned each time. Items added to that
        // returned list are not kept, and the count stays 0 until setTools is called.
        return tools == null ? new ArrayList<GetDynamicInfoBean.ToolBean>() : tools;
    }

    /**
     * Stores the list by reference together with the stage type, then redraws every row, because
     * the stage type changes how all the icons load.
     */
    public void setTools(List<GetDynamicInfoBean.ToolBean> tools, String stageType) {
        this.tools = tools;
        this.stageType = stageType;
        notifyDataSetChanged();
    }

    /**
     * The new timeStamp is used by later taps; rows already bound need no refresh, since each tap
     * reads the field when it runs.
     */
    public void updateParams(String our_rec, long timeStamp) {
        this.lastParam = our_rec;
        this.timeStamp = timeStamp;
    }

    class ToolsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container_tool)
        View toolContainer;
        @BindView(R.id.iv_tool_icon)
        ImageView ivToolIcon;

        public ToolsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
