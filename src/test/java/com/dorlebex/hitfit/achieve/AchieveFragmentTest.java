package com.dorlebex.hitfit.achieve;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlebex.hitcommon.model.htModel.HtSportTypeItem;
import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.db.HtSportTypeItemDao;
import com.dorlebex.hitfit.mainpage.NewFragmentAct;
import com.dorlebex.juowatch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** J10: walked distance in the database earns the walking badge on the Achieve tab, shown by AchieveShowAct. */
@RunWith(RobolectricTestRunner.class)
public class AchieveFragmentTest {

    private static final String DEVICE = "AA:BB:CC:00:11:22";

    @Before
    public void setUp() {
        TestHosts.guideDoneWithSw02(DEVICE);
        AchieveResource.achieveResource = null;
    }

    private static String walk(int dayOffset, float distance, int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
        HtSportTypeItemDao.getInstance().save(new HtSportTypeItem(DEVICE, "", minutes, 20000, 0, distance, 600f, 500,
                date, c.get(Calendar.YEAR) + "", (c.get(Calendar.MONTH) + 1) + "", c.get(Calendar.DAY_OF_MONTH) + "",
                "480", "600", c.get(Calendar.WEEK_OF_YEAR), 0, 120, 100));
        return date;
    }

    @Test
    public void walkingPastTwentyFiveKmEarnsTheFirstWalkingLevelOnTheDayItWasPassed() {
        walk(-3, 150000f, 120);
        String passed = walk(-1, 120000f, 100);
        Activity main = Robolectric.buildActivity(NewFragmentAct.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.AchieveButton).performClick();
        ShadowLooper.idleMainLooper();
        ListView badges = main.findViewById(R.id.target_badge_listView);

        int walkRow = 6;
        View row = badges.getAdapter().getView(walkRow, null, badges);
        assertEquals(main.getString(R.string.Walking_distance), ((TextView) row.findViewById(R.id.achieve_title)).getText().toString());
        assertEquals(R.drawable.medal_walkdistance, shadowOf(((ImageView) row.findViewById(R.id.achieve_img))
                .getDrawable()).getCreatedFromResId());

        badges.performItemClick(row, walkRow, walkRow);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(AchieveShowAct.class.getName(), open.getComponent().getClassName());
        Activity show = Robolectric.buildActivity(AchieveShowAct.class, open).setup().get();
        GridView levels = show.findViewById(R.id.achieve_grid);
        assertEquals(6, levels.getAdapter().getCount());
        View first = levels.getAdapter().getView(0, null, levels);
        assertEquals(passed, ((TextView) first.findViewById(R.id.grid_describe)).getText().toString());
        assertEquals(show.getString(R.string.target_no_got_count),
                ((TextView) levels.getAdapter().getView(1, null, levels).findViewById(R.id.grid_describe)).getText().toString());
    }
}
