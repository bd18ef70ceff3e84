package com.belderix.android.nutrition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.activity.Main2Activity;
import com.belderix.android.activity.StartActivity;
import com.belderix.android.adapter.ToolsAdapter;
import com.belderix.android.netWork.beans.GetDynamicInfoBean;

import android.widget.TextView;

import com.belderix.android.activity.PersonalizedSettingsFlowTagActivity;
import com.belderix.android.activity.PersonalizedSettingsPickViewActivity;
import com.belderix.android.util.TagFlowLayout;

import backend.Account;

import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.List;

/** The nutrition and health tool tests' helpers: a logged-in user's home screen, and a tap on one of its tools. */
abstract class ToolsTestSupport extends AppTestBase {

    /** Logs in as a pregnant user through the app's start and opens the main screen it leads to. */
    static Main2Activity home(String phone) throws ClassNotFoundException {
        storeLogin(phone, "secret11");
        return restart();
    }

    /** The app started again with the login it keeps: its main screen. */
    static Main2Activity restart() throws ClassNotFoundException {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        return open(nextStarted(start));
    }

    /** Logs in as the mother of a baby born that many days ago, her settings done, and opens the main screen. */
    static Main2Activity homeWithBaby(String phone, int daysOld) throws ClassNotFoundException {
        Account account = storeLogin(phone, "secret11");
        account.nutritionSet = true;
        Account.Stage stage = account.defaultStage();
        stage.lifeStage = "2";
        stage.dueDate = "";
        stage.babyBirthday = LocalDate.now().minusDays(daysOld).toString();
        return restart();
    }

    /** Taps the home tools grid's tool with this flag and returns the screen it starts, or null. */
    static Intent openTool(Main2Activity main, int flag) throws InterruptedException {
        waitFor(() -> main.findViewById(R.id.rv_tools) != null);
        RecyclerView tools = main.findViewById(R.id.rv_tools);
        waitFor(() -> tools.getAdapter() != null && tools.getAdapter().getItemCount() > 0);
        List<GetDynamicInfoBean.ToolBean> list = ((ToolsAdapter) tools.getAdapter()).getTools();
        int position = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getFlag() == flag) position = i;
        }
        int at = position;
        tools.scrollToPosition(at);
        waitFor(() -> tools.findViewHolderForAdapterPosition(at) != null);
        View tool = tools.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.container_tool);
        tap(tool);
        return nextStarted(main);
    }

    /**
     * A user who has not done the personal settings taps the calendar: the wizard asks for age 28, 162 cm and
     * 55 kg (the due date comes from the life stage), then marks 贫血 and goes on. Returns the screen the wizard
     * opens at its end.
     */
    static Intent wizard(Main2Activity main) throws Exception {
        PersonalizedSettingsPickViewActivity pick = open(openTool(main, 3));
        TextView due = pick.findViewById(R.id.tv_expectedDataContent);
        assertTrue(waitFor(() -> due.getText().toString().matches("\\d{4}-\\d{2}-\\d{2}")));
        click(pick.findViewById(R.id.rl_ageName));
        choose(10);
        click(pick.findViewById(R.id.rl_heightName));
        choose(12);
        click(pick.findViewById(R.id.rl_weightName));
        choose(15);
        assertEquals("28岁", ((TextView) pick.findViewById(R.id.tv_ageContent)).getText().toString());
        tap(pick.findViewById(R.id.personalized_setting_next_tv));

        PersonalizedSettingsFlowTagActivity tags = open(nextStarted(pick));
        click(((TagFlowLayout) tags.findViewById(R.id.slow_flow_layout)).getChildAt(2)); // 贫血
        tap(tags.findViewById(R.id.personalized_setting_next_tv));
        return nextStarted(tags);
    }

    /** The text of the latest toast, plain or in the app's own toast view; null if none. */
    static String toast() {
        android.widget.Toast latest = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (latest == null) return null;
        View own = latest.getView() == null ? null : latest.getView().findViewById(R.id.tv_toast);
        return own instanceof TextView ? ((TextView) own).getText().toString()
                : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }
}
