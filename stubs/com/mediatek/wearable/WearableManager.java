package com.mediatek.wearable;

import android.app.ActivityThread;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the vendor's watch SDK: the phone's link to the watch. It keeps the remote device,
 * the connection state, the working mode and the registered controllers, and tells the registered
 * WearableListeners of each change. There is no radio: connect() to a set device always succeeds.
 *
 * Runs and tests play the watch through the hook methods at the end: getSentData() lists what the
 * controllers sent, deliverFromWatch(tag, data) hands bytes "from the watch" to the controllers whose
 * receiver tags hold tag, deviceInRange(device) makes a device visible to scans (reported to the
 * scan callback and, as Android's discovery does, in a BluetoothDevice.ACTION_FOUND broadcast), and
 * deliverDeviceName(name) answers modifyDeviceName.
 */
public class WearableManager {
    private static final String TAG = "WearableManager";
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_DISCONNECTED = 5;

    private static WearableManager instance;

    private BluetoothDevice remoteDevice;
    private int connectState = STATE_NONE;
    private int workingMode = 0;
    private boolean scanning;
    private final List<WearableListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Controller> controllers = new CopyOnWriteArrayList<>();
    // State changes waiting to be told, so a listener that connects again from its callback
    // makes every listener see the changes in order.
    private final ArrayDeque<int[]> pendingChanges = new ArrayDeque<>();
    private boolean dispatching;

    // The watch side of the stand-in.
    private final List<SentData> sentData = new ArrayList<>();
    private final List<BluetoothDevice> devicesInRange = new ArrayList<>();
    private DeviceNameListener deviceNameListener;

    public static synchronized WearableManager getInstance() {
        if (instance == null) {
            instance = new WearableManager();
        }
        return instance;
    }

    private WearableManager() {
    }

    public boolean isAvailable() {
        return connectState == STATE_CONNECTED;
    }

    public int getWorkingMode() {
        return workingMode;
    }

    /**
     * Toggles between working modes 0 and 1.
     */
    public void switchMode() {
        workingMode = workingMode == 0 ? 1 : 0;
        for (WearableListener listener : listeners) {
            listener.onModeSwitch(workingMode);
        }
    }

    public BluetoothDevice getRemoteDevice() {
        return remoteDevice;
    }

    /**
     * The watch is one dual-mode device, so its LE side is the same device.
     */
    public BluetoothDevice getLERemoteDevice() {
        return remoteDevice;
    }

    public void setRemoteDevice(BluetoothDevice device) {
        if (device == null ? remoteDevice == null : device.equals(remoteDevice)) {
            return;
        }
        remoteDevice = device;
        for (WearableListener listener : listeners) {
            listener.onDeviceChange(device);
        }
    }

    /**
     * Connects to the remote device; without one nothing happens.
     */
    public void connect() {
        if (remoteDevice == null) {
            Log.w(TAG, "connect: no remote device");
            return;
        }
        changeState(STATE_CONNECTED);
    }

    public void disconnect() {
        if (connectState == STATE_CONNECTED) {
            changeState(STATE_DISCONNECTED);
        }
    }

    /**
     * Starting a scan reports every device in range; while it runs, devices coming in range are
     * reported too.
     */
    public void scanDevice(boolean start) {
        List<BluetoothDevice> found;
        synchronized (this) {
            scanning = start;
            found = start ? new ArrayList<>(devicesInRange) : new ArrayList<BluetoothDevice>();
        }
        for (BluetoothDevice device : found) {
            reportScan(device);
        }
    }

    public void registerWearableListener(WearableListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterWearableListener(WearableListener listener) {
        listeners.remove(listener);
    }

    /**
     * Asks the watch to take a new name; the watch answers through deliverDeviceName.
     */
    public void modifyDeviceName(String name, DeviceNameListener listener) {
        deviceNameListener = listener;
        record(TAG, "modifyDeviceName", name.getBytes());
    }

    public void addController(Controller controller) {
        if (controller != null && !controllers.contains(controller)) {
            controllers.add(controller);
            controller.init();
        }
    }

    public void removeController(Controller controller) {
        if (controllers.remove(controller)) {
            controller.tearDown();
        }
    }

    private void changeState(int newState) {
        synchronized (this) {
            if (connectState == newState) {
                return;
            }
            pendingChanges.add(new int[]{connectState, newState});
            connectState = newState;
            if (dispatching) {
                return;
            }
            dispatching = true;
        }
        while (true) {
            int[] change;
            synchronized (this) {
                change = pendingChanges.poll();
                if (change == null) {
                    dispatching = false;
                    return;
                }
            }
            Log.d(TAG, "connect state " + change[0] + " -> " + change[1]);
            for (Controller controller : controllers) {
                controller.onConnectionStateChange(change[1]);
            }
            for (WearableListener listener : listeners) {
                listener.onConnectChange(change[0], change[1]);
            }
        }
    }

    private void reportScan(BluetoothDevice device) {
        for (WearableListener listener : listeners) {
            listener.onDeviceScan(device);
        }
        // The SDK's scan runs Android's discovery, which broadcasts each device it finds; the
        // stand-in has no radio, so every device comes with the same signal strength.
        ActivityThread.currentApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_NAME, device.getName())
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60));
    }

    // Called by Controller.send: the watch takes the bytes only while connected.
    void record(String tag, String cmd, byte[] data) {
        if (!isAvailable()) {
            Log.w(TAG, "send while not connected, dropped: " + tag + " " + cmd);
            return;
        }
        synchronized (sentData) {
            sentData.add(new SentData(tag, cmd, data));
        }
    }

    /**
     * One send to the watch: the sending controller's tag, the command string and the bytes.
     */
    public static final class SentData {
        public final String tag;
        public final String cmd;
        public final byte[] data;

        SentData(String tag, String cmd, byte[] data) {
            this.tag = tag;
            this.cmd = cmd;
            this.data = data == null ? new byte[0] : data.clone();
        }

        @Override
        public String toString() {
            return tag + " " + cmd.trim() + ": " + new String(data);
        }
    }

    /**
     * Stand-in hook: everything the watch has received, oldest first.
     */
    public List<SentData> getSentData() {
        synchronized (sentData) {
            return new ArrayList<>(sentData);
        }
    }

    /**
     * Stand-in hook: forgets what was sent so far.
     */
    public void clearSentData() {
        synchronized (sentData) {
            sentData.clear();
        }
    }

    /**
     * Stand-in hook: the watch sends data to the controllers whose receiver tags hold tag. Nothing
     * arrives while the link is down. Returns how many controllers got it.
     */
    public int deliverFromWatch(String tag, byte[] data) {
        if (!isAvailable()) {
            return 0;
        }
        int count = 0;
        for (Controller controller : controllers) {
            if (controller.receiverTags.contains(tag)) {
                controller.onReceive(data);
                count++;
            }
        }
        return count;
    }

    /**
     * Stand-in hook: a device comes in range and is reported to a running scan.
     */
    public void deviceInRange(BluetoothDevice device) {
        boolean report;
        synchronized (this) {
            if (!devicesInRange.contains(device)) {
                devicesInRange.add(device);
            }
            report = scanning;
        }
        if (report) {
            reportScan(device);
        }
    }

    /**
     * Stand-in hook: the watch reports its name after modifyDeviceName.
     */
    public void deliverDeviceName(String name) {
        DeviceNameListener listener = deviceNameListener;
        if (listener != null) {
            listener.notifyDeviceName(name);
        }
    }
}
