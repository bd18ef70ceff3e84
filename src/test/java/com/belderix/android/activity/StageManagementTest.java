/*
 * Exercises life-stage management for a logged-in user: picking a period date, adding a baby
 * stage, switching the default stage, editing, deleting, the three-stage limit, moving from
 * pre-pregnancy to pregnancy, the due date calculator, and the baby avatar. Tests seed the server
 * account directly through loginAs and Account.Stage, then drive the screens with the base
 * helpers. Finally they assert on the account the server holds and on the stage saved in shared
 * preferences. manager waits until both the adapter and the attached rows reach the expected
 * count, so later row lookups by position find a view.
 */
package com.belderix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.LocalDate;

import backend.Account;

/** Logged in: stages on the stand-in, listed, added, made default, edited and deleted through the app's screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the avatar is sent as a real JPEG
public class StageManagementTest extends AppTestBase {

    /** Logs in a pregnant user (stage "1", the default) who also has a baby stage "62" named 六区豆豆. */
    private static Account pregnantWithBaby(String phone) {
        // The birthday is set relative to today, so the baby's age is the same on whatever day the
        // test runs.
        Account account = loginAs(phone, "secret6");
        Account.Stage baby = new Account.Stage();
        baby.stageId = "62";
        baby.lifeStage = "2";
        baby.babyNickName = "六区豆豆";
        baby.babyBirthday = LocalDate.now().minusDays(400).toString();
        baby.babyGender = 1;
        account.stages.add(baby);
        return account;
    }

    /** The stage manager as StateListActivity opens it, once its list has loaded. */
    private static StateListManagerActivity manager(int rows) throws Exception {
        StateListManagerActivity manager = screen(StateListManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.statelist_recyclerview);
        // Checking both the adapter count and the attached child count waits for layout as well as
        // for the data.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows));
        return manager;
    }

    /**
     * The position indexes attached child views, not adapter positions.
     */
    private static View row(android.app.Activity screen, int position) {
        return ((RecyclerView) screen.findViewById(R.id.statelist_recyclerview)).getChildAt(position);
    }

    @Test
    public void theLastDayOfThePeriodRangeCanBePicked() throws Exception {
        AddCaculateActivity calc = screen(AddCaculateActivity.class);
        click(calc.findViewById(R.id.lastbloodtime));
        pick(LocalDate.now().minusDays(14)); // 今天之前14天, the range's last day
        // The picked date appears as an ISO string, and the confirm button is enabled.
        assertEquals(LocalDate.now().minusDays(14).toString(), text(calc, R.id.blooddate));
        assertTrue(calc.findViewById(R.id.button).isEnabled());
    }

    @Test
    public void aSecondStageIsAddedAndListed() throws Exception {
        Account account = loginAs("13860000001", "secret6");
        StateListManagerActivity manager = manager(1);
        assertEquals("怀孕中", text(manager, R.id.state_name));
        click(manager.findViewById(R.id.toadd));
        ChooseStateForAddActivity choose = open(nextStarted(manager));
        // The account already has a pregnancy stage, so the pregnancy option is hidden and only
        // the baby option is tapped.
        assertEquals(View.GONE, choose.findViewById(R.id.pregnancy).getVisibility());
        click(choose.findViewById(R.id.babystate));
        AddBabyStateActivity add = open(nextStarted(choose));
        ((EditText) add.findViewById(R.id.name)).setText("六区糖糖");
        click(add.findViewById(R.id.baby_birthdate));
        pick(LocalDate.now().minusDays(40));
        click(add.findViewById(R.id.baby_gender));
        // choose(0) selects the first entry of the dialog that the gender tap opened.
        choose(0);
        click(add.findViewById(R.id.button));
        // The add screen finishes once the stage has been sent. The checks that follow read the
        // result from the server account.
        assertTrue(waitFor(add::isFinishing));

        assertEquals(2, account.stages.size());
        // The new baby stage becomes the server's default, and the reopened manager lists it as
        // the second row.
        assertEquals("六区糖糖", account.defaultStage().babyNickName);
        StateListManagerActivity again = manager(2);
        assertEquals("六区糖糖", ((android.widget.TextView) row(again, 1).findViewById(R.id.state_name)).getText().toString());
    }

    @Test
    public void anotherStageIsMadeDefaultFromTheHomeStageList() throws Exception {
        Account account = pregnantWithBaby("13860000002");
        Main2Activity main = screen(Main2Activity.class);
        // The wait's result is not asserted. It only gives the home page time to render before the
        // change link is clicked.
        waitFor(() -> main.findViewById(R.id.tv_date_hint) != null);
        click(main.findViewById(R.id.tv_change_stage));
        StateListActivity list = open(nextStarted(main));
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.statelist_recyclerview)).getChildCount() == 2);
        // Tapping the second row picks the baby stage. That sets it as default on the server,
        // saves it to preferences, closes the list and shows a toast.
        click(row(list, 1));
        assertTrue(waitFor(list::isFinishing));

        assertEquals("62", account.defaultStageId);
        assertEquals("六区豆豆", new DefaultLifeStageSharedpreferenceUtil(list).getFromSp().baby_nick_name);
        assertEquals("切换状态成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStageIsEdited() throws Exception {
        Account account = pregnantWithBaby("13860000003");
        StateListManagerActivity manager = manager(2);
        click(row(manager, 1));
        UpdateStateForBabyActivity edit = open(nextStarted(manager));
        assertEquals("六区豆豆", ((EditText) edit.findViewById(R.id.name)).getText().toString());
        ((EditText) edit.findViewById(R.id.name)).setText("六区乐乐");
        click(edit.findViewById(R.id.button));
        assertTrue(waitFor(edit::isFinishing));

        assertEquals("六区乐乐", account.stage("62").babyNickName);
        // Renaming the baby stage leaves the default on the pregnancy stage.
        assertEquals("1", account.defaultStageId);
        assertEquals("六区乐乐", ((android.widget.TextView) row(manager(2), 1).findViewById(R.id.state_name)).getText().toString());
    }

    @Test
    public void aStageIsDeleted() throws Exception {
        Account account = pregnantWithBaby("13860000004");
        StateListManagerActivity manager = manager(2);
        click(row(manager, 1));
        UpdateStateForBabyActivity edit = open(nextStarted(manager));
        click(edit.findViewById(R.id.title_right_text));
        // The delete must be confirmed in a dialog. Afterwards the account keeps only its
        // pregnancy stage, which stays default, and the manager lists one row.
        confirmLatestDialog();
        assertTrue(waitFor(edit::isFinishing));

        assertEquals(1, account.stages.size());
        assertEquals("1", account.defaultStageId);
        manager(1);
    }

    @Test
    public void aFourthStageIsRefused() throws Exception {
        Account account = pregnantWithBaby("13860000007");
        // A third stage is added directly, so the account is at the limit of three before the add
        // button is tapped.
        Account.Stage twin = new Account.Stage();
        twin.stageId = "63";
        twin.lifeStage = "2";
        twin.babyNickName = "六区贝贝";
        twin.babyBirthday = LocalDate.now().minusDays(400).toString();
        account.stages.add(twin);
        StateListManagerActivity manager = manager(3);
        click(manager.findViewById(R.id.toadd));
        assertEquals("您已有三个状态了，需要删除一个状态才能继续添加新状态", ShadowToast.getTextOfLatestToast());
        // The refusal shows only the toast; no screen is started.
        assertNull(shadowOf(manager).getNextStartedActivity());
    }

    @Test
    public void fromThePrePregnancyCalendarToPregnant() throws Exception {
        Account account = loginAs("13860000005", "secret6");
        Account.Stage pre = account.defaultStage();
        // The default stage becomes pre-pregnancy: an empty due date, a last period 20 days ago, a
        // 5-day duration and a 30-day cycle.
        pre.lifeStage = "0";
        pre.dueDate = "";
        pre.menstruationStartDate = LocalDate.now().minusDays(20).toString();
        pre.menstruationDurationDays = 5;
        pre.menstruationCircleDays = 30;
        Main2Activity main = screen(Main2Activity.class);
        waitFor(() -> main.findViewById(R.id.tv_pregnant_calendar) != null);
        click(main.findViewById(R.id.tv_pregnant_calendar));
        PrePregnantCalendarActivity calendar = open(nextStarted(main));
        click(calendar.findViewById(R.id.tv_change_state_pregnant));
        UpdateStateForAddPregnantAcitivity pregnant = open(nextStarted(calendar));
        click(pregnant.findViewById(R.id.birthtime));
        LocalDate due = LocalDate.now().plusDays(200);
        // A due date 200 days ahead is picked, and the confirmation dialog that follows is
        // accepted.
        pick(due);
        click(pregnant.findViewById(R.id.button));
        confirmLatestDialog();
        Intent next = nextStarted(pregnant);

        // Switching does not add a stage. The single stage becomes pregnant with the picked due
        // date, and the same date is saved in local preferences.
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, account.stages.size());
        assertEquals("1", account.defaultStage().lifeStage);
        assertEquals(due.toString(), account.defaultStage().dueDate);
        assertEquals(due.toString(), new DefaultLifeStageSharedpreferenceUtil(pregnant).getFromSp().due_date);
    }

    @Test
    public void theDueDateCalculatorKeepsAnUnchangedDueDate() throws Exception {
        Account account = loginAs("13860000008", "secret6");
        String due = account.defaultStage().dueDate;
        StateListManagerActivity manager = manager(1);
        click(row(manager, 0));
        UpdateStateForPregnantActivity edit = open(nextStarted(manager));
        click(edit.findViewById(R.id.goto_caculate_birthtime));
        UpdateStateForPregnantCaculateBirthday calculate = open(nextStarted(edit));
        click(calculate.findViewById(R.id.button)); // the last period shown, as derived from the due date
        // Submitting the calculator with the last period it derived should give back the same due
        // date on the server.
        assertTrue(waitFor(calculate::isFinishing));

        assertEquals(due, account.defaultStage().dueDate);
    }

    @Test
    public void theBabyAvatarIsChangedFromTheGallery() throws Exception {
        Account account = pregnantWithBaby("13860000006");
        // Making the baby stage the default is what puts the baby icon on the home page.
        account.defaultStageId = "62";
        // Camera and storage permissions are granted up front, so the picker dialog does not stop
        // to request them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Main2Activity main = screen(Main2Activity.class);
        waitFor(() -> main.findViewById(R.id.iv_baby_icon) != null);
        click(main.findViewById(R.id.iv_baby_icon));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery));
        // The gallery pick is answered with a media URI, after which a crop intent is expected.
        // The test fills that intent's EXTRA_OUTPUT file with a 150x150 yellow JPEG at quality 90,
        // then returns RESULT_OK.
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/6")));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The upload counts as done once the account's icon is non-empty.
        assertTrue(waitFor(() -> !account.babyIcon.isEmpty()));
        // the stand-in holds the icon before the app has read its reply
        waitFor(() -> account.babyIcon.equals(new SharedPreferencesHelper(main).getString("baby_icon")));
        // The earlier wait is not asserted, so this assertion reports a mismatch between server
        // and preferences instead of a bare timeout.
        assertEquals(account.babyIcon, new SharedPreferencesHelper(main).getString("baby_icon"));
    }
}
