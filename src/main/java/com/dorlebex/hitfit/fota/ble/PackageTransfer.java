package com.dorlebex.hitfit.fota.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.dorlebex.hitfit.fota.ble.callback.TransferCallback;
import com.dorlebex.hitfit.fota.service.BluetoothLeService;
import com.dorlebex.hitfit.watches.DeviceConfig;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Writes a firmware file to the watch over the LE link (FOTA 4.0): the file goes in packets of
 * PACKET_SIZE bytes to the firmware characteristic, each packet after the watch confirmed the
 * previous one.
 */
public class PackageTransfer {
    private static final String TAG = "PackageTransfer";
    // A write without a larger MTU carries 20 bytes.
    private static final int PACKET_SIZE = 20;
    private static PackageTransfer instance;

    private BluetoothLeService bleService;
    private TransferCallback callback;
    private BluetoothGattCharacteristic dataCharacteristic;
    private byte[] firmware;
    private int offset;
    private int packetLength;

    public static synchronized PackageTransfer getInstance() {
        if (instance == null) {
            instance = new PackageTransfer();
        }
        return instance;
    }

    public void setBleService(BluetoothLeService bleService) {
        this.bleService = bleService;
    }

    /**
     * The watch reached over the LE link must run the firmware version the watch reported at
     * pairing (GET,0); otherwise the update is not for this watch.
     */
    public boolean checkDeviceInfo(String info) {
        String version = DeviceConfig.getInstance().getAddress();
        return info != null && version != null && !version.isEmpty()
                && info.trim().equalsIgnoreCase(version.trim());
    }

    public void sendPackage(String path, TransferCallback transferCallback) {
        callback = transferCallback;
        try {
            firmware = readFile(path);
        } catch (IOException e) {
            Log.e(TAG, "cannot read firmware " + path, e);
            finish(BluetoothGatt.GATT_FAILURE);
            return;
        }
        BluetoothGattService service = bleService == null ? null
                : bleService.getGattService(GattAttributes.FOTA_SERVICE.toString());
        dataCharacteristic = service == null ? null
                : service.getCharacteristic(GattAttributes.FOTA_DATA_CHARACTERISTIC);
        if (dataCharacteristic == null) {
            Log.e(TAG, "watch has no firmware service");
            finish(BluetoothGatt.GATT_FAILURE);
            return;
        }
        offset = 0;
        bleService.setOnDataWriteListener(new BluetoothLeService.OnDataWriteListener() {
            @Override
            public void onDataWrite(int status) {
                onPacketWritten(status);
            }
        });
        writeNextPacket();
    }

    private void writeNextPacket() {
        packetLength = Math.min(PACKET_SIZE, firmware.length - offset);
        byte[] packet = new byte[packetLength];
        System.arraycopy(firmware, offset, packet, 0, packetLength);
        if (!bleService.writeCharacteristic(dataCharacteristic, packet)) {
            finish(BluetoothGatt.GATT_FAILURE);
        }
    }

    private void onPacketWritten(int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            finish(status);
            return;
        }
        offset += packetLength;
        callback.onProgress(firmware.length, offset);
        if (offset >= firmware.length) {
            finish(BluetoothGatt.GATT_SUCCESS);
        } else {
            writeNextPacket();
        }
    }

    private void finish(int status) {
        if (bleService != null) {
            bleService.setOnDataWriteListener(null);
        }
        firmware = null;
        if (callback != null) {
            callback.onFinished(status);
        }
    }

    private static byte[] readFile(String path) throws IOException {
        if (path == null) {
            throw new IOException("no firmware downloaded");
        }
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
