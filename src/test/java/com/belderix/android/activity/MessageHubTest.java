/*
 * Tests the message hub: its four unread counters for system messages, comments, likes and
 * approvals, each list it opens, and marking all messages read. Messages are planted through
 * server.messages from a second account. The hub is opened with screen, and opensList taps a row,
 * checks which activity it starts, opens that activity and waits for the expected words. shows is
 * a recursive search for visible text that other tests in the package also call.
 */
package com.belderix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Account;

@RunWith(RobolectricTestRunner.class)
public class MessageHubTest extends AppTestBase {

    /** Whether a visible TextView under the view shows text containing the given words. */
    static boolean shows(View view, String words) {
        // Visibility is tested on each view, not with isShown, so an invisible or gone view ends
        // the search for its whole subtree. Containment, not equality, is checked: "abc" matches a
        // view showing "xabcx".
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), words)) return true;
            }
        }
        return false;
    }

    /** Taps the hub's row and opens the list it starts; the list shows the words. */
    private static void opensList(MessageActivity hub, View row, Class<?> list, String words) throws Exception {
        click(row);
        Intent next = nextStarted(hub);
        assertEquals(list.getName(), next.getComponent().getClassName());
        Activity screen = open(next);
        assertTrue(list.getSimpleName() + " shows " + words, waitFor(() -> shows(screen.getWindow().getDecorView(), words)));
        // the no-signal and empty-list texts only with their views
        assertFalse(screen.findViewById(R.id.nosignal_tv_kaijiang).isShown());
        assertFalse(screen.findViewById(R.id.tv_no_data).isShown());
    }

    @Test
    public void hubCountsUnreadMessagesOpensEachListAndMarksAllRead() throws Exception {
        Account me = loginAs("13870000011", "secret7");
        Account fan = server.register("13870000012", "secret7");
        fan.nickName = "七区小红";
        // One comment, one favourite and one approval from the fan put 1 on each of those
        // counters. The system counter's 2 comes from the notices the server seeds.
        server.messages.comment(me, fan, "501", "七区的帖子", false, "9001", "写得真好", "");
        server.messages.favorite(me, fan, "501", "七区的帖子", false);
        server.messages.approval(me, fan, "501", me.loginCode, false, "七区的评论");

        MessageActivity hub = screen(MessageActivity.class);
        // Only the approval counter is waited for; the other three are then read without waiting.
        assertTrue(waitFor(() -> "1".contentEquals(hub.approveNum.getText())));
        assertEquals("2", hub.systemNum.getText().toString());
        assertEquals("1", hub.commentNum.getText().toString());
        assertEquals("1", hub.likedNum.getText().toString());

        opensList(hub, hub.system_messages, SystemMessageListActivity.class, "欢迎来到孕小二");
        opensList(hub, hub.replyed_messages, CommentsReceivedAcitivity.class, "写得真好");
        opensList(hub, hub.liked_messages, LikedListGettedActivity.class, "七区小红");
        opensList(hub, hub.supported_messages, ApproveListGettedActivity.class, "七区的评论");
        // After the system list has been opened, the hub hides its system counter.
        assertEquals(View.GONE, hub.systemNum.getVisibility());
        assertTrue(waitFor(() -> server.messages.unread(me, null) == 0)); // each opened list was marked read

        // A new favourite makes the liked counter show again on a fresh hub. all_readed_button
        // then clears it on screen and brings the server's unread count back to 0.
        server.messages.favorite(me, fan, "502", "七区的第二个帖子", false);
        MessageActivity again = screen(MessageActivity.class);
        assertTrue(waitFor(() -> again.likedNum.getVisibility() == View.VISIBLE));
        click(again.all_readed_button);
        assertTrue(waitFor(() -> again.likedNum.getVisibility() == View.GONE));
        assertEquals(0, server.messages.unread(me, null));
    }
}
