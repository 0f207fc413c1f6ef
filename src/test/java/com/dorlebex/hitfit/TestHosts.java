package com.dorlebex.hitfit;

import android.Manifest;

import appserver.AppServer;

import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.PrefKeys;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.watches.DeviceConfig;
import com.dorlebex.hitfit.watches.constanst.DeviceTypeEnum;
import com.mediatek.wearable.WearableManager;

import org.robolectric.shadows.ShadowLooper;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import java.lang.reflect.Field;

/** The hosts the app talks to, as tests play them: the app server replacement on this machine. */
public final class TestHosts {

    private static AppServer server;

    private TestHosts() {
    }

    /** Starts the server replacement once per test run and points the app's server settings at it. */
    public static synchronized AppServer useAppServer() {
        if (server == null) {
            try {
                server = AppServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.addCity(new AppServer.City("2643743", "London", "United Kingdom", 51.51, -0.13, 11,
                    "101,Cloudy,18,11,1012", "305,Light rain,16,10,1008", "100,Sunny,21,12,1016"));
        }
        HitFitApplication app = HitFitApplication.getInstance();
        PreferenceUtils.putString(app, PrefKeys.postUrlNormal, server.baseUrl());
        PreferenceUtils.putString(app, PrefKeys.postUrlReport, server.baseUrl());
        PreferenceUtils.putString(app, PrefKeys.geoApiUrl, server.baseUrl());
        com.adups.iport.a_2.baseUrl = server.baseUrl();
        interfaces.heweather.com.interfacesmodule.view.HeWeather.baseUrl = server.baseUrl();
        enableButterKnifeClicks();
        return server;
    }

    /** ButterKnife takes a click only after the main looper ran the re-enable its last click posted; a looper reset drops that. */
    static void enableButterKnifeClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The phone after a finished guide and consent, its splash permissions granted, bound to an SW02 watch that is not connected. */
    public static HitFitApplication guideDoneWithSw02(String deviceId) {
        HitFitApplication app = HitFitApplication.getInstance();
        useAppServer();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        WearableManager.getInstance().disconnect();
        PreferenceUtils.putBoolean(app, PrefKeys.authorization, true);
        PreferenceUtils.putBoolean(app, PrefKeys.guideSettingDone, true);
        DeviceConfig.getInstance().setDeviceType(DeviceTypeEnum.DEVICE_SW02);
        app.setBluetoothDeviceId(deviceId);
        return app;
    }

    /** Waits (bounded) for work on other threads, such as the server's answers, letting the main looper's clock run. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
