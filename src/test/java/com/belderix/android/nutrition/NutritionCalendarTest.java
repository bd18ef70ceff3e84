/*
 * Covers the nutrition calendar tool. On first login the settings wizard runs from Main2Activity
 * and stores is_set as "1". After that, the recipe tool shows the daily energy need, the
 * supplement advice and the day's meals, plus a shopping grid that changes when another date is
 * picked on the calendar. A second test stores a due date 300 days away and checks that the
 * settings picker refuses it with the app's range message and starts nothing. shopping reads the
 * grid by binding every item itself, and dayCell finds a calendar cell by its CalendarDay tag.
 */
package com.belderix.android.nutrition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belderix.android.R;
import com.belderix.android.activity.Main2Activity;
import com.belderix.android.activity.PersonalizedSettingsPickViewActivity;
import com.belderix.android.activity.RecipeActivity;
import com.belderix.android.util.SharedPreferencesHelper;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NutritionCalendarTest extends ToolsTestSupport {

    @Test
    public void theWizardComesFirstThenTheCalendarShowsMealsAndShoppingForADate() throws Exception {
        Main2Activity main = home("13910000002");
        assertEquals(Main2Activity.class.getName(), wizard(main).getComponent().getClassName());
        // Finishing the wizard leaves is_set stored as "1" in the app's shared preferences.
        assertEquals("1", new SharedPreferencesHelper(main).getString("is_set"));

        RecipeActivity recipe = open(openTool(main, 3));
        TextView energy = recipe.findViewById(R.id.tv_require_energy);
        assertTrue(waitFor(() -> energy.getText().length() > 0));
        // 28 years, 162 cm, 55 kg, light work, second trimester
        assertEquals("1940", energy.getText().toString());
        assertEquals("每日补充钙1000毫克，铁24毫克",
                ((TextView) recipe.findViewById(R.id.tv_nutrition_supplement)).getText().toString());
        assertTrue(waitFor(() -> recipe.findViewById(R.id.expendlist) != null));
        ExpandableListView meals = recipe.findViewById(R.id.expendlist);
        assertTrue(waitFor(() -> meals.getExpandableListAdapter() != null));
        // nine dishes in six meals, the six meal headers and the footer
        assertEquals(16, meals.getExpandableListAdapter().getGroupCount());

        ((ViewPager) recipe.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Switching the pager to page 1 brings up the shopping advice, which is read first for
        // today.
        List<String> today = shopping(recipe);
        assertEquals("蔬菜菌菇", today.get(0));

        LocalDate tomorrow = LocalDate.now().plusDays(1);
        View calendar = recipe.findViewById(R.id.calendar_view);
        // The test waits until tomorrow's cell both exists and is enabled before clicking it,
        // since the calendar can hold disabled cells.
        assertTrue(waitFor(() -> dayCell(calendar, tomorrow) != null && dayCell(calendar, tomorrow).isEnabled()));
        click(dayCell(calendar, tomorrow));
        // Polls until the shopping texts differ from today's, then asserts the difference once
        // more outright.
        assertTrue(waitFor(() -> !shopping(recipe).equals(today)));
        assertNotEquals(today, shopping(recipe));
    }

    @Test
    public void aDueDateOutOfRangeIsRefusedWithTheAppsMessage() throws Exception {
        // 300 days ahead lies beyond the 280 days that the refusal message allows.
        storeLogin("13910000011", "secret11").defaultStage().dueDate = LocalDate.now().plusDays(300).toString();
        Main2Activity main = restart();
        PersonalizedSettingsPickViewActivity pick = open(openTool(main, 3));
        TextView due = pick.findViewById(R.id.tv_expectedDataContent);
        assertTrue(waitFor(() -> due.getText().toString().equals(LocalDate.now().plusDays(300).toString())));
        click(pick.findViewById(R.id.rl_ageName));
        // Each row opens a picker dialog, and choose takes an item from it, so the age, height and
        // weight are all set before Next is tapped.
        choose(10);
        click(pick.findViewById(R.id.rl_heightName));
        choose(12);
        click(pick.findViewById(R.id.rl_weightName));
        choose(15);
        tap(pick.findViewById(R.id.personalized_setting_next_tv));
        assertTrue(waitFor(() -> "请在今天至未来280天以内的时间范围里选择预产期".equals(toast())));
        // A null next-started activity proves the refusal kept the picker from moving on.
        assertNull(shadowOf(pick).getNextStartedActivity());
    }

    /** The texts of the shopping advice grid as it is bound now. */
    private static List<String> shopping(RecipeActivity recipe) {
        List<String> texts = new ArrayList<>();
        for (RecyclerView grid : views(recipe.getWindow().getDecorView(), RecyclerView.class)) {
            if (grid.getId() != R.id.recycler_view || grid.getAdapter() == null) continue;
            for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
                // Creates and binds a fresh holder for each position instead of reading on-screen
                // children. Every item is therefore read even if it is not laid out, and texts are
                // collected in item order, then in view order within an item.
                RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(i));
                grid.getAdapter().bindViewHolder(holder, i);
                for (TextView t : views(holder.itemView, TextView.class)) texts.add(t.getText().toString());
            }
        }
        return texts;
    }

    private static CheckedTextView dayCell(View calendar, LocalDate date) {
        for (CheckedTextView cell : views(calendar, CheckedTextView.class)) {
            Object day = cell.getTag();
            // CalendarDay's month is compared with getMonthValue() minus one, so here it counts
            // from zero: March is 2.
            if (day instanceof CalendarDay && ((CalendarDay) day).getYear() == date.getYear()
                    && ((CalendarDay) day).getMonth() == date.getMonthValue() - 1
                    && ((CalendarDay) day).getDay() == date.getDayOfMonth()) {
                return cell;
            }
        }
        return null;
    }
}
