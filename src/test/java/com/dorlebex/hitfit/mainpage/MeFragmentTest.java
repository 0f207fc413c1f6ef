package com.dorlebex.hitfit.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.TestWatch;
import com.dorlebex.hitfit.utils.PageBrowseTracker;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.juowatch.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** J17: choosing the distance unit on the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    private final TestWatch watch = new TestWatch();
    private ActivityController<NewFragmentAct> main;

    @Before
    public void setUp() {
        TestHosts.useAppServer();
        watch.start();
        watch.connect();
        watch.says(TestWatch.DEVICE_INFO);
        main = Robolectric.buildActivity(NewFragmentAct.class).setup();
        main.get().findViewById(R.id.meButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        main.destroy();
        watch.stop();
    }

    @Test
    public void imperialUnitIsStoredShownAndSentToTheWatch() {
        main.get().findViewById(R.id.layout_unit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.unit_imperial).performClick();

        assertEquals("UNIT_IMPERIAL", PreferenceUtils.getString(HitFitApplication.getInstance(), "UNIT_SETTING", ""));
        assertEquals(main.get().getString(R.string.dialog_unit_imperial),
                ((TextView) main.get().findViewById(R.id.tv_unit)).getText().toString());
        assertEquals("SET,35,1|0", watch.heard().get(watch.heard().size() - 1));
    }

    @Test
    public void theMePageIsTrackedOnlyWhileShownAcrossAPause() {
        String me = main.get().getSupportFragmentManager().findFragmentByTag(NewFragmentAct.TAG_ME).toString();
        assertTrue(PageBrowseTracker.activeBrowses.containsKey(me));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.get().findViewById(R.id.homeButton).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.pause().resume();
        assertFalse(PageBrowseTracker.activeBrowses.containsKey(me));
    }
}
