package com.dorlebex.hitfit.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.TestWatch;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.sync.DataCmdFactory;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.watches.DeviceConfig;
import com.dorlebex.hitfit.watches.constanst.DeviceTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVibrator;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** J28, J29 and the watch's unit and time-format settings: lines the watch starts, as MainService hands them to the dispatcher. */
@RunWith(RobolectricTestRunner.class)
public class WatchCmdDispatcherTest {

    private final TestWatch watch = new TestWatch();
    private final HitFitApplication app = HitFitApplication.getInstance();

    @Before
    public void setUp() {
        TestHosts.useAppServer();
        watch.start();
        watch.connect();
        watch.says(TestWatch.DEVICE_INFO);
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        watch.stop();
    }

    @Test
    public void findPhoneVibratesFiveSecondsOrUntilTheWatchStopsIt() {
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        watch.says("SET,40,1");
        assertTrue(vibrator.isVibrating());
        assertEquals(5000, vibrator.getMilliseconds());
        ShadowLooper.idleMainLooper(5600, TimeUnit.MILLISECONDS);
        assertTrue(vibrator.isCancelled());

        ShadowVibrator.reset();
        watch.says("SET,40,1");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        watch.says("SET,40,0");
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse(vibrator.isVibrating());
        assertTrue(vibrator.isCancelled());
    }

    @Test
    public void profileFromTheWatchReplacesTheSessionsGoalsAndBody() {
        watch.says("SET,10,9000|1|180|80|6000|400|1800|1985-06-15");
        Session session = app.getSession();
        assertEquals(9000, session.getTargetSteps());
        assertEquals("0", session.getSex());
        assertEquals("180", session.getHeight());
        assertEquals("80", session.getWeight());
        assertEquals(6000, session.getDistanceGoal());
        assertEquals(400, session.getCalGoal());
        assertEquals(1800, session.getTimeGoal());
        assertEquals("1985-06-15", session.getBirth());
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1985), session.getAge());
    }

    @Test
    public void unitsAndTimeFormatSetOnTheWatchAreStored() {
        watch.says("SET,35,1|1");
        assertEquals("UNIT_IMPERIAL", PreferenceUtils.getString(app, "UNIT_SETTING", ""));
        assertTrue(PreferenceUtils.getBoolean(app, PrefKeys.settingTemperature, false));
        watch.says("SET,45,0|0");
        assertEquals("TIME_12_HOUR", PreferenceUtils.getString(app, "TIME_FORMATS", ""));
    }

    @Test
    public void goalAndBodySentToAn018BandArePipeSeparated() {
        DeviceConfig.getInstance().setDeviceType(DeviceTypeEnum.DEVICE_018S);
        Session session = app.getSession();
        session.setTargetSteps(9000);
        session.setHeight("180");
        session.setWeight("80");
        app.setSession(session);
        DataCmdFactory.getCommand().setPSData();
        assertTrue(watch.heard().contains("PS,SET,9000|180|80"));
    }
}
