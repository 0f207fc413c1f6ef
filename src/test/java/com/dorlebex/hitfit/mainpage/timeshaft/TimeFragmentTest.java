package com.dorlebex.hitfit.mainpage.timeshaft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlebex.hitcommon.model.htModel.HtSportTypeItem;
import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.db.HtSportTypeItemDao;
import com.dorlebex.hitfit.homepage.weeklyexercise.ExerciseRecord;
import com.dorlebex.hitfit.mainpage.NewFragmentAct;
import com.dorlebex.juowatch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** J9: the Time tab of an SW02 watch lays today's workouts on a timeline, and one opens as a record. */
@RunWith(RobolectricTestRunner.class)
public class TimeFragmentTest {

    private static final String DEVICE = "AA:BB:CC:00:11:22";

    @Before
    public void setUp() {
        TestHosts.guideDoneWithSw02(DEVICE);
    }

    private static void workout(int type, String start, String end, int minutes, double kcal) {
        Calendar c = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
        HtSportTypeItemDao.getInstance().save(new HtSportTypeItem(DEVICE, "", minutes, 3000, 0, 4000f, 360f, kcal,
                today, c.get(Calendar.YEAR) + "", (c.get(Calendar.MONTH) + 1) + "", c.get(Calendar.DAY_OF_MONTH) + "",
                start, end, c.get(Calendar.WEEK_OF_YEAR), type, 150, 120));
    }

    @Test
    public void todaysWorkoutsFillTheTimelineWithTheGapBetweenThem() throws Exception {
        workout(0, "720", "740", 20, 90);
        workout(1, "480", "510", 30, 250);
        Activity main = Robolectric.buildActivity(NewFragmentAct.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.findViewById(R.id.TimeButton).getVisibility());
        main.findViewById(R.id.TimeButton).performClick();
        ListView line = null;
        for (int i = 0; i < 100 && line == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            line = main.findViewById(R.id.detail_listView);
        }
        assertNotNull(line);

        assertEquals(3, line.getAdapter().getCount());
        View first = line.getAdapter().getView(0, null, line);
        assertEquals("08:00", ((TextView) first.findViewById(R.id.line_two_start)).getText().toString());
        assertEquals("08:30", ((TextView) first.findViewById(R.id.line_two_end)).getText().toString());
        View last = line.getAdapter().getView(2, null, line);
        assertEquals("12:00", ((TextView) last.findViewById(R.id.line_two_start)).getText().toString());

        line.performItemClick(first, 0, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ExerciseRecord.class.getName(), open.getComponent().getClassName());
        Activity record = Robolectric.buildActivity(ExerciseRecord.class, open).setup().get();
        assertEquals("250", ((TextView) record.findViewById(R.id.exercise_record_kcal_num)).getText().toString());
        assertTrue(((TextView) record.findViewById(R.id.exercise_record_tile)).getText().toString()
                .startsWith(record.getString(R.string.exercise_run)));
    }

    @Test
    public void leavingWhileTheOlderDaysLoadDropsTheirList() throws Exception {
        ActivityController<NewFragmentAct> main = Robolectric.buildActivity(NewFragmentAct.class).setup();
        ShadowLooper.idleMainLooper();
        main.get().findViewById(R.id.TimeButton).performClick();
        ShadowLooper.idleMainLooper();
        ((TabLayout) main.get().findViewById(R.id.tabLayout)).getTabAt(0).select();
        main.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 600 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }
}
