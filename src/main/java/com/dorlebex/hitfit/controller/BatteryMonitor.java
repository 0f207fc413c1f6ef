package com.dorlebex.hitfit.controller;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.dorlebex.hitfit.utils.HitFitApplication;
import com.mediatek.leprofiles.bas.BatteryChangeListener;
import com.mediatek.wearable.WearableManager;

import java.util.UUID;

/**
 * The watch's standard Bluetooth LE profiles: the Battery Service (level, and the charging state
 * when the watch offers the Battery Power State) and the Immediate Alert Service used to make the
 * watch ring. The LE link to the watch is opened when needed and closed by release.
 */
public class BatteryMonitor {
    private static final String TAG = "BatteryMonitor";
    private static final UUID BATTERY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    private static final UUID BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    private static final UUID BATTERY_POWER_STATE = UUID.fromString("00002a1a-0000-1000-8000-00805f9b34fb");
    private static final UUID IMMEDIATE_ALERT_SERVICE = UUID.fromString("00001802-0000-1000-8000-00805f9b34fb");
    private static final UUID ALERT_LEVEL = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static BatteryChangeListener listener;
    private static BluetoothGatt gatt;
    private static boolean servicesReady = false;
    private static boolean plugged = false;
    // Alert level waiting for the link: 0 none, 1 mild, 2 high; -1 when nothing waits.
    private static int pendingAlert = -1;

    private static final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                synchronized (BatteryMonitor.class) {
                    if (gatt == g) {
                        servicesReady = false;
                        gatt = null;
                    }
                }
                g.close();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.w(TAG, "service discovery failed: " + status);
                return;
            }
            synchronized (BatteryMonitor.class) {
                servicesReady = true;
            }
            // An alert asked for before the link was up goes first; the battery follows in
            // onCharacteristicWrite, since the link takes one request at a time.
            if (!writePendingAlert(g)) {
                readBattery(g);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (ALERT_LEVEL.equals(c.getUuid())) {
                readBattery(g);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            if (BATTERY_POWER_STATE.equals(c.getUuid())) {
                readPowerState(c);
                BluetoothGattService service = g.getService(BATTERY_SERVICE);
                if (service != null && service.getCharacteristic(BATTERY_LEVEL) != null) {
                    g.readCharacteristic(service.getCharacteristic(BATTERY_LEVEL));
                }
            } else if (BATTERY_LEVEL.equals(c.getUuid())) {
                reportLevel(c);
                subscribe(g, c);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            if (BATTERY_LEVEL.equals(c.getUuid())) {
                reportLevel(c);
            }
        }
    };

    /**
     * Keeps the listener for battery changes and opens the LE link when the watch is connected.
     */
    public static synchronized void register(BatteryChangeListener batteryListener) {
        listener = batteryListener;
        connect();
    }

    public static synchronized void unregister() {
        listener = null;
        release();
    }

    /**
     * Closes the LE link; the listener stays registered for the next link.
     */
    public static synchronized void release() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        servicesReady = false;
        pendingAlert = -1;
    }

    /**
     * Writes the Immediate Alert level (0 stops, 2 rings the watch). Without a ready link the level
     * waits until the link is up.
     */
    public static synchronized void setFindMeMode(int level) {
        pendingAlert = level;
        if (gatt != null && servicesReady) {
            writePendingAlert(gatt);
        } else {
            connect();
        }
    }

    private static synchronized void connect() {
        if (gatt != null || !WearableManager.getInstance().isAvailable()) {
            return;
        }
        BluetoothDevice device = WearableManager.getInstance().getLERemoteDevice();
        if (device == null) {
            return;
        }
        gatt = device.connectGatt(HitFitApplication.getInstance(), false, callback);
    }

    private static synchronized boolean writePendingAlert(BluetoothGatt g) {
        if (pendingAlert < 0) {
            return false;
        }
        BluetoothGattService service = g.getService(IMMEDIATE_ALERT_SERVICE);
        BluetoothGattCharacteristic c = service == null ? null : service.getCharacteristic(ALERT_LEVEL);
        int level = pendingAlert;
        pendingAlert = -1;
        if (c == null) {
            Log.w(TAG, "watch has no immediate alert service");
            return false;
        }
        c.setValue(new byte[]{(byte) level});
        c.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        return g.writeCharacteristic(c);
    }

    private static void readBattery(BluetoothGatt g) {
        BluetoothGattService service = g.getService(BATTERY_SERVICE);
        if (service == null) {
            return;
        }
        // The power state (charging or not) is read first when the watch has it.
        BluetoothGattCharacteristic power = service.getCharacteristic(BATTERY_POWER_STATE);
        BluetoothGattCharacteristic level = service.getCharacteristic(BATTERY_LEVEL);
        if (power != null) {
            g.readCharacteristic(power);
        } else if (level != null) {
            g.readCharacteristic(level);
        }
    }

    private static void subscribe(BluetoothGatt g, BluetoothGattCharacteristic c) {
        BluetoothGattDescriptor config = c.getDescriptor(CLIENT_CONFIG);
        if (config == null) {
            return;
        }
        g.setCharacteristicNotification(c, true);
        config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        g.writeDescriptor(config);
    }

    /**
     * Battery Power State: bits 4-5 are the charge state, 3 meaning charging.
     */
    private static synchronized void readPowerState(BluetoothGattCharacteristic c) {
        Integer state = c.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        plugged = state != null && ((state >> 4) & 0x03) == 3;
    }

    private static void reportLevel(BluetoothGattCharacteristic c) {
        Integer level = c.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        BatteryChangeListener current;
        boolean charging;
        synchronized (BatteryMonitor.class) {
            current = listener;
            charging = plugged;
        }
        if (current != null) {
            current.onBatteryValueChanged(level == null ? -1 : level, charging);
        }
    }
}
