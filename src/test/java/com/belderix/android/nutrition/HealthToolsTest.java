/*
 * Opens several home-screen tools through the inherited openTool helper, by their index in the
 * tool grid, and checks what each shows for the stored stage. These are the nutrient table and
 * prenatal checks for a pregnancy, vaccine and growth tables for a baby, a weight that survives a
 * restart, the online doctor page, and the web and mini-program tools the server supplies. Page
 * contents are checked by fetching the URL a WebView was last told to load, since Robolectric's
 * WebView renders nothing. shows wraps this and turns any read failure into false.
 */
package com.belderix.android.nutrition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belderix.android.R;
import com.belderix.android.activity.BabayWeightQueryActivity;
import com.belderix.android.activity.Main2Activity;
import com.belderix.android.activity.MouthTestActivity;
import com.belderix.android.activity.NutruentQueryActivity;
import com.belderix.android.activity.PregnancyCheckActivity;
import com.belderix.android.activity.ProductDetailsActivity;
import com.belderix.android.activity.SpringRainActivity;
import com.belderix.android.activity.VaccineCheckActivity;
import com.belderix.android.activity.WeightManagementActivity;
import com.belderix.android.adapter.ToolsAdapter;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthToolsTest extends ToolsTestSupport {

    @Test
    public void nutrientTablePrenatalChecksAndMouthTestFollowThePregnancy() throws Exception {
        Main2Activity main = home("13910000005"); // 130 days pregnant
        NutruentQueryActivity nutrients = open(openTool(main, 8));
        // The nutrient pager opens on page 2, the tab labelled 孕中期, whose current-stage marker is
        // visible.
        assertEquals(2, ((ViewPager) nutrients.findViewById(R.id.vp_nutruent_query)).getCurrentItem());
        TabLayout stages = nutrients.findViewById(R.id.tab_nutruent_query);
        View current = stages.getTabAt(2).getCustomView();
        assertEquals("孕中期", ((TextView) current.findViewById(R.id.everyman_tv)).getText().toString());
        assertEquals(View.VISIBLE, current.findViewById(R.id.current_pregnancy_iv).getVisibility());

        PregnancyCheckActivity checks = open(openTool(main, 4));
        // 130 days is 18 full weeks (126 days) plus 4 days, which gives the hint's 18 weeks and 4
        // days.
        assertEquals("怀孕18周+4天", ((TextView) checks.findViewById(R.id.tv_day_hint)).getText().toString());
        RecyclerView projects = checks.findViewById(R.id.rv_check_project);
        assertTrue(projects.getAdapter().getItemCount() > 1);
        assertTrue(((TextView) checks.findViewById(R.id.tv_note_detail)).getText().length() > 0);
        click(checks.findViewById(R.id.tv_standard_height)); // the oral test
        MouthTestActivity mouth = open(nextStarted(checks));
        String page = shadowOf((WebView) mouth.findViewById(R.id.wv_test_pager)).getLastLoadedUrl();
        assertTrue(page, read(page).contains("口腔健康自测"));
    }

    @Test
    public void vaccineRemindersAndGrowthTablesFollowTheBabysAge() throws Exception {
        VaccineCheckActivity vaccines = open(openTool(homeWithBaby("13910000006", 70), 11));
        assertEquals("本次疫苗项目", ((TextView) vaccines.findViewById(R.id.tv_check_project_title)).getText().toString());
        RecyclerView injections = vaccines.findViewById(R.id.rv_check_project);
        // at two months: the next visit, at three months, gives polio and DTP
        assertEquals(2, injections.getAdapter().getItemCount());
        // The note counts from day 71 and the oral-care note from week 11; 71 days is ten full
        // weeks plus one day, which falls in the eleventh week.
        assertTrue(((TextView) vaccines.findViewById(R.id.tv_note_detail)).getText().toString().startsWith("宝宝出生第71天"));
        assertTrue(((TextView) vaccines.findViewById(R.id.tv_oral_care_detail)).getText().toString().startsWith("第11周"));

        click(vaccines.findViewById(R.id.tv_standard_height));
        BabayWeightQueryActivity growth = open(nextStarted(vaccines));
        assertTrue(waitFor(() -> growth.findViewById(R.id.recycler_view) != null));
        RecyclerView table = growth.findViewById(R.id.recycler_view);
        // The growth table fills in after the screen opens, so the test polls until it has at
        // least 13 rows.
        assertTrue(waitFor(() -> table.getAdapter() != null && table.getAdapter().getItemCount() >= 13));
    }

    @Test
    public void aRecordedWeightIsKept() throws Exception {
        // storeLogin returns the stored account, so its flag can be set before restart opens the
        // home screen.
        storeLogin("13910000007", "secret11").nutritionSet = true; // the settings are done
        WeightManagementActivity weight = open(openTool(restart(), 7));
        // the picker opens by itself the first time: 60.5 kg
        assertTrue(waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null));
        choose(20, 5);
        assertTrue(waitFor(() -> shows(weight.findViewById(R.id.weight_wv), "当前体重 60.5kg")));

        // A second restart and a new weight screen prove the weight was stored, not only held by
        // the first screen.
        WeightManagementActivity again = open(openTool(restart(), 7));
        assertTrue(waitFor(() -> shows(again.findViewById(R.id.weight_wv), "当前体重 60.5kg")));
    }

    @Test
    public void theOnlineDoctorShowsItsPage() throws Exception {
        SpringRainActivity doctor = open(openTool(home("13910000012"), 5));
        WebView page = doctor.findViewById(R.id.wv_spring_content);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertTrue(shows(page, "医生在线"));
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, page.getSettings().getMixedContentMode()); // no http script in an https page
    }

    @Test
    public void theServersWebAndMiniProgramToolsOpen() throws Exception {
        Main2Activity main = home("13910000013");
        assertTrue(waitFor(() -> main.findViewById(R.id.rv_tools) != null));
        ToolsAdapter grid = (ToolsAdapter) ((RecyclerView) main.findViewById(R.id.rv_tools)).getAdapter();
        // The tool list comes from the server, so the test waits until it has all 11 entries
        // before opening any.
        assertTrue(waitFor(() -> grid.getTools().size() == 11)); // the server's: the pregnancy grid, a web page, a mini program
        Intent page = openTool(main, 0);
        assertEquals(ProductDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("营养小课堂", page.getStringExtra("title"));
        assertTrue(read(page.getStringExtra("url")).contains("每天一杯奶"));
        openTool(main, 1); // without WeChat the app says so
        assertEquals("请安装官方正式版的微信客户端", toast());
    }

    /** Whether the page the WebView was last told to load holds this text. */
    private static boolean shows(WebView view, String text) {
        // Reads the last loaded URL and checks its text. A URL that is not yet loaded, or any
        // failure to read it, gives false, so the helper can sit inside waitFor.
        String url = shadowOf(view).getLastLoadedUrl();
        try {
            return url != null && read(url).contains(text);
        } catch (Exception e) {
            return false;
        }
    }
}
