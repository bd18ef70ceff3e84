/*
 * Robolectric tests of the personalized settings screen reached from the home tools grid. Each
 * test logs a phone in and walks the first-time wizard, then taps tool 3 again. With the settings
 * done, that tap leads to a recipe screen whose all_canEat entry opens the settings. Saving a
 * value means confirming a dialog, after which the screen starts a new instance of itself, so
 * every check after a save runs on the activity taken from nextStarted, not on the one that was
 * edited. Tab views appear only after their radio button is clicked, so each switch is waited on.
 */
package com.belderix.android.nutrition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;

import com.belderix.android.R;
import com.belderix.android.activity.CuisineActivity;
import com.belderix.android.activity.Main2Activity;
import com.belderix.android.activity.PersonalizedSettingsActivity;
import com.belderix.android.activity.RecipeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class PersonalSettingsTest extends ToolsTestSupport {

    @Test
    public void basicAndPregnancyTabsSaveAndShowTheirValues() throws Exception {
        Main2Activity main = home("13910000003");
        // The intent the wizard returns is not opened; the wizard only has to finish so that the
        // next tap on tool 3 starts the recipe screen instead of the wizard.
        wizard(main);
        RecipeActivity recipe = open(openTool(main, 3));
        PersonalizedSettingsActivity settings = settings(recipe);
        click(settings.findViewById(R.id.rl_ageName));
        // In the wizard choose(10) gives "28岁", so choose(12), two further on, is expected to give
        // "30岁".
        choose(12);
        confirmLatestDialog();
        PersonalizedSettingsActivity saved = open(nextStarted(settings));
        assertTrue(waitFor(() -> "30岁".equals(text(saved, R.id.tv_ageContent))));

        click(saved.findViewById(R.id.pregnancy_setting_rbtn));
        assertTrue(waitFor(() -> saved.findViewById(R.id.rl_expectedzDataName) != null));
        // A due date 100 days from today; the last period expected below then falls 179 days
        // before today.
        LocalDate due = LocalDate.now().plusDays(100);
        click(saved.findViewById(R.id.rl_expectedzDataName));
        pick(due);
        confirmLatestDialog();
        PersonalizedSettingsActivity shown = open(nextStarted(saved));
        assertTrue(waitFor(() -> due.toString().equals(text(shown, R.id.tv_expectedDataContent))));
        // The last period shown is the due date minus 279 days: with due = today + 100 that is
        // today − 179.
        assertEquals(due.minusDays(279).toString(), text(shown, R.id.tv_lastPeriodContent));
    }

    @Test
    public void thePregnancyTabShowsThePregnantState() throws Exception {
        Main2Activity main = home("13910000015");
        wizard(main);
        PersonalizedSettingsActivity settings = settings(open(openTool(main, 3)));
        click(settings.findViewById(R.id.pregnancy_setting_rbtn));
        assertTrue(waitFor(() -> settings.findViewById(R.id.tv_currentStateContent) != null));
        // home logs in a pregnant user, so this tab shows 怀孕 without any change being made.
        assertEquals("怀孕", text(settings, R.id.tv_currentStateContent));
        leave(settings);
    }

    @Test
    public void diseaseAndTasteTabsSaveAndShowTheirValues() throws Exception {
        Main2Activity main = home("13910000004");
        wizard(main);
        RecipeActivity recipe = open(openTool(main, 3));
        PersonalizedSettingsActivity settings = settings(recipe);
        click(settings.findViewById(R.id.slow_disease_rbtn));
        assertTrue(waitFor(() -> settings.findViewById(R.id.slowdisease_lv) != null));
        ListView diseases = settings.findViewById(R.id.slowdisease_lv);
        // Rows appear only once the adapter fills, so the click waits for at least one child.
        assertTrue(waitFor(() -> diseases.getChildCount() > 0));
        diseases.performItemClick(diseases.getChildAt(0), 0, 0); // 高血压
        confirmLatestDialog();
        PersonalizedSettingsActivity shown = open(nextStarted(settings));
        assertTrue(waitFor(() -> shown.findViewById(R.id.slowdisease_lv) != null
                && ((ListView) shown.findViewById(R.id.slowdisease_lv)).getChildCount() > 0));
        ListView again = shown.findViewById(R.id.slowdisease_lv);
        // After the save, only the first row, the one clicked, comes back checked, while the
        // second stays unchecked.
        assertTrue(((CheckBox) views(again.getChildAt(0), CheckBox.class).get(0)).isChecked());
        assertTrue(!((CheckBox) views(again.getChildAt(1), CheckBox.class).get(0)).isChecked());

        click(shown.findViewById(R.id.preference_taste_rbtn));
        assertTrue(waitFor(() -> shown.findViewById(R.id.rl_cuisine) != null));
        click(shown.findViewById(R.id.rl_cuisine));
        CuisineActivity cuisine = open(nextStarted(shown));
        ListView menus = cuisine.findViewById(R.id.cuisine_lv);
        // Rows 1 and 2 are clicked below, so more than two children must exist first.
        assertTrue(waitFor(() -> menus.getChildCount() > 2));
        menus.performItemClick(menus.getChildAt(1), 1, 1); // 川菜
        menus.performItemClick(menus.getChildAt(2), 2, 2); // 粤菜
        click(cuisine.findViewById(R.id.backBtn));
        // Leaving the cuisine screen asks for confirmation. Confirming it reopens the settings,
        // whose cuisine field lists the picks comma-joined in row order.
        confirmLatestDialog();
        PersonalizedSettingsActivity last = open(nextStarted(cuisine));
        assertTrue(waitFor(() -> "川菜,粤菜".equals(text(last, R.id.tv_cuisineContent))));
    }

    /** The settings as the calendar opens them, once loaded. */
    private static PersonalizedSettingsActivity settings(RecipeActivity recipe) throws Exception {
        click(recipe.findViewById(R.id.all_canEat));
        PersonalizedSettingsActivity settings = open(nextStarted(recipe));
        // tv_ageContent is waited on as the sign that the basic tab has been laid out before the
        // caller clicks its rows.
        assertTrue(waitFor(() -> settings.findViewById(R.id.tv_ageContent) != null));
        return settings;
    }
}
