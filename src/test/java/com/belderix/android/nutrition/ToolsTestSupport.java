package com.belderix.android.nutrition;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.activity.Main2Activity;
import com.belderix.android.activity.StartActivity;
import com.belderix.android.adapter.ToolsAdapter;
import com.belderix.android.netWork.beans.GetDynamicInfoBean;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Area 11's helpers: a logged-in user's home screen, and a tap on one of its tools. */
abstract class ToolsTestSupport extends AppTestBase {

    /** Logs in as a pregnant user through the app's start and opens the main screen it leads to. */
    static Main2Activity home(String phone) throws ClassNotFoundException {
        storeLogin(phone, "secret11");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        return open(nextStarted(start));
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
        pause();
        click(tool);
        return nextStarted(main);
    }

    /** A user's pause before the next tap: the app drops taps that follow another within one and a half seconds. */
    static void pause() throws InterruptedException {
        Thread.sleep(1600);
    }

    /** In the option picker that is showing, turns the wheels to these rows and taps 确定. */
    static void choose(int... rows) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = views(dialog.getWindow().getDecorView(), NumberPicker.class);
        for (int i = 0; i < rows.length; i++) {
            wheels.get(i).setValue(rows[i]);
        }
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Every view of this type under root, in layout order. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
