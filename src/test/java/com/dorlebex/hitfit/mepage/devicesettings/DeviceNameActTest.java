package com.dorlebex.hitfit.mepage.devicesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.TestWatch;
import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.juowatch.R;
import com.mediatek.wearable.WearableManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** J14: renaming the watch from the device settings. */
@RunWith(RobolectricTestRunner.class)
public class DeviceNameActTest {

    private final TestWatch watch = new TestWatch();
    private final HitFitApplication app = HitFitApplication.getInstance();
    private ActivityController<SettingActivity> settings;
    private ActivityController<DeviceNameAct> page;

    @Before
    public void setUp() {
        TestHosts.useAppServer();
        watch.start();
        watch.connect();
        Session session = app.getSession();
        session.setBluetoothDeviceName("SW02");
        app.setSession(session);
        settings = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.get().findViewById(R.id.edit_device).performClick();
        Intent open = shadowOf(settings.get()).getNextStartedActivity();
        page = Robolectric.buildActivity(DeviceNameAct.class, open).setup();
    }

    @After
    public void tearDown() {
        page.destroy();
        settings.destroy();
        watch.stop();
    }

    @Test
    public void newNameGoesToTheWatchAndIsKeptOnceTheWatchReportsIt() {
        EditText name = page.get().findViewById(R.id.etName);
        assertEquals("SW02", name.getText().toString());
        name.setText("Runner");
        WearableManager.getInstance().clearSentData();
        page.get().findViewById(R.id.tv_Right).performClick();

        List<WearableManager.SentData> sent = WearableManager.getInstance().getSentData();
        assertEquals(1, sent.size());
        assertEquals("modifyDeviceName", sent.get(0).cmd);
        assertEquals("Runner", new String(sent.get(0).data));

        WearableManager.getInstance().deliverDeviceName("SW02");
        assertFalse(page.get().isFinishing());
        assertEquals("SW02", app.getSession().getBluetoothDeviceName());

        WearableManager.getInstance().deliverDeviceName("Runner");
        assertTrue(page.get().isFinishing());
        assertEquals("Runner", app.getSession().getBluetoothDeviceName());
    }
}
