package com.dorlebex.hitfit.fota.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.UUID;

/**
 * The LE (GATT) link UpdateService binds for a FOTA 4.0 update. Link changes, discovered services
 * and read characteristics are broadcast inside the app as com.example.bluetooth.le.ACTION_*;
 * a read value comes with EXTRA_UUID and EXTRA_INFO (the value as text).
 */
public class BluetoothLeService extends Service {
    private static final String TAG = BluetoothLeService.class.getSimpleName();
    private static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    private static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    private static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    private static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    private static final String EXTRA_UUID = "com.example.bluetooth.le.EXTRA_UUID";
    private static final String EXTRA_INFO = "com.example.bluetooth.le.EXTRA_INFO";

    private final IBinder binder = new LocalBinder();
    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;
    private String deviceAddress;
    private Handler handler;
    private OnDataWriteListener writeListener;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    /**
     * Told on the handler's thread when a characteristic write finished.
     */
    public interface OnDataWriteListener {
        void onDataWrite(int status);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.i(TAG, "connected, discovering services");
                broadcast(new Intent(ACTION_GATT_CONNECTED));
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i(TAG, "disconnected");
                broadcast(new Intent(ACTION_GATT_DISCONNECTED));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcast(new Intent(ACTION_GATT_SERVICES_DISCOVERED));
            } else {
                Log.w(TAG, "service discovery failed: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Intent intent = new Intent(ACTION_DATA_AVAILABLE);
                intent.putExtra(EXTRA_UUID, c.getUuid().toString());
                byte[] value = c.getValue();
                intent.putExtra(EXTRA_INFO, value == null ? "" : new String(value).trim());
                broadcast(intent);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, final int status) {
            final OnDataWriteListener listener = writeListener;
            if (listener == null) {
                return;
            }
            Runnable notify = new Runnable() {
                @Override
                public void run() {
                    listener.onDataWrite(status);
                }
            };
            if (handler != null) {
                handler.post(notify);
            } else {
                notify.run();
            }
        }
    };

    private void broadcast(Intent intent) {
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setOnDataWriteListener(OnDataWriteListener listener) {
        writeListener = listener;
    }

    /**
     * False when the phone has no Bluetooth adapter.
     */
    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null) {
            Log.e(TAG, "no Bluetooth adapter");
            return false;
        }
        return true;
    }

    /**
     * Opens the link to the watch at address; a second call for the same address reuses the link.
     */
    public boolean connect(String address) {
        if (adapter == null || address == null) {
            return false;
        }
        if (gatt != null && address.equals(deviceAddress)) {
            return gatt.connect();
        }
        BluetoothDevice device;
        try {
            device = adapter.getRemoteDevice(address);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "bad address " + address);
            return false;
        }
        close();
        gatt = device.connectGatt(this, false, gattCallback);
        deviceAddress = address;
        return gatt != null;
    }

    public BluetoothGattService getGattService(String uuid) {
        return gatt == null ? null : gatt.getService(UUID.fromString(uuid));
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (gatt != null && characteristic != null) {
            gatt.readCharacteristic(characteristic);
        }
    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (gatt == null || characteristic == null) {
            return false;
        }
        characteristic.setValue(value);
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        return gatt.writeCharacteristic(characteristic);
    }

    private void close() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        close();
        return super.onUnbind(intent);
    }
}
