/*
 * Singleton hub that gathers three measurement streams and passes them to a MeasurementCallback:
 * text lines from a Bluetooth anemometer, gyro angles from SensorHelper, and GPS speeds from
 * LocationHelper. While active, it also forwards one of those streams to CommandSender; `mode`
 * picks which one. init() creates the helpers and links itself as the Bluetooth callback. So
 * init() has to run before start() or connectDevice(), both of which dereference those helpers.
 * stop() ends the sensor and location updates and resets the GPS statistics, but leaves the
 * Bluetooth link open; disconnect() closes that separately.
 */
package com.dorlebex.hitfit.anemograph.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import com.dorlebex.hitfit.anemograph.callback.MeasurementCallback;
import com.dorlebex.hitfit.anemograph.callback.SensorCallback;
import com.dorlebex.hitfit.utils.HitFitUtils;

import org.aiven.framework.controller.control.imp.Facede;
import org.aiven.framework.model.controlMode.imp.Notification;

public class AnemometerController implements LocationListener
, SensorCallback, AnemometerDataCallback {

    private LocationHelper locationHelper;
    private SensorHelper sensorHelper;
    private BluetoothConnectionManager bluetoothManager;
    private MeasurementCallback callback;
    /**
     * Created lazily by getInstance and shared by every caller afterwards.
     */
    private static AnemometerController instance = null;
    /**
     * Set by start() and cleared by stop(); forwarding to CommandSender happens only while this is
     * true.
     */
    boolean active = false;


    /**
     * Throttle period in milliseconds, shared by the Bluetooth reader, both SensorHelper callbacks
     * and GPS sending. It is static and not final, so changing it affects all four.
     */
    public static long UPDATE_INTERVAL = 1_200;


    public static AnemometerController getInstance(){
        if(instance == null)
            instance = new AnemometerController();
        return instance;
    }

    @Override
    public void onMagnetic(double value) {
        Log.d("dorlebex1", "onMagneticCallBack: " +value);
    }

    @Override
    public void onGyro(double x, double y, double z) {
        if(callback != null)
            callback.onGyroCallBack(x, y, z);
        if(isActive() && mode == 2){
            // Multiplying by 57.29 turns the integrated radians into degrees, and % 360 wraps
            // them. Java's % keeps the sign, so -7 rad gives -401.03 and then -41.03, not 318.97.
            CommandSender.getInstance().sendGyro((x * 57.29) % 360, (y * 57.29) % 360, (57.29 * z) % 360);
        }
        Log.d("dorlebex1", "onGyroCallBack: " + x + "  " + y + "  " + z);
    }

    @Override
    public void onConnectChange(int state) {
        // Posts the new link state (0 offline, 1 online, as set by BluetoothConnectionManager) on
        // the Facede notification bus.
        Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 1048660, state));
        Log.d("dorlebex1", "onConnectChange: " + state);
    }


    /**
     * Needs init() first. The sensor callback is attached only after sensorHelper.start, and
     * SensorHelper drops events while its callback is null.
     */
    public void start(Context context){
        active = true;
        locationHelper.start(context, this);
        sensorHelper.start(context);
        sensorHelper.setCallback(this);
    }

    public void setCallback(MeasurementCallback callback) {
        this.callback = callback;
    }

    public void connectDevice(String address) {
        // Lấy đối tượng BluetoothDevice từ BluetoothAdapter dựa trên địa chỉ MAC
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getRemoteDevice rejects a malformed MAC string with IllegalArgumentException.
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);

        // Ignored if a reader thread already exists; disconnect() must clear it first.
        bluetoothManager.connect(device);
    }

    public void init() {
        locationHelper = new LocationHelper();
        sensorHelper = new SensorHelper();
        bluetoothManager = new BluetoothConnectionManager();
        bluetoothManager.setCallback(this);
    }

    /**
     * 1 forwards wind pairs, 2 forwards gyro angles, 3 forwards GPS speeds; 0 (the default) or any
     * other value forwards nothing.
     */
    int mode;
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onData(String data) {
        if(!HitFitUtils.isNullOrEmpty(data) && callback != null)
            callback.onAnemometerCallBack(data);
        if(isActive() && mode == 1){
            // The line must have at least four comma-separated fields; fields 1 and 3 form the
            // pair. For example, "A,3.2,B,180" sends 3.2 and 180.0.
            String[] dataArray = data.split(",");
            if(dataArray.length > 3) {
                try {
                    CommandSender.getInstance().sendWindPair(Double.parseDouble(dataArray[1]), Double.parseDouble(dataArray[3]));
                } catch (NumberFormatException e) {
                    Log.d("dorlebex1", "onData: not a wind pair: " + data);
                }
            }
        }
        Log.d("dorlebex1", "onDataCallBack: " +data);
    }

    public void stop() {
        active = false;
        // Resetting these makes the next start() compute maximum and average speed from scratch.
        averageSpeed = 0;
        speedCount = 0;
        speedSum = 0;
        maxSpeed = 0;
        if(locationHelper != null)
            locationHelper.stop();
        if(sensorHelper != null)
            sensorHelper.stop();
    }
    public void disconnect() {
        if(bluetoothManager != null && bluetoothManager.isConnected())
            bluetoothManager.disconnect();
    }

    public boolean isConnected(){
        if(bluetoothManager != null)
            return bluetoothManager.isConnected();
        return false;
    }


    /**
     * Running totals behind averageSpeed, cleared by stop(). Location.getSpeed is in metres per
     * second.
     */
    double speedSum;
    double speedCount;
    double averageSpeed = 0;
    double maxSpeed = 0;
    public boolean isActive() {
        return active;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            speedSum += location.getSpeed();
            speedCount += 1;
            averageSpeed = speedSum/speedCount;
            // Using <= means an equal speed also rewrites the maximum, which does no harm.
            if(maxSpeed <= location.getSpeed())
                maxSpeed = location.getSpeed();
            if(callback != null){
                // Dividing metres per second by 0.514 gives knots; for example, 5.14 m/s becomes
                // 10.0.
                callback.onGPSCallBack(location.getSpeed()/0.514, maxSpeed/0.514, averageSpeed/0.514);
            }
            if(isActive() && mode == 3){
                // At most one GPS send per UPDATE_INTERVAL. Math.abs means a clock jump backwards
                // by more than the interval also allows a send.
                if(Math.abs(System.currentTimeMillis() - lastGpsSendTime) > UPDATE_INTERVAL){
                    CommandSender.getInstance().sendGps(location.getSpeed()/0.514, maxSpeed/0.514, averageSpeed/0.514);
                    lastGpsSendTime = System.currentTimeMillis();
                }
            }
        }
    }

    long lastGpsSendTime = 0;
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d("dorlebex1", "onStatusChanged: " + provider);
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
