package com.dorlebex.hitfit.mepage.devicesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorlebex.hitfit.TestHosts;
import com.dorlebex.hitfit.TestWatch;
import com.dorlebex.hitfit.scandevice.NewDeviceAct;
import com.dorlebex.hitfit.service.HTSettingSource;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** J13, J15-J19: the device settings of a bound SW02 watch. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final TestWatch watch = new TestWatch();
    private final HitFitApplication app = HitFitApplication.getInstance();
    private ActivityController<SettingActivity> settings;

    @Before
    public void setUp() {
        TestHosts.useAppServer();
        watch.start();
        watch.connect();
        watch.says(TestWatch.DEVICE_INFO);
        settings = Robolectric.buildActivity(SettingActivity.class).setup();
        WearableManager.getInstance().clearSentData();
    }

    @After
    public void tearDown() {
        settings.destroy();
        watch.stop();
    }

    @Test
    public void showsTheBatteryAndFirmwareTheWatchReported() {
        assertEquals("80%", text(R.id.Battery_percent));
        assertTrue(text(R.id.Firmware_version).endsWith("SW02_1.0"));
    }

    @Test
    public void sedentaryReminderSendsTheStoredIntervalWhenOnAndZeroWhenOff() {
        PreferenceUtils.putInt(app, PrefKeys.settingLongSit, 60);
        Dialog dialog = open(R.id.Setting_Sedentary);
        dialog.findViewById(R.id.open_sedentary).performClick();
        dialog.findViewById(R.id.save).performClick();
        assertEquals("SET,12,60", last());
        assertTrue(PreferenceUtils.getBoolean(app, PrefKeys.settingLongSitOpen, false));

        dialog = open(R.id.Setting_Sedentary);
        dialog.findViewById(R.id.open_sedentary).performClick();
        dialog.findViewById(R.id.save).performClick();
        assertEquals("SET,12,0", last());
        assertFalse(PreferenceUtils.getBoolean(app, PrefKeys.settingLongSitOpen, true));
    }

    @Test
    public void fahrenheitIsStoredShownAndSentWithTheDistanceUnit() {
        open(R.id.temperature_mode).findViewById(R.id.unit_imperial).performClick();
        assertTrue(PreferenceUtils.getBoolean(app, PrefKeys.settingTemperature, false));
        assertEquals(settings.get().getString(R.string.tem_f), text(R.id.tem_mode_value));
        assertEquals("SET,35,0|1", last());
    }

    @Test
    public void nearRangeIsStoredAndGivenToTheProximityAlert() {
        settings.get().findViewById(R.id.remind_phone).performClick();
        assertTrue(PreferenceUtils.getBoolean(app, PrefKeys.settingRemind, false));
        assertEquals(View.VISIBLE, settings.get().findViewById(R.id.Setting_Area).getVisibility());

        open(R.id.Setting_Area).findViewById(R.id.tv_center).performClick();
        assertEquals(90, PreferenceUtils.getInt(app, PrefKeys.settingArea, 0));
        assertEquals(settings.get().getString(R.string.distance_near), text(R.id.Area_value));
        WearableManager.SentData pxp = WearableManager.getInstance().getSentData()
                .get(WearableManager.getInstance().getSentData().size() - 1);
        assertEquals("pxp", pxp.cmd);
        assertEquals("0 0 1 90 0 5 500", new String(pxp.data));
    }

    @Test
    public void findWatchUsesTheWatchCommandOnlyAfterTheWatchAnsweredTheProbe() throws Exception {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(watch.heard().contains("SET,40,0"));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        settings.get().findViewById(R.id.Setting_Find_Device).performClick();
        assertFalse(watch.heard().contains("SET,40,1"));
        assertEquals(1, shadowOf(WearableManager.getInstance().getRemoteDevice()).getBluetoothGatts().size());

        watch.says("RET,SET,40,0");
        // The button reacts at most once per 800 ms.
        Thread.sleep(850);
        settings.get().findViewById(R.id.Setting_Find_Device).performClick();
        assertEquals("SET,40,1", last());
    }

    @Test
    public void findWatchOpensANewLinkAfterTheWatchDroppedTheOldOne() {
        // What the button does once the watch has not answered the probe.
        HTSettingSource.getIntance().sendFindDeviceCmd(true);
        List<BluetoothGatt> gatts = shadowOf(WearableManager.getInstance().getRemoteDevice()).getBluetoothGatts();
        int links = gatts.size();
        assertTrue(links > 0);
        // The watch drops its LE links by itself.
        for (BluetoothGatt gatt : gatts) {
            shadowOf(gatt).notifyConnection(TestWatch.ADDRESS);
            shadowOf(gatt).notifyDisconnection(TestWatch.ADDRESS);
        }

        HTSettingSource.getIntance().sendFindDeviceCmd(true);
        assertEquals(links + 1, gatts.size());
    }

    @Test
    public void unbindingDropsTheWatchAndOpensPairing() {
        settings.get().findViewById(R.id.Unbinding).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(WearableManager.getInstance().isAvailable());
        assertEquals(DeviceTypeEnum.DEVICE_UNKNOWN, DeviceConfig.getInstance().getDeviceType());
        Intent next = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(NewDeviceAct.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.get().isFinishing());
    }

    private Dialog open(int row) {
        ShadowLooper.idleMainLooper();
        settings.get().findViewById(row).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private String text(int id) {
        return ((TextView) settings.get().findViewById(id)).getText().toString();
    }

    private String last() {
        return watch.heard().get(watch.heard().size() - 1);
    }
}
