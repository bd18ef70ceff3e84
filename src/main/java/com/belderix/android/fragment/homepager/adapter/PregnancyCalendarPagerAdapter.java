package com.belderix.android.fragment.homepager.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belderix.android.fragment.homepager.HeaderFragment;

import java.util.List;

/**
 * The pregnancy calendar of PregnancyCalendarActivity: a page per day of the 280 with the week's picture and title,
 * the days left until birth and the prenatal check that comes next, with its items.
 */
public class PregnancyCalendarPagerAdapter extends CalendarPagerAdapter {
    /** The last week of each of the thirteen prenatal checks, in the order of tipsList. */
    private static final int[] CHECK_LAST_WEEKS = {13, 19, 24, 28, 30, 32, 34, 36, 37, 38, 39, 40, 42};
    private final List<String[]> tipsList;
    private final String[] checkTitles;
    private final String[] weekTitles;
    private final int[] weekImageIds;

    public PregnancyCalendarPagerAdapter(FragmentManager fm, List<String[]> tipsList, String[] checkTitles,
                                         String[] weekTitles, int[] weekImageIds) {
        super(fm);
        this.tipsList = tipsList;
        this.checkTitles = checkTitles;
        this.weekTitles = weekTitles;
        this.weekImageIds = weekImageIds;
    }

    @Override
    public Fragment getItem(int position) {
        int week = position / 7;
        int check = 0;
        while (check < CHECK_LAST_WEEKS.length - 1 && week + 1 > CHECK_LAST_WEEKS[check]) {
            check++;
        }
        return HeaderFragment.newInstance(tipsList.get(check), checkTitles[check], 279 - position,
                weekImageIds[week], weekTitles[week]);
    }
}
