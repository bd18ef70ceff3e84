/*
 * Tests two Mine-tab features that pay points. The share button leads to a screen whose WeChat
 * choice credits the user 20 points. The invite screen shows a QR code that encodes an invite page
 * URL. The second test reads that bitmap with ZXing, fetches the page, posts a phone number to it
 * twice, then reopens the invite screen to find the new invitee and the inviter's 20 points. row,
 * decode and post are the helpers for scrolling to a list row, reading the QR image and sending
 * the form.
 */
package com.belderix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.fragment.MineFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import backend.Account;

@RunWith(RobolectricTestRunner.class)
public class InviteTest extends AppTestBase {

    @Test
    public void sharingTheAppEarnsTheSharePoints() throws Exception {
        MineFragment mine = MineTabTest.openMineTab("13900000041", "mine01");
        click(mine.getView().findViewById(R.id.btn_share_app));
        Intent toShare = nextStarted(mine.getActivity());
        assertEquals("2009", toShare.getStringExtra("id"));
        ShareActivity share = open(toShare);
        click(share.findViewById(R.id.wechat));

        Account me = server.account("13900000041");
        // The score is read after the share screen finishes. The exact 20 assumes the freshly
        // opened account started at 0.
        assertTrue(waitFor(share::isFinishing));
        assertEquals(20, me.totalScore);
    }

    @Test
    public void theInvitePageOfTheQrCodeAddsTheFriendToTheInviteeList() throws Exception {
        MineFragment mine = MineTabTest.openMineTab("13900000042", "mine01");
        click(mine.getView().findViewById(R.id.btn_get_user));
        Intent toInvite = nextStarted(mine.getActivity());
        ZXingShareActivity invite = open(toInvite);
        // Waiting for child views ensures rows are laid out before row looks up holders by
        // position; row 0 holds the QR image.
        assertTrue(waitFor(() -> invite.rvList.getAdapter() != null && invite.rvList.getChildCount() > 0));
        ImageView qr = row(invite.rvList, 0).findViewById(R.id.iv_zxing);
        assertTrue(waitFor(() -> qr.getDrawable() instanceof BitmapDrawable));
        // Before any friend accepts, row 3 holds the empty-invitee text.
        assertEquals("还没邀请到任何好友", text(row(invite.rvList, 3), R.id.tv_nomore));

        // a friend scans the code and accepts on the invite page
        String url = decode(((BitmapDrawable) qr.getDrawable()).getBitmap());
        assertTrue(read(url).contains("邀请您加入孕小二"));
        // The first post accepts the invite. The second post with the same phone gets the
        // already-accepted reply, and the inviter's score below is still 20, not 40.
        assertTrue(post(url, "13900000043").contains("接受成功"));
        assertTrue(post(url, "13900000043").contains("已接受邀请"));

        // Reopening from the same intent makes the screen load the list again. It now has 5 rows:
        // row 2 shows 1 person and 20 points, row 3 the masked phone, and row 4 the end-of-list
        // text.
        ZXingShareActivity again = open(toInvite);
        RecyclerView list = again.rvList;
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5));
        assertEquals("1", text(row(list, 2), R.id.tv_person));
        assertEquals("20", text(row(list, 2), R.id.tv_score));
        assertEquals("139****0043", text(row(list, 3), R.id.tv_number));
        assertEquals("以上是我的全部邀请记录", text(row(list, 4), R.id.tv_nomore));
        assertEquals(20, server.account("13900000042").totalScore);
    }

    /** The list row at this position, scrolled into view as a user would. */
    private static android.view.View row(RecyclerView list, int position) {
        // scrollToPosition only requests a layout, so the wait lets the holder appear before it is
        // read. If it never appears, the last line throws NullPointerException.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // getPixels fills the array row by row with a stride equal to the width, the packed ARGB
        // layout RGBLuminanceSource takes. HybridBinarizer turns it into black and white for
        // QRCodeReader, which throws if it finds no code.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private static String post(String url, String phone) throws Exception {
        // The body is sent form-encoded as phone=<number>. The reply is read whole, because the \A
        // delimiter matches only at the start of input, so next() returns everything. An empty
        // reply makes next() throw.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("phone=" + phone).getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }
}
