package com.dorlebex.hitfit.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import appserver.AppServer;

import com.dorlebex.hitcommon.model.htModel.HtSportBase;
import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.TestWatch;
import com.dorlebex.hitfit.db.HtDeviceDao;
import com.dorlebex.hitfit.db.HtSleepBaseDao;
import com.dorlebex.hitfit.db.HtSportBaseDao;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.scandevice.NewDeviceAct;
import com.dorlebex.hitfit.startpage.SplashAct;
import com.dorlebex.hitfit.utils.DateUtils;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.watches.DeviceConfig;
import com.dorlebex.hitfit.watches.constanst.DeviceTypeEnum;
import com.dorlebex.juowatch.R;
import com.mediatek.wearable.WearableManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** J11: the main page's sync button fetches the watch's data into the tables the home page reads. */
@RunWith(RobolectricTestRunner.class)
public class WatchSyncTest {

    private final TestWatch watch = new TestWatch();
    private ActivityController<NewFragmentAct> main;
    private String today;
    private String yesterday;

    @Before
    public void setUp() {
        TestHosts.useAppServer();
        Session session = HitFitApplication.getInstance().getSession();
        session.setTargetSteps(8000);
        session.setSex("0");
        session.setHeight("175");
        session.setWeight("70");
        HitFitApplication.getInstance().setSession(session);
        today = DateUtils.getTodayDate();
        yesterday = DateUtils.getYesterday(today);
        watch.start();
        main = Robolectric.buildActivity(NewFragmentAct.class).setup();
        watch.connect();
    }

    @After
    public void tearDown() {
        main.destroy();
        watch.stop();
    }

    @Test
    public void syncButtonBindsTheWatchAndStoresTodaysStepsAndLastNightsSleep() throws Exception {
        main.get().findViewById(R.id.addButton).performClick();
        assertTrue(watch.heard().contains("GET,0"));

        watch.says(TestWatch.DEVICE_INFO);
        assertEquals(TestWatch.ADDRESS, HitFitApplication.getInstance().getSession().getBluetoothDeviceId());
        assertTrue(HtDeviceDao.getInstance().getDeviceIdList().contains(TestWatch.ADDRESS));
        assertEquals(DeviceTypeEnum.DEVICE_SW02, DeviceConfig.getInstance().getDeviceType());

        assertTrue(watch.awaitHeard("GET,10"));
        watch.says("GET,10," + today + "|5000|3500|2100|3600");
        assertTrue(watch.heard().contains("RET,GET,10"));
        assertTrue(watch.awaitHeard("GET,12"));
        watch.says("GET,12," + yesterday + "|23:00|07:30");

        Map<String, Object> day = HtSportBaseDao.getInstance().getSportDataByDate(today, TestWatch.ADDRESS);
        assertEquals(5000, day.get(PrefKeys.steps));
        assertEquals(3500, day.get(PrefKeys.distance));
        assertEquals(210.0, (Double) day.get(PrefKeys.calories), 0.001);
        assertEquals(3600, day.get(PrefKeys.activeTime));
        assertNotNull(HtSleepBaseDao.getInstance().getByDateAndDeviceId(yesterday, TestWatch.ADDRESS));

        for (int i = 0; i < 100 && !"5000".equals(bigCount()); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("5000", bigCount());
    }

    @Test
    public void daysAreStoredOncePerDateOnlyFromABoundConnectedWatchAndOnlyForTheLastThirtyDays() {
        watch.says("GET,10," + today + "|4000|1|1|1");
        assertEquals(0, HtSportBaseDao.getInstance().getAllData().size());

        watch.says(TestWatch.DEVICE_INFO);
        WearableManager.getInstance().deliverFromWatch("kct_pedometer", ("GET,10," + today + "|4500|1|1|1").getBytes());
        WearableManager.getInstance().disconnect();
        ShadowLooper.idleMainLooper();
        assertEquals(0, HtSportBaseDao.getInstance().getAllData().size());

        watch.connect();
        watch.says("GET,10," + daysAgo(40) + "|7000|1|1|1," + today + "|5000|3500|2100|3600");
        watch.says("GET,10," + today + "|6500|4000|2500|4000");
        List<HtSportBase> days = HtSportBaseDao.getInstance().getAllData();
        assertEquals(1, days.size());
        assertEquals(today, days.get(0).getDate());
        assertEquals(6500, days.get(0).getTotal_steps());

        watch.says("GET,12," + yesterday + "|23:00|07:30");
        int firstNight = HtSleepBaseDao.getInstance().getDailySleepData(today).get(PrefKeys.totalSleep);
        watch.says("GET,12," + yesterday + "|22:00|09:00");
        assertEquals(1, HtSleepBaseDao.getInstance().getAllData().size());
        assertEquals(firstNight, (int) HtSleepBaseDao.getInstance().getDailySleepData(today).get(PrefKeys.totalSleep));
    }

    @Test
    public void aWorkoutWithFewerGpsPointsThanDetailsIsStillUploaded() throws Exception {
        AppServer server = TestHosts.useAppServer();
        TestHosts.guideDoneWithSw02(TestWatch.ADDRESS);
        // The splash has the workout tables made on a worker thread.
        Robolectric.buildActivity(SplashAct.class).setup();
        TestHosts.waitFor(() -> HitFitApplication.getInstance().getFinalDb()
                .findDbModelBySQL("select name from sqlite_master where name='ht_sport_type_item'") != null);
        watch.connect();
        watch.says(TestWatch.DEVICE_INFO);
        // The watch counts seconds on the local clock; an hour ago keeps this workout apart from other uploads.
        int start = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 1000) - 3600;
        watch.says("GET,18,1,1,1,1|0|0|" + start + "|" + (start + 120) + "|120|200|150|20|300|121|122|11,"
                + start + "|100|60|300|150|10|120|10," + (start + 60) + "|100|60|300|150|10|121|11,"
                + "9|" + start + "|116.401|39.911,0");

        TestHosts.waitFor(() -> {
            for (JSONObject upload : server.uploads("hitfit_sport_detail")) {
                if (upload.optInt("Start_time") == start) {
                    return true;
                }
            }
            return false;
        });
        for (JSONObject upload : server.uploads("hitfit_sport_detail")) {
            if (upload.optInt("Start_time") == start) {
                JSONArray points = upload.getJSONArray("Detail");
                assertEquals(1, points.length());
                assertEquals(116.401, points.getJSONObject(0).getDouble("Lon"), 0.0001);
                assertEquals(120, points.getJSONObject(0).getInt("Hr"));
            }
        }
    }

    @Test
    public void syncButtonWithoutAWatchSendsNothingAndOffersPairing() {
        WearableManager.getInstance().disconnect();
        main.get().findViewById(R.id.addButton).performClick();
        assertTrue(watch.heard().isEmpty());

        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(NewDeviceAct.class.getName(), next.getComponent().getClassName());
    }

    private static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    private String bigCount() {
        return ((TextView) main.get().findViewById(R.id.big_count)).getText().toString();
    }
}
