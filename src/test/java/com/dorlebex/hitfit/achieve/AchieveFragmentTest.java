package com.dorlebex.hitfit.achieve;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlebex.hitcommon.model.htModel.HtSportTypeItem;
import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.TestWatch;
import com.dorlebex.hitfit.db.HtSportTypeItemDao;
import com.dorlebex.hitfit.homepage.weeklyexercise.ExcerciseSetTypeAct;
import com.dorlebex.hitfit.homepage.weeklyexercise.ExerciseSetGoalType;
import com.dorlebex.hitfit.mainpage.NewFragmentAct;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.model.controlMode.imp.Notification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * J10: walked distance in the database earns the walking badge on the Achieve tab, shown by AchieveShowAct; a weekly
 * exercise goal reached with workouts from the watch earns the sport lover badge.
 */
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
    public void walkingPastTwentyFiveKmEarnsTheFirstWalkingLevelOnTheDayItWasPassedAndLaterWalksKeepThatDay() {
        walk(-3, 150000f, 120);
        String passed = walk(-2, 120000f, 100);
        walk(-1, 30000f, 30);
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

    /** Sets a goal on ExerciseSetGoalType for the sport in that row: the preset time a day (1 H 1 Min) on 7 days less daysOff. */
    private static void setGoal(int sportRow, int daysOff) {
        Activity types = Robolectric.buildActivity(ExcerciseSetTypeAct.class).setup().get();
        ListView sports = types.findViewById(R.id.sport_type_lv);
        sports.performItemClick(sports.getAdapter().getView(sportRow, null, sports), sportRow, sportRow);
        Activity goal = Robolectric.buildActivity(ExerciseSetGoalType.class, shadowOf(types).getNextStartedActivity()).setup().get();
        goal.findViewById(R.id.select_goal).performClick();
        pressPickerOk();
        goal.findViewById(R.id.select_goal_value).performClick();
        pressPickerOk();
        ListView days = goal.findViewById(R.id.weekList);
        for (int d = 0; d < daysOff; d++) {
            days.performItemClick(days.getAdapter().getView(d, null, days), d, d);
        }
        goal.findViewById(R.id.tv_Right).performClick();
    }

    private static void pressPickerOk() {
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        picker.getChildAt(picker.getChildCount() - 1).performClick();
    }

    /**
     * What ExerciseGoalAct sends on opening: the goals to GoalAchieveCmd, whose answer NewFragmentAct hands on. Sent
     * here, as ExerciseGoalAct's own week filter drops the goals set today in the last days of December.
     */
    private static void reportGoals(NewFragmentAct main) throws InterruptedException {
        HashMap<String, Object> request = new HashMap<>();
        request.put(PrefKeys.dataValue, DateUtils.getCurrentWeekOfYear());
        request.put(PrefKeys.sportType, PreferenceUtils.readObject(HitFitApplication.getInstance(), PrefKeys.diyGoal));
        String before = PreferenceUtils.getString(main, "SPORT_GOAL_ALL", "");
        Facede.getInstance().sendNotification(new Notification("CMD_GET_TOP_COMPLETE", main.getMediatorName(), request));
        TestHosts.waitFor(() -> !before.equals(PreferenceUtils.getString(main, "SPORT_GOAL_ALL", "")));
    }

    private static View sportLoverBadge(Activity main) {
        main.findViewById(R.id.AchieveButton).performClick();
        ShadowLooper.idleMainLooper();
        ListView badges = main.findViewById(R.id.target_badge_listView);
        View row = badges.getAdapter().getView(11, null, badges);
        assertEquals(main.getString(R.string.sport_master), ((TextView) row.findViewById(R.id.achieve_title)).getText().toString());
        return row;
    }

    /** A run the watch sends: minutes long, at noon of day. */
    private static void run(TestWatch watch, String day, int minutes) {
        long start = LocalDate.parse(day).atTime(12, 0).toEpochSecond(ZoneOffset.UTC);
        watch.says("GET,18,1,1,1,1|0|0|" + start + "|" + (start + minutes * 60) + "|" + minutes * 60 + "|8000|10000|500|360|150|170|0");
    }

    @Test
    public void aWeeklyGoalReachedWithWorkoutsFromTheWatchEarnsTheSportLoverBadge() throws Exception {
        // The workout table, as SplashAct's database check makes it at start.
        HitFitApplication.getInstance().getFinalDb().checkTableExist(HtSportTypeItem.class);
        TestWatch watch = new TestWatch().start();
        ActivityController<NewFragmentAct> main = Robolectric.buildActivity(NewFragmentAct.class).setup();
        watch.connect();
        watch.says(TestWatch.DEVICE_INFO);
        // Running 61 minutes on one day, walking 61 minutes on seven.
        setGoal(1, 6);
        setGoal(0, 0);
        reportGoals(main.get());
        View badge = sportLoverBadge(main.get());
        assertEquals(main.get().getString(R.string.target_no_got_count), ((TextView) badge.findViewById(R.id.achieve_progress)).getText().toString());

        // A 70-minute run on a day of the week GoalAchieveCmd counts reaches the running goal.
        String day = DateUtils.getWeekDates(Calendar.getInstance().get(Calendar.YEAR), DateUtils.getCurrentWeekOfYear())[0];
        run(watch, day, 70);
        reportGoals(main.get());
        // The badges are worked out once a run of the app; the next run sees the goal reached.
        AchieveResource.achieveResource = null;
        main.pause().resume();
        badge = sportLoverBadge(main.get());
        assertEquals(main.get().getString(R.string.target_got_count, "1"), ((TextView) badge.findViewById(R.id.achieve_progress)).getText().toString());
        assertEquals(R.drawable.medal_sportlover, shadowOf(((ImageView) badge.findViewById(R.id.achieve_img)).getDrawable()).getCreatedFromResId());
        watch.stop();
    }
}
