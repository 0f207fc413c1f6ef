package com.dorlebex.hitfit.mainpage;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.TestWatch;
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
}
