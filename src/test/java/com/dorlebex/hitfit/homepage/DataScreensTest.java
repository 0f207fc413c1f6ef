package com.dorlebex.hitfit.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlebex.hitcommon.model.htModel.HtHeartRateItem;
import com.dorlebex.hitcommon.model.htModel.HtSleepBase;
import com.dorlebex.hitcommon.model.htModel.HtSportBase;
import com.dorlebex.hitcommon.model.htModel.HtSportTypeItem;
import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.db.HtHeartRateItemDao;
import com.dorlebex.hitfit.db.HtSleepBaseDao;
import com.dorlebex.hitfit.db.HtSportBaseDao;
import com.dorlebex.hitfit.db.HtSportTypeItemDao;
import com.dorlebex.hitfit.homepage.heartrate.HeartDataAct;
import com.dorlebex.hitfit.homepage.heartrate.HeartRateInfoAct;
import com.dorlebex.hitfit.homepage.sleepmonitor.WeeklySleepStatusAct;
import com.dorlebex.hitfit.homepage.sportstatus.DailySportStatusAct;
import com.dorlebex.hitfit.homepage.sportstatus.WeeklySportStatusAct;
import com.dorlebex.hitfit.homepage.weeklyexercise.ExerciseRecord;
import com.dorlebex.hitfit.homepage.weeklyexercise.ProjectExcerciseAct;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.watches.DeviceConfig;
import com.dorlebex.hitfit.watches.constanst.DeviceTypeEnum;
import com.dorlebex.juowatch.R;
import com.mediatek.wearable.WearableManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** J2, J3, J5, J6: the home tiles' detail screens list the rows the watch parser stored. */
@RunWith(RobolectricTestRunner.class)
public class DataScreensTest {

    private static final String DEVICE = "AA:BB:CC:00:11:22";
    private static final String OTHER = "AA:BB:CC:99:99:99";

    @Before
    public void setUp() {
        TestHosts.useAppServer();
        WearableManager.getInstance().disconnect();
        DeviceConfig.getInstance().setDeviceType(DeviceTypeEnum.DEVICE_SW02);
        Session session = HitFitApplication.getInstance().getSession();
        session.setSex("0");
        session.setAge("30");
        session.setHeight("170");
        session.setWeight("62");
        session.setBluetoothDeviceId(DEVICE);
        HitFitApplication.getInstance().setSession(session);
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /**
     * Offset of the Sunday of a week two or three weeks back that lies within one year: the weekly screens show it
     * as a past week, Saturday to Sunday, whatever today is.
     */
    private static int pastSunday() {
        Calendar c = Calendar.getInstance();
        int sunday = 1 - c.get(Calendar.DAY_OF_WEEK) - 14;
        c.add(Calendar.DAY_OF_MONTH, sunday);
        int year = c.get(Calendar.YEAR);
        c.add(Calendar.DAY_OF_MONTH, 6);
        return c.get(Calendar.YEAR) == year ? sunday : sunday - 7;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Lets the command threads finish and their answers reach the screen. */
    private static void settle(ListView list) throws InterruptedException {
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static Intent fromTile(Class<?> screen) {
        return new Intent(HitFitApplication.getInstance(), screen).putExtra("data", day(0));
    }

    private static void sport(String device, int offset, int steps) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        HtSportBaseDao.getInstance().save(new HtSportBase(steps, steps, steps / 20.0, 600, device, day(offset),
                c.get(Calendar.WEEK_OF_YEAR), c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
    }

    @Test
    public void weeklyStepsSumTheWeeksDaysOfThisWatchUnderTheirWeekdaysAndARowOpensThatDay() throws Exception {
        int sunday = pastSunday();
        sport(DEVICE, sunday + 3, 5000);
        sport(DEVICE, sunday + 2, 3000);
        sport(DEVICE, sunday - 5, 9999);
        sport(OTHER, sunday + 3, 7777);
        Intent intent = new Intent(HitFitApplication.getInstance(), WeeklySportStatusAct.class)
                .putExtra("data", day(sunday)).putExtra("type", PrefKeys.steps);
        Activity week = Robolectric.buildActivity(WeeklySportStatusAct.class, intent).setup().get();
        ListView days = week.findViewById(R.id.home_sport_lv);
        settle(days);

        assertEquals("8,000 steps", text(week, R.id.tv_total_data));
        assertEquals(7, days.getAdapter().getCount());
        assertEquals("Sat", text(row(days, 0), R.id.sports_date));
        assertEquals("Wed", text(row(days, 3), R.id.sports_date));
        assertEquals("5,000 steps", text(row(days, 3), R.id.sports_units));
        assertEquals("Tue", text(row(days, 4), R.id.sports_date));
        assertEquals("3,000 steps", text(row(days, 4), R.id.sports_units));

        days.performItemClick(row(days, 3), 3, 3);
        Intent wednesday = shadowOf(week).getNextStartedActivity();
        assertEquals(DailySportStatusAct.class.getName(), wednesday.getComponent().getClassName());
        assertEquals(5000, wednesday.getIntExtra("data", 0));
        assertEquals(day(sunday + 3), wednesday.getStringExtra("temp"));
    }

    @Test
    public void weeklySleepShowsANightUnderTheMorningsWeekdayAndTheWeekTotal() throws Exception {
        int sunday = pastSunday();
        HtSleepBaseDao.getInstance().save(new HtSleepBase(200, 245, 1825, 1380, 445, 2, 0, DEVICE, day(sunday + 2)));
        HtSleepBaseDao.getInstance().save(new HtSleepBase(100, 100, 1680, 1380, 300, 1, 0, OTHER, day(sunday + 2)));
        Intent intent = new Intent(HitFitApplication.getInstance(), WeeklySleepStatusAct.class).putExtra("data", day(sunday));
        Activity week = Robolectric.buildActivity(WeeklySleepStatusAct.class, intent).setup().get();
        ListView days = week.findViewById(R.id.home_sport_lv);
        settle(days);

        String hours = "07" + week.getString(R.string.houre) + "25" + week.getString(R.string.min);
        assertEquals(hours, text(week, R.id.sleep_week_hour));
        assertEquals("Wed", text(row(days, 3), R.id.sports_date));
        assertEquals(hours, text(row(days, 3), R.id.sports_time));
    }

    @Test
    public void heartRateListShowsThisWatchsReadingsNewestFirst() throws Exception {
        int[][] readings = {{0, 8 * 60, 64}, {0, 21 * 60, 88}, {-1, 12 * 60, 71}};
        for (int[] r : readings) {
            HtHeartRateItem item = new HtHeartRateItem();
            item.setDevice_id(DEVICE);
            item.setDate(day(r[0]));
            item.setTime(r[1]);
            item.setSecondsOfTime(r[1] * 60);
            item.setHeart_rate_data(r[2]);
            HtHeartRateItemDao.getInstance().save(item);
        }
        Activity heart = Robolectric.buildActivity(HeartDataAct.class, fromTile(HeartDataAct.class)).setup().get();
        ListView list = heart.findViewById(R.id.heart_listView);
        settle(list);

        assertEquals(3, list.getAdapter().getCount());
        assertEquals("88", text(row(list, 0), R.id.bmp));
        assertEquals("64", text(row(list, 1), R.id.bmp));
        assertEquals("71", text(row(list, 2), R.id.bmp));
        assertEquals(heart.getString(R.string.sync_heart), text(heart, R.id.tv_state));
    }

    @Test
    public void heartRateZonesOfANormalWeightUserCountFrom220MinusAge() {
        // 62 kg at 170 cm is a BMI of about 21.5, so the maximum is 220 - 30 = 190.
        Activity zones = Robolectric.buildActivity(HeartRateInfoAct.class).setup().get();

        assertEquals("95-133", text(zones, R.id.content_zhifang));
        assertEquals("133-152", text(zones, R.id.content_xinfei));
        assertEquals("152-171", text(zones, R.id.content_naxin));
    }

    @Test
    public void weeklyExerciseListsTheWeeksSessionsAndOpensARecord() throws Exception {
        // On the Sunday of the week the screen shows, whatever today is.
        String sunday = DateUtils.getWeekDates(DateUtils.getCurrentYear(), DateUtils.getCurrentWeekOfYear())[0];
        String[] ymd = sunday.split("-");
        HtSportTypeItemDao.getInstance().save(new HtSportTypeItem(DEVICE, "", 30, 4200, 0, 5000f, 360f, 250.0,
                sunday, ymd[0], Integer.parseInt(ymd[1]) + "", Integer.parseInt(ymd[2]) + "",
                "480", "510", DateUtils.getWeekOfYear(sunday), 1, 150, 132));
        Activity exercise = Robolectric.buildActivity(ProjectExcerciseAct.class, fromTile(ProjectExcerciseAct.class))
                .setup().get();
        ListView sessions = exercise.findViewById(R.id.excercise_lv);
        settle(sessions);

        assertEquals(1, sessions.getAdapter().getCount());
        assertEquals(View.VISIBLE, sessions.getVisibility());
        assertEquals("5.0", text(row(sessions, 0), R.id.sports_distance));
        assertEquals(exercise.getString(R.string.exercise_run), text(row(sessions, 0), R.id.sports_type));

        sessions.performItemClick(row(sessions, 0), 0, 0);
        Intent open = shadowOf(exercise).getNextStartedActivity();
        assertTrue(open.hasExtra("value"));
        Activity record = Robolectric.buildActivity(ExerciseRecord.class, open).setup().get();
        assertEquals("5.0 km", text(record, R.id.exercise_record_distance));
        assertEquals("132", text(record, R.id.exercise_record_heartnum));
        assertEquals("250", text(record, R.id.exercise_record_kcal_num));
        assertTrue(text(record, R.id.exercise_record_tile).startsWith(record.getString(R.string.exercise_run)));
    }
}
