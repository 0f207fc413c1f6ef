package com.dorlebex.hitfit.watches.datatrans;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.TestWatch;
import com.dorlebex.hitfit.mainpage.NewFragmentAct;
import com.dorlebex.hitfit.watches.DeviceConfig;
import com.dorlebex.hitfit.watches.constanst.DeviceTypeEnum;
import com.dorlebex.juowatch.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J31: a bound SW027 watch's live heart rate shows on the home page's heart tile. */
@RunWith(RobolectricTestRunner.class)
public class Sw027RealtimeHeartTest {

    /** A SW027 watch's answer to GET,0: protocol 2502, version 1.2, nothing waiting to sync, battery 80. */
    private static final String SW027_INFO = "GET,0,2502,1.2.0,1|240|240,0|0|8000|1|175|70,0|0|22:00|07:00,0,0,0,80,"
            + TestWatch.ADDRESS + ",SW027_1.0,0";

    private final TestWatch watch = new TestWatch();
    private ActivityController<NewFragmentAct> main;

    @Before
    public void setUp() {
        TestHosts.useAppServer();
        watch.start();
        watch.connect();
        watch.says(SW027_INFO);
        main = Robolectric.buildActivity(NewFragmentAct.class).setup();
    }

    @After
    public void tearDown() {
        main.destroy();
        watch.stop();
    }

    private String heartTile() {
        return ((TextView) main.get().findViewById(R.id.id_home_bottom_heart_rate)
                .findViewById(R.id.tv_item_heart_count)).getText().toString();
    }

    @Test
    public void liveHeartRateLineUpdatesTheHeartTile() {
        assertEquals(DeviceTypeEnum.DEVICE_SW027, DeviceConfig.getInstance().getDeviceType());
        watch.says("SEND,12,95");
        assertEquals("95 bmp", heartTile());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.id_home_bottom_heart_rate)
                .findViewById(R.id.tv_item_heart_time).getVisibility());
        watch.says("SEND,12,--");
        assertEquals("95 bmp", heartTile());
    }
}
