package com.dorlebex.hitfit.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.TestWatch;
import com.dorlebex.hitfit.mainpage.NewFragmentAct;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** J20, the watch's part: the weather the main page fetches goes on to a connected SW02 watch. */
@RunWith(RobolectricTestRunner.class)
public class WeatherToWatchTest {

    private final TestWatch watch = new TestWatch();
    private final HitFitApplication app = HitFitApplication.getInstance();
    private ActivityController<NewFragmentAct> main;

    @Before
    public void setUp() {
        TestHosts.useAppServer();
        PreferenceUtils.putBoolean(app, PrefKeys.authorization, true);
        app.latitude = 51.48;
        app.longtitude = -0.01;
        watch.start();
        watch.connect();
        watch.says(TestWatch.DEVICE_INFO);
    }

    @After
    public void tearDown() {
        main.destroy();
        watch.stop();
    }

    @Test
    public void threeDaysOfTheCitysWeatherAreSentInTheWatchsFiveSlots() throws Exception {
        main = Robolectric.buildActivity(NewFragmentAct.class, new Intent(app, NewFragmentAct.class)).setup();
        String weather = null;
        for (int i = 0; i < 100 && weather == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            for (String line : watch.heard()) {
                if (line.startsWith("WEATHER;")) {
                    weather = line;
                }
            }
        }
        assertNotNull(weather);
        String[] parts = weather.split(";");
        assertEquals("London", parts[1]);
        String[] slots = parts[2].split("\\|");
        assertEquals(5, slots.length);
        assertEquals(slots[1], slots[2]);
        assertEquals(slots[3], slots[4]);
    }
}
