package com.dorlebex.hitfit.homepage.weeklyexercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorlebex.hitcommon.model.GoalModel;
import com.dorlebex.hitcommon.model.htModel.HtSportTypeItem;
import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.db.HtSportTypeItemDao;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.watches.DeviceConfig;
import com.dorlebex.hitfit.watches.constanst.DeviceTypeEnum;
import com.dorlebex.juowatch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** J7/J8: goals picked on ExcerciseSetTypeAct and ExerciseSetGoalType land in PrefKeys.diyGoal; ExerciseGoalAct shows their progress. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseGoalSetTest {

    private static final String DEVICE = "AA:BB:CC:00:11:22";

    @Before
    public void setUp() {
        TestHosts.useAppServer();
        DeviceConfig.getInstance().setDeviceType(DeviceTypeEnum.DEVICE_SW02);
    }

    private static void collect(View view, List<View> found) {
        if (view instanceof NumberPicker || view instanceof Button) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Turns the wheels of the picker dialog now shown to the given rows and presses OK. */
    private static void pick(int... rows) {
        List<View> found = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), found);
        int wheel = 0;
        for (View v : found) {
            if (v instanceof NumberPicker) {
                ((NumberPicker) v).setValue(rows[wheel++]);
            }
        }
        for (View v : found) {
            if (v instanceof Button) {
                v.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private Activity openGoalOf(int sportRow) {
        Activity types = Robolectric.buildActivity(ExcerciseSetTypeAct.class).setup().get();
        ListView list = types.findViewById(R.id.sport_type_lv);
        list.performItemClick(list.getAdapter().getView(sportRow, null, list), sportRow, sportRow);
        Intent intent = shadowOf(types).getNextStartedActivity();
        return Robolectric.buildActivity(ExerciseSetGoalType.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<GoalModel> goals() {
        return (List<GoalModel>) PreferenceUtils.readObject(HitFitApplication.getInstance(), PrefKeys.diyGoal);
    }

    @Test
    public void pickedGoalsAreSavedAndASecondGoalForTheSameSportReplacesTheFirst() {
        Activity run = openGoalOf(1);
        tap(run, R.id.tv_Right);
        assertFalse(run.isFinishing());
        tap(run, R.id.select_goal);
        pick(2);
        tap(run, R.id.select_goal_value);
        pick(10);
        tap(run, R.id.tv_Right);
        assertTrue(run.isFinishing());
        List<GoalModel> saved = goals();
        assertEquals(1, saved.size());
        assertEquals(1, saved.get(0).getSportType());
        assertEquals(1, saved.get(0).getGoalTime());
        assertEquals(10, saved.get(0).getValue());
        assertTrue(saved.get(0).isDis());

        Activity again = openGoalOf(1);
        tap(again, R.id.select_goal);
        pick(1);
        tap(again, R.id.select_goal_value);
        pick(1, 30);
        ListView days = again.findViewById(R.id.weekList);
        days.performItemClick(days.getAdapter().getView(0, null, days), 0, 0);
        tap(again, R.id.tv_Right);
        saved = goals();
        assertEquals(1, saved.size());
        assertEquals(0, saved.get(0).getGoalTime());
        assertEquals(90, saved.get(0).getValue());
        assertEquals(6, saved.get(0).getDays());
        assertFalse(saved.get(0).isDis());
    }

    /** A workout on the Sunday of the week the goal screen counts, whatever today is. */
    private static void workout(int type, int minutes, float metres) {
        String date = DateUtils.getWeekDates(DateUtils.getCurrentYear(), DateUtils.getCurrentWeekOfYear())[0];
        String[] ymd = date.split("-");
        HtSportTypeItemDao.getInstance().save(new HtSportTypeItem(DEVICE, "", minutes, 3000, 0, metres, 360f, 100,
                date, ymd[0], Integer.parseInt(ymd[1]) + "", Integer.parseInt(ymd[2]) + "", "480", "540",
                DateUtils.getWeekOfYear(date), type, 150, 120));
    }

    private static String enter(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.item_enter)).getText().toString();
    }

    @Test
    public void goalProgressCountsThisWeeksWorkoutsAndTheRightButtonDeletesAGoal() throws Exception {
        HitFitApplication.getInstance().setBluetoothDeviceId(DEVICE);
        String today = DateUtils.formatNow("yyyy-MM-dd");
        ArrayList<GoalModel> set = new ArrayList<>();
        set.add(new GoalModel(1, 1, 10, 0, true, today));
        set.add(new GoalModel(0, 0, 30, 3, false, today));
        PreferenceUtils.saveObject(HitFitApplication.getInstance(), PrefKeys.diyGoal, set);
        workout(1, 30, 6000f);
        workout(1, 28, 5500f);
        workout(0, 40, 3000f);

        Activity goals = Robolectric.buildActivity(ExerciseGoalAct.class).setup().get();
        ListView list = goals.findViewById(R.id.goal_list);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(goals.getString(R.string.has_been_completed), enter(list, 0));
        assertEquals(goals.getString(R.string.completed) + "1/3", enter(list, 1));

        list.getAdapter().getView(1, null, list).findViewById(R.id.item_right).performClick();
        assertEquals(1, goals().size());
        assertEquals(1, goals().get(0).getSportType());
    }
}
