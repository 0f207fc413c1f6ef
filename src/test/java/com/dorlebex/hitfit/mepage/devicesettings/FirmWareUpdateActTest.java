package com.dorlebex.hitfit.mepage.devicesettings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import appserver.AppServer;

import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.fota.service.BluetoothLeService;
import com.dorlebex.hitfit.fota.service.UpdateService;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.watches.DeviceConfig;
import com.dorlebex.hitfit.watches.constanst.DeviceTypeEnum;
import com.dorlebex.juowatch.R;
import com.mediatek.wearable.WearableManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** J22: the firmware update page checks the server, downloads the file, sends it to the watch and shows its progress. */
@RunWith(RobolectricTestRunner.class)
public class FirmWareUpdateActTest {

    private HitFitApplication app;
    private AppServer server;
    private WearableManager watch;

    @Before
    public void setUp() {
        app = HitFitApplication.getInstance();
        server = TestHosts.useAppServer();
        server.offerFirmware(null, null);
        watch = WearableManager.getInstance();
        watch.disconnect();
        watch.setRemoteDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        watch.connect();
        watch.clearSentData();
        DeviceConfig.getInstance().setDeviceType(DeviceTypeEnum.DEVICE_SW02);
        DeviceConfig.getInstance().setPairIndex(80);
        // The LE link service UpdateService binds, as the system would hand it over.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
                Robolectric.buildService(BluetoothLeService.class).create().get().onBind(null));
    }

    @After
    public void tearDown() {
        DeviceConfig.getInstance().reset();
    }

    /** Opens the page from the settings screen and builds the service it starts. */
    private ActivityController<FirmWareUpdateAct> openPage(ServiceController<?>[] service) {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_firmware_update).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        ActivityController<FirmWareUpdateAct> page = Robolectric.buildActivity(FirmWareUpdateAct.class, opened).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
        service[0] = Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return page;
    }

    private static String text(FirmWareUpdateAct page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private byte[] sentFirmware() {
        for (WearableManager.SentData data : watch.getSentData()) {
            if (data.cmd.equals("firmware 0")) {
                return data.data;
            }
        }
        return null;
    }

    @Test
    public void newFirmwareIsSentToTheWatchAndItsProgressShown() throws Exception {
        byte[] firmware = new byte[20000];
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) i;
        }
        server.offerFirmware("2.1.0", firmware);
        ServiceController<?>[] service = new ServiceController<?>[1];
        FirmWareUpdateAct page = openPage(service).get();
        TestHosts.waitFor(() -> page.findViewById(R.id.btn_update).isEnabled());
        assertEquals(app.getString(R.string.firmware_new_version, "2.1.0"), text(page, R.id.tv_update_state));

        page.findViewById(R.id.btn_update).performClick();
        TestHosts.waitFor(() -> sentFirmware() != null);
        assertArrayEquals(firmware, sentFirmware());

        watch.deliverFromWatch("fota_apk", "progress 40".getBytes());
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.message_updating), text(page, R.id.tv_update_state));
        assertEquals("40%", text(page, R.id.tv_update_progress));
        watch.deliverFromWatch("fota_apk", "progress 100".getBytes());
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.update_finish), text(page, R.id.tv_update_state));
        assertEquals(app.getString(R.string.ok), text(page, R.id.btn_update));
        service[0].destroy();
    }

    @Test
    public void aLowBatteryKeepsThePageClosedAndNoUpdateOnOfferShowsUpToDate() throws Exception {
        DeviceConfig.getInstance().setPairIndex(-1);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_firmware_update).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals(app.getString(R.string.update_battery_low), ShadowToast.getTextOfLatestToast());

        DeviceConfig.getInstance().setPairIndex(80);
        ServiceController<?>[] service = new ServiceController<?>[1];
        FirmWareUpdateAct page = openPage(service).get();
        TestHosts.waitFor(() -> page.findViewById(R.id.btn_update).isEnabled());
        assertEquals(app.getString(R.string.firmware_latest), text(page, R.id.tv_update_state));
        assertEquals(app.getString(R.string.check_version), text(page, R.id.btn_update));
        service[0].destroy();
    }
}
