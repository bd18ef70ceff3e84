/*
 * Exercises the older mall end to end against the test server. It covers browsing goods and
 * exchanging one for points through the order confirmation, as well as adding and editing a
 * receiving address. It also covers the refusals for a bad phone number or too few points. Screens
 * are started from the intents each click records, either with open or, where the test must pause
 * and resume a screen, with an ActivityController. fillAddress is shared by all three tests so
 * every address is entered the same way, and get reads the server's replies directly to check what
 * was stored.
 */
package com.belderix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Account;

/** The older version's mall: goods, receiving addresses, exchanging for points and the records. */
@RunWith(RobolectricTestRunner.class)
public class OldMallTest extends AppTestBase {

    /** The address form as a user fills it: name, phone, the district chosen in the picker, the street. */
    static void fillAddress(ReceiptAddressActivity form, String name, String phone, String street) throws InterruptedException {
        form.takeNameEdt.setText(name);
        form.takePhoneEdt.setText(phone);
        // The district comes from a picker dialog rather than from typing; pressing the latest
        // AlertDialog's positive button accepts whatever it preselects, which later checks see as
        // 上海 上海市 徐汇区.
        click(form.findViewById(R.id.rl_address));
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        form.takeHouseNumber.setText(street);
        tap(form.receiptAddressSureRl);
    }

    @Test
    public void exchangeGoodsWithANewAddressAndSeeTheRecord() throws Exception {
        Account me = loginAs("13920000001", "mall01");
        // Setting totalScore on the server-side account gives the mall a known balance, so the
        // exchange can go ahead and its cost can be counted afterwards.
        me.totalScore = 100;
        MallActivity mall = screen(MallActivity.class);
        ListView goods = mall.findViewById(R.id.lv_common);
        // A count above two means goods have loaded, since two positions belong to the list's
        // headers.
        assertTrue(waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > 2));
        assertEquals("100", text(mall, R.id.tv_mall_score));
        goods.performItemClick(null, 2, 0); // the first goods, under the list's two headers
        ProductDetailActivity detail = open(nextStarted(mall));
        assertEquals("马上兑换", detail.mExchange.getText().toString());
        click(detail.mExchange);

        // Built through a controller rather than open so the test can pause and resume it after
        // the address form closes, and destroy it at the end.
        ActivityController<ConfirmationExchangeOrderActivity> confirm = Robolectric.buildActivity(
                ConfirmationExchangeOrderActivity.class, nextStarted(detail)).setup();
        ConfirmationExchangeOrderActivity order = confirm.get();
        assertTrue(waitFor(() -> order.noReceivingAddressLl.getVisibility() == View.VISIBLE));
        click(order.noReceivingAddressLl);
        ReceiptAddressActivity form = open(nextStarted(order));
        fillAddress(form, "王小二", "13920000001", "幸福路1号");
        assertTrue(waitFor(form::isFinishing));
        // The pause and resume cycle is what brings the newly saved address onto this screen; the
        // wait below checks that the address block replaces the empty-address prompt.
        confirm.pause().resume();
        assertTrue(waitFor(() -> order.receivingAddressLl.getVisibility() == View.VISIBLE));
        assertEquals("上海 上海市 徐汇区 幸福路1号", order.orderAddressTv.getText().toString());

        tap(order.confirmationExchangeTv);
        Intent done = nextStarted(order);
        assertEquals(OrderDetailActivity.class.getName(), done.getComponent().getClassName());
        // 100 set above minus 60 leaves 40.
        assertEquals(40, me.totalScore); // 60 points paid
        // These are the orders the server kept for this account; index 0 is the one just placed,
        // because it is this account's first.
        List<Map<String, Object>> orders = server.oldVersion.orders.get(me.id);
        assertEquals("孕妇营养奶粉 400g", orders.get(0).get("title"));
        assertTrue(((String) orders.get(0).get("receiver")).contains("幸福路1号"));

        ExchangeRecordActivity records = screen(ExchangeRecordActivity.class);
        ListView list = records.findViewById(R.id.lv_examining_report);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
        // Position 1 is the first record below the list's top row, which is also why the wait
        // above needed more than one row.
        list.performItemClick(null, 1, 0);
        Intent page = nextStarted(records);
        assertEquals(orders.get(0).get("url"), page.getStringExtra("order_url"));
        // The controller built earlier is taken through pause, stop and destroy so the
        // confirmation activity does not outlive the test.
        confirm.pause().stop().destroy();
    }

    @Test
    public void editAnAddressFromTheAddressList() throws Exception {
        loginAs("13920000002", "mall02");
        ReceiptAddressActivity form = screen(ReceiptAddressActivity.class);
        fillAddress(form, "李四", "13920000002", "老街2号");
        assertTrue(waitFor(form::isFinishing));

        ShippingAddressActivity addresses = screen(ShippingAddressActivity.class);
        ListView list = addresses.shippingAddressLv;
        // The adapter has two rows while the server later reports an amount of 1, so one of the
        // rows is not an address.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        // getView builds row 0 straight from the adapter instead of relying on what the ListView
        // has laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_address_name)).getText().toString());
        click(row.findViewById(R.id.tv_address_edit));
        // The edit link starts the form for a result, so its intent is taken from the for-result
        // queue; the same intent is handed back to receiveResult below.
        Intent edit = shadowOf(addresses).getNextStartedActivityForResult().intent;
        assertEquals("2", edit.getStringExtra("receiver_address_tag"));
        ReceiptAddressActivity editing = open(edit);
        assertEquals("上海 上海市 徐汇区", editing.takeCityEdt.getText().toString());
        editing.takeNameEdt.setText("李四四");
        tap(editing.receiptAddressSureRl);
        assertTrue(waitFor(editing::isFinishing));
        // The form's result is delivered by hand because each activity here was built separately.
        shadowOf(addresses).receiveResult(edit, android.app.Activity.RESULT_OK, null);
        assertTrue(addresses.isFinishing()); // back to the order once an address is saved

        // Reads the saved addresses from the server with the token the login stored, so this check
        // does not depend on the list screen.
        Map<String, Object> reply = new com.google.gson.Gson().fromJson(
                get("get_address_list.php?token=" + new SharedPreferencesHelper(RuntimeEnvironment.getApplication()).getString("token")), Map.class);
        // Still one address after the edit, and it carries the new name, so editing replaced the
        // entry rather than adding one.
        assertEquals("1", reply.get("amount"));
        assertTrue(reply.get("content").toString().contains("李四四"));
    }

    @Test
    public void aWrongPhoneOrTooFewPointsStopTheExchange() throws Exception {
        Account me = loginAs("13920000003", "mall03");
        ReceiptAddressActivity form = screen(ReceiptAddressActivity.class);
        // 12345 is too short to be a phone number, so the form shows the toast and stays open.
        fillAddress(form, "张三", "12345", "新路3号");
        assertEquals("请填写正确格式的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());

        // Ten points is below the 60 the goods cost, so the detail screen offers the task page
        // instead of the exchange.
        me.totalScore = 10;
        MallActivity mall = screen(MallActivity.class);
        ListView goods = mall.findViewById(R.id.lv_common);
        assertTrue(waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > 2));
        goods.performItemClick(null, 2, 0);
        ProductDetailActivity detail = open(nextStarted(mall));
        assertEquals("营养币不足，快去赚币 >", detail.mExchange.getText().toString());
        click(detail.mExchange);
        assertEquals(EveryTaskActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    /** The stand-in's reply to a plain GET. */
    static String get(String path) throws Exception {
        // Prefixes the test server's base URL and the path segment the app's requests go under,
        // then returns the body read from it.
        return read(server.baseUrl() + "/www.app-service.example/" + path);
    }
}
