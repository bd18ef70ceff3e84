/*
 * Robolectric test of the salt intake tool, home tool 9. It answers the questionnaire and checks
 * the answer string the questions screen passes on. It then opens the report that screen starts.
 * Finally it checks the record and settings tabs on the tool's first screen, which stays open
 * behind the others.
 */
package com.belderix.android.nutrition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.activity.ExaminingReportActivity;
import com.belderix.android.activity.SaltTestActivity;
import com.belderix.android.activity.SaltTestQuestionsActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaltTestTest extends ToolsTestSupport {

    @Test
    public void takesTheTestThenShowsTheReportAndTheRecord() throws Exception {
        SaltTestActivity salt = open(openTool(home("13910000001"), 9));
        click(salt.findViewById(R.id.iv_centerImage));
        SaltTestQuestionsActivity questions = open(nextStarted(salt));
        // questions 1-10 answered with the third option, the rest with the first
        for (int i = 0; i < 19; i++) {
            // The loop relies on the same option ids serving each question in turn; the last of
            // the 19 clicks starts the report.
            click(questions.findViewById(i < 10 ? R.id.tv_salt_3 : R.id.tv_salt_1));
        }
        Intent report = nextStarted(questions);
        assertTrue(questions.isFinishing());
        // Each answer is sent as its option's zero-based index, comma-joined in question order:
        // the third option gives 2 and the first gives 0.
        assertEquals("2,2,2,2,2,2,2,2,2,2,0,0,0,0,0,0,0,0,0", report.getStringExtra("question_Id"));

        ExaminingReportActivity result = open(report);
        View content = result.findViewById(R.id.rl_context);
        assertTrue(waitFor(() -> content.getVisibility() == View.VISIBLE));
        TextView score = result.findViewById(R.id.rntv_result);
        // The score text is polled until it begins with 5.5; anything after that is not checked.
        assertTrue(waitFor(() -> score.getText().toString().startsWith("5.5")));
        assertFalse(result.findViewById(R.id.reload).isShown()); // 重新加载 only with the failure view

        TabLayout tabs = salt.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        assertTrue(waitFor(() -> salt.findViewById(R.id.salt_record_lv) != null));
        ListView records = salt.findViewById(R.id.salt_record_lv);
        assertTrue(waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() > 1));
        // Row 1 is built straight from the adapter, so the check does not depend on which rows the
        // list has laid out.
        View row = records.getAdapter().getView(1, null, records);
        assertEquals("每天吃盐约5.5克，吃盐量正常，继续保持", ((TextView) row.findViewById(R.id.tv_test_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_right).getVisibility());

        tabs.getTabAt(2).select();
        assertTrue(waitFor(() -> salt.findViewById(R.id.settings_text) != null));
        assertEquals("设置", ((TextView) salt.findViewById(R.id.settings_text)).getText().toString());
    }
}
