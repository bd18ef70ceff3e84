/*
 * Drives three ways into the app under Robolectric: a push payload that passes through the start
 * screen and the main frame to a web page, a view link opened while logged out, and a lost
 * connection that should bring up a no-signal notice on the home tab. Each test seeds preferences
 * or a login through the base class helpers and builds the first activity. It then opens each
 * started intent in turn, so the assertions check the order of the screens as well as their
 * extras.
 */
package com.belderix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.receiver.NetStateChangeReceiver;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PushAndNetworkTest extends AppTestBase {

    @Test
    public void pushPayloadOpensItsPageAfterTheStart() throws Exception {
        storeLogin("13870000021", "secret7");
        // The jump fields sit inside an extra object. The test expects jump type 1 to open
        // CommunityCircleActivity with urlString as its url extra, and only after StartActivity
        // and Main2Activity have each run.
        String body = "{\"extra\":{\"jumpType_UM\":\"1\",\"urlTitle_UM\":\"小二头条\","
                + "\"urlString_UM\":\"http://www.appsite.example/headline/detail?id=2\"}}";
        MipushActivity push = screen(MipushActivity.class, "body", body);
        Intent start = nextStarted(push);
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());

        Intent main = nextStarted(open(start));
        assertEquals(Main2Activity.class.getName(), main.getComponent().getClassName());
        Main2Activity frame = open(main);
        Intent page = nextStarted(frame);
        assertEquals(CommunityCircleActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.appsite.example/headline/detail?id=2", page.getStringExtra("url"));
        // The launch ad may or may not show in time. It is clicked only when waitFor sees it, so
        // the test passes either way.
        if (waitFor(() -> frame.arl_count.getVisibility() == View.VISIBLE)) click(frame.arl_count); // the launch ad
    }

    @Test
    public void deepLinkWhileLoggedOutGoesThroughTheStart() {
        Uri link = Uri.parse("http://m.shop.example/goods.html?goodsId=12");
        // A resolver entry is registered for the view intent of this link, so package manager
        // queries for the link return one matching activity instead of none.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, link), browser);

        // A locally saved stage with no stored login is the logged-out state this test needs. The
        // assertion then expects Main2Activity to start StartActivity rather than handle the link
        // itself.
        LifeStageBean stage = new LifeStageBean();
        stage.life_stage = "1";
        stage.stage_id = "-1";
        stage.due_date = "2027-05-01";
        new DefaultLifeStageSharedpreferenceUtil(RuntimeEnvironment.getApplication()).saveToSp(stage);
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        assertEquals(StartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void losingTheNetworkShowsTheNoSignalNotice() {
        LifeStageBean stage = new LifeStageBean();
        stage.life_stage = "0";
        stage.stage_id = "-1";
        stage.menstruation_start_date = "2025-01-01";
        new DefaultLifeStageSharedpreferenceUtil(RuntimeEnvironment.getApplication()).saveToSp(stage);
        // The start screen's next intent is reused, so Main2Activity gets the same extras it would
        // get in a normal launch.
        Intent next = nextStarted(Robolectric.buildActivity(StartActivity.class).setup().get()); // registers the receiver
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class, next).setup();
        Main2Activity main = controller.get();
        if (waitFor(() -> main.arl_count.getVisibility() == View.VISIBLE)) click(main.arl_count);
        View knowledge = main.findViewById(R.id.rv_knowledge_advantage);
        ViewGroup section = (ViewGroup) knowledge.getParent();
        // The notice is expected as the sibling right after the knowledge list in the same parent.
        // Before the outage, that sibling must not show the message.
        View afterKnowledge = section.getChildAt(section.indexOfChild(knowledge) + 1);
        assertFalse(MessageHubTest.shows(afterKnowledge, "网络不给力"));

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network and marking both mobile and wifi as disconnected means every
        // connectivity query in the ConnectivityManager shadow sees no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast before the receiver's state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NetStateChangeReceiver.getInstance().STATE_NONE, NetStateChangeReceiver.getInstance().currentState);

        controller.pause().resume(); // back on the home tab
        // The sibling is looked up again after resume rather than reusing the earlier reference.
        // The knowledge list is now expected to be hidden and the retry notice to take its place.
        View notice = section.getChildAt(section.indexOfChild(knowledge) + 1);
        assertTrue(MessageHubTest.shows(notice, "网络不给力，点击重试"));
        assertEquals(View.GONE, knowledge.getVisibility());
    }
}
