package com.dorlebex.hitfit.scandevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;

import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.TestWatch;
import com.dorlebex.hitfit.mainpage.NewFragmentAct;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** J12: pairing a watch from the scan page. */
@RunWith(RobolectricTestRunner.class)
public class NewDeviceActTest {

    private final TestWatch watch = new TestWatch();
    private final HitFitApplication app = HitFitApplication.getInstance();
    private ActivityController<NewDeviceAct> page;

    @Before
    public void setUp() {
        TestHosts.useAppServer();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        watch.start();
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.destroy();
        }
        watch.stop();
    }

    @Test
    public void tappingAFoundWatchConnectsItAndReturnsToTheMainPage() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        page = Robolectric.buildActivity(NewDeviceAct.class).setup();
        BluetoothDevice found = watch.device();
        shadowOf(found).setName("SW02");
        shadowOf(found).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        WearableManager.getInstance().deviceInRange(found);
        ShadowLooper.idleMainLooper();

        ListView list = page.get().findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.bind_device).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(WearableManager.getInstance().isAvailable());
        assertEquals(TestWatch.ADDRESS, WearableManager.getInstance().getRemoteDevice().getAddress());
        assertEquals("SW02", app.getSession().getBluetoothDeviceName());
        Intent next = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(NewFragmentAct.class.getName(), next.getComponent().getClassName());
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void withBluetoothOffThePageOffersToSwitchItOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        page = Robolectric.buildActivity(NewDeviceAct.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        Intent next = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, next.getAction());
    }
}
