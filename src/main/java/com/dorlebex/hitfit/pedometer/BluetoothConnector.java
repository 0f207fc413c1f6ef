/*
 * Manages the phone-to-wearable link through the MediaTek WearableManager singleton, and keeps the
 * app session and the saved "lastDevice" preference in step with it. connectProfiles asks the
 * Bluetooth adapter for A2DP or headset proxies that are connected or connecting. profileListener
 * then takes the first connected device from that proxy, hands it to WearableManager and connects.
 * WearableManager reports link changes to onConnectChange, which drives onConnected and
 * onDisconnected; these flip the ready flag that the sync commands check before sending. reconnect
 * falls back to the bonded device whose address was saved in preferences, which loadLastDevice
 * reads into a cache.
 */
package com.dorlebex.hitfit.pedometer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.dorlebex.hitfit.model.Session;
import com.dorlebex.hitfit.service.find_me.FindMeUtil;
import com.dorlebex.hitfit.utils.HitFitApplication;
import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.utils.PreferenceUtils;
import com.dorlebex.hitfit.watches.DeviceConfig;
import com.dorlebex.hitfit.watches.constanst.DeviceTypeEnum;
import com.mediatek.wearable.WearableListener;
import com.mediatek.wearable.WearableManager;

import java.util.List;
import java.util.Set;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.model.controlMode.imp.Notification;

public class BluetoothConnector implements WearableListener {

    /**
     * Shared instance, created lazily by getInstance.
     */
    static BluetoothConnector instance;

    private boolean connected = false;

    /**
     * True from onConnected until onDisconnected; the DataCmd sync methods send only while it is
     * true, and checkConnection compares it with WearableManager.isAvailable to repair a missed
     * transition.
     */
    private boolean ready = false;

    /**
     * Cached copy of the "lastDevice" preference, refreshed by loadLastDevice after every
     * successful connect path.
     */
    private String lastDeviceAddress;

    /**
     * Bound to the looper of the thread that builds the singleton; onConnectChange uses it to
     * delay the find-watch call by 3 seconds.
     */
    Handler handler = new Handler();

    /**
     * Receives the proxies requested by connectProfiles; each proxy is closed once it has been
     * read, whichever branch is taken.
     */
    private BluetoothProfile.ServiceListener profileListener = new BluetoothProfile.ServiceListener() {

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // When WearableManager's working mode is not 0, switchMode is called before any device
            // is chosen.
            if (WearableManager.getInstance().getWorkingMode() != 0) {
                WearableManager.getInstance().switchMode();
            }

            if (proxy != null) {
                if (WearableManager.getInstance().isAvailable()) {
                    // If WearableManager is already available but its LE remote device is missing
                    // or disconnected on this profile, the proxy is released and no connection is
                    // attempted.
                    if (WearableManager.getInstance().getLERemoteDevice() == null ||
                            proxy.getConnectionState(WearableManager.getInstance()
                                    .getLERemoteDevice()) == BluetoothProfile.STATE_DISCONNECTED) {
                        BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
                        return;
                    }
                }

                List<BluetoothDevice> devices = proxy.getConnectedDevices();
                // Closed right after the device list is read, so the proxy is not held while
                // connecting.
                BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
                BluetoothDevice device = null;
                // A null or empty list ends here without connecting; when several devices are
                // connected, only the first one is used.
                if (devices != null && devices.size() > 0) {
                    device = devices.get(0);
                } else {
                    return;
                }

                // Same steps as connect(device), followed by storing the device name in the
                // session and saving its address as "lastDevice", which is then reloaded into the
                // cache.
                WearableManager.getInstance().setRemoteDevice(device);
                WearableManager.getInstance().connect();
                Session session = HitFitApplication.getInstance().getSession();
                session.setBluetoothDeviceName(WearableManager.getInstance().getRemoteDevice()
                        .getName());
                PreferenceUtils.put(HitFitApplication.getInstance(), "lastDevice", device.getAddress());
                loadLastDevice();
                HitFitApplication.getInstance().setSession(session);
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {

        }
    };

    public static BluetoothConnector getInstance() {
        if (instance == null) {
            instance = new BluetoothConnector();
        }
        return instance;
    }

    /**
     * Unpairs each bonded device whose address equals the session's Bluetooth device id, ignoring
     * case, so "aa:bb" matches "AA:BB"; release calls it after disconnecting.
     */
    private void removeBondedDevices() {
        Log.d("ContentValues", "removeBondDevice: ");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            Set<BluetoothDevice> devices = adapter.getBondedDevices();
            if (devices.size() > 0) {
                for (BluetoothDevice device : devices) {
                    Session session = HitFitApplication.getInstance().getSession();
                    Log.d("ContentValues", "removeBondDevice: " + session.getBluetoothDeviceId() + "  " + device.getAddress());
                    if (device.getAddress().toUpperCase()
                            .equals(session.getBluetoothDeviceId().toUpperCase())) {

                        HitFitUtils.unpairDevice(device);
                        Log.d("ContentValues", "removeBondDevice: success");
                    }
                }
            }
        }
    }

    /**
     * Case-sensitive exact match against the adapter's bonded devices; returns null for a null or
     * empty address, an empty bond list or no match.
     */
    public BluetoothDevice findBondedDevice(String address) {
        if (!HitFitUtils.isNullOrEmpty(address)) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            Set<BluetoothDevice> devices = adapter.getBondedDevices();
            if (devices.size() > 0) {
                for (BluetoothDevice device : devices) {
                    if (device.getAddress().equals(address)) {
                        return device;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only starts the connection; ready changes later, when onConnectChange reports the link
     * entering or leaving state 3.
     */
    public void connect(BluetoothDevice device) {
        WearableManager.getInstance().setRemoteDevice(device);
        WearableManager.getInstance().connect();
    }

    /**
     * A2DP and headset go through profileListener asynchronously, whereas a connected or
     * connecting profile number 6 triggers reconnect directly; a device with no adapter is skipped
     * entirely.
     */
    public void connectProfiles(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }

        if (adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED ||
                adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTING) {
            adapter.getProfileProxy(context, profileListener, BluetoothProfile.A2DP);
        }

        if (adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED ||
                adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTING) {
            adapter.getProfileProxy(context, profileListener, BluetoothProfile.HEADSET);
        }


        if (adapter.getProfileConnectionState(6) == BluetoothProfile.STATE_CONNECTED ||
                adapter.getProfileConnectionState(6) == BluetoothProfile.STATE_CONNECTING) {
            reconnect();
        }
    }

    public void setReady(boolean isReady) {
        ready = isReady;
    }

    public void registerListener() {
        WearableManager.getInstance().registerWearableListener(this);
    }

    public void startScan() {
        WearableManager.getInstance().scanDevice(true);
    }

    public void stopScan() {
        WearableManager.getInstance().scanDevice(false);
    }

    /**
     * Resets the device config, drops the link, then removes the bond with the session's device,
     * in that order.
     */
    public void release() {
        DeviceConfig.getInstance().reset();
        disconnect();
        removeBondedDevices();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Repairs a missed transition: available but not ready calls onConnected, unavailable but
     * ready calls onDisconnected, and a consistent state does nothing.
     */
    public void checkConnection() {
        if (WearableManager.getInstance().isAvailable()) {
            if (!isReady()) {
                onConnected();
            }
        } else {
            if (isReady()) {
                onDisconnected();
            }
        }
    }

    /**
     * Broadcasts code 1 on "CMD_PROJECT_PUBLIC", then records the remote device's name and
     * address; if one of those steps throws (for example on a null remote device), the error is
     * printed and ready is still set.
     */
    public void onConnected() {
        synchronized ("CONNECT_LOCK") {
            Session session = HitFitApplication.getInstance().getSession();
            try {
                Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC",
                        "", 1, null));
                session.setBluetoothDeviceName(WearableManager.getInstance().getRemoteDevice()
                        .getName());
                PreferenceUtils.put(HitFitApplication.getInstance(), "lastDevice",
                        WearableManager.getInstance().getRemoteDevice().getAddress());
            } catch (Exception e) {
                e.printStackTrace();
            }

            loadLastDevice();
            HitFitApplication.getInstance().setSession(session);
            connected = true;
            setReady(true);
        }
    }

    /**
     * Clears ready before broadcasting code 2, so sync requests stop being sent from this point.
     */
    public void onDisconnected() {
        synchronized ("CONNECT_LOCK") {
            setReady(false);
            Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC",
                    "", 2, null));
        }
    }

    /**
     * Acts only while the link is down and the device type is known; it does nothing if the saved
     * address is no longer among the bonded devices.
     */
    public void reconnect() {
        if (!WearableManager.getInstance().isAvailable() &&
                DeviceConfig.getInstance().getDeviceType() != DeviceTypeEnum.DEVICE_UNKNOWN) {
            Log.i("dorlebex1", "restartConnect: ");
            BluetoothDevice device = findBondedDevice(getLastDeviceAddress());
            if (device != null) {
                WearableManager.getInstance().setRemoteDevice(device);
                WearableManager.getInstance().connect();
                Session session = HitFitApplication.getInstance().getSession();
                session.setBluetoothDeviceName(WearableManager.getInstance().getRemoteDevice()
                        .getName());
                HitFitApplication.getInstance().setSession(session);
            }
        }
    }

    /**
     * Reloads from preferences when the cache is null or empty, so an address saved by another
     * path is picked up.
     */
    public String getLastDeviceAddress() {
        if (HitFitUtils.isNullOrEmpty(lastDeviceAddress)) {
            loadLastDevice();
        }
        return lastDeviceAddress;
    }

    public void loadLastDevice() {
        lastDeviceAddress = (String) PreferenceUtils.get(HitFitApplication.getInstance(),
                "lastDevice");
    }

    public void disconnect()
    {
        WearableManager.getInstance().disconnect();
    }


    /**
     * Only edges into or out of state 3 act, so repeated reports of the same state are ignored;
     * after connecting, findWatchTest runs on the handler 3000 ms later.
     */
    @Override
    public void onConnectChange(int oldModeState, int newModeState) {
        Log.d("ContentValues", "mainService onConnectChange old = " + oldModeState + " new = " + newModeState);
        // state 3 means the wearable link is connected
        if (oldModeState != 3 &&
                newModeState == 3) {
            getInstance().onConnected();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FindMeUtil.getInstance().findWatchTest();
                }
            }, 3000L);
        } else if (oldModeState == 3 &&
                newModeState != 3) {
            getInstance().onDisconnected();
        }
    }


    @Override
    public void onDeviceChange(BluetoothDevice device) {
    }

    @Override
    public void onDeviceScan(BluetoothDevice deviceInfo) {
    }

    @Override
    public void onModeSwitch(int newMode) {
        Log.d("ContentValues", "onModeSwitch newMode = " + newMode);
    }

}
