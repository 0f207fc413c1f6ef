package com.dorlebex.hitfit;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.dorlebex.hitfit.service.MainService;
import com.dorlebex.hitfit.service.find_me.FindMeUtil;
import com.dorlebex.hitfit.sync.DataCmdFactory;
import com.dorlebex.hitfit.watches.DeviceConfig;
import com.mediatek.wearable.WearableManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The watch as tests play it: MainService joins the stand-in link, the watch connects, speaks lines and hears commands. */
public final class TestWatch {

    public static final String ADDRESS = "AA:BB:CC:DD:EE:FF";
    /** A SW02 watch's answer to GET,0: one day of steps and one night of sleep waiting, battery 80. */
    public static final String DEVICE_INFO = "GET,0,2502,2.0.1,1|240|240,1|0|8000|1|175|70|5000|300|60|1990-01-01,"
            + "1|0|22:00|07:00,0,0,0,80," + ADDRESS + ",SW02_1.0,0";

    private ServiceController<MainService> service;

    /** Forgets what earlier tests left in the app's singletons, then starts MainService as SplashAct does. */
    public TestWatch start() {
        WearableManager link = WearableManager.getInstance();
        link.disconnect();
        link.clearSentData();
        DeviceConfig.getInstance().reset();
        DataCmdFactory.current = null;
        FindMeUtil.getInstance().setCmd(true);
        TestHosts.enableButterKnifeClicks();
        service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        return this;
    }

    public void stop() {
        ShadowLooper.idleMainLooper();
        if (service != null) {
            service.destroy();
        }
        WearableManager.getInstance().disconnect();
    }

    public BluetoothDevice device() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
    }

    public void connect() {
        WearableManager.getInstance().setRemoteDevice(device());
        WearableManager.getInstance().connect();
        ShadowLooper.idleMainLooper();
    }

    /** One line from the watch on the pedometer channel; returns how many controllers took it. */
    public int says(String line) {
        int taken = WearableManager.getInstance().deliverFromWatch("kct_pedometer", line.getBytes());
        ShadowLooper.idleMainLooper();
        return taken;
    }

    /** The payloads the watch received on the pedometer pipe, oldest first. */
    public List<String> heard() {
        List<String> lines = new ArrayList<>();
        for (WearableManager.SentData sent : WearableManager.getInstance().getSentData()) {
            if ("AlarmController".equals(sent.tag)) {
                lines.add(new String(sent.data));
            }
        }
        return lines;
    }

    /** Waits (bounded) until the watch has heard line, letting the main looper's clock run; true if it did. */
    public boolean awaitHeard(String line) throws InterruptedException {
        for (int i = 0; i < 100 && !heard().contains(line); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return heard().contains(line);
    }
}
