/*
 * Reads the gyroscope, accelerometer and magnetometer through one handler at UI rate. Gyro rates
 * are integrated over event timestamps into cumulative angles in radians, sent through onGyro. The
 * latest accelerometer and magnetometer readings are combined into a rotation matrix whose azimuth
 * goes through onMagnetic. Each of the two outputs is throttled separately to one call per
 * UPDATE_INTERVAL. Angles only accumulate; nothing resets them between stop() and start().
 */
package com.dorlebex.hitfit.anemograph.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dorlebex.hitfit.anemograph.callback.SensorCallback;

public class SensorHelper {

    private SensorManager sensorManager;
    private Sensor gyroscope = null;
    private Sensor accelerometer = null;
    private Sensor magneticSensor = null;

    SensorCallback callback;

    private double angleX;
    private double angleY;
    private double angleZ;
    private double deltaTime;
    private long lastTimestamp;

    private float[] accelValues;
    private float[] magValues;
    /**
     * Azimuth in radians from getOrientation, in the range -π to π.
     */
    private float azimuth;

    private SensorHandler handler;

    private double RAD_TO_DEG = 57.29577951308232;

    long lastGyroTime;
    long lastOrientationTime;
    public void stop(){
        if(sensorManager != null)
            sensorManager.unregisterListener(handler);
    }
    public void start(Context context){
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // Cảm biến la bàn
            magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

            // A new handler is made on each start(); stop() unregisters the one stored here.
            handler = new SensorHandler();

            if (gyroscope != null) {
                sensorManager.registerListener(handler, gyroscope, SensorManager.SENSOR_DELAY_UI);
            }
            if (accelerometer != null) {
                sensorManager.registerListener(handler, accelerometer, SensorManager.SENSOR_DELAY_UI);
            }
            if (magneticSensor != null) {
                sensorManager.registerListener(handler,
                        magneticSensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }
    private class SensorHandler implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if(event.sensor.getType() == Sensor.TYPE_GYROSCOPE){
                double x = event.values[0];
                double y = event.values[1];
                double z = event.values[2];
                // Converts nanoseconds to seconds. On the first gyro event lastTimestamp is 0, so
                // this becomes the whole timestamp.
                deltaTime = (event.timestamp - lastTimestamp) * 1e-9f;
                lastTimestamp = event.timestamp;
                // lastTimestamp already holds this event's time, so the expression is zero only
                // when the previous timestamp was 0. That skips the first gyro event, whose huge
                // deltaTime would corrupt the angles, and uses it only as a baseline.
                if ((deltaTime - (lastTimestamp * 1e-9f)) != 0) {
                    // Tính toán góc quay
                    angleY += y * deltaTime;
                    // Rate times elapsed time adds the turned angle; for example, 0.5 rad/s over
                    // 0.066 s adds 0.033 rad.
                    angleX += x * deltaTime; // Tích phân tốc độ quay để tính toán góc
                    angleZ += z * deltaTime; // Tích phân tốc độ quay để tính toán góc
                    if(callback != null){
                        // Angles still accumulate on every event; only the report is throttled.
                        if(Math.abs(lastGyroTime - System.currentTimeMillis()) > AnemometerController.UPDATE_INTERVAL){
                            lastGyroTime = System.currentTimeMillis();
                            callback.onGyro(angleX, angleY, angleZ);
                        }
                    }
                }
            }
            if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER){
                accelValues = event.values;
            }
            if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD){
                magValues = event.values;
            }
            // Once both readings exist, every later event of any type, gyro included, recomputes
            // the orientation.
            if (accelValues != null && magValues != null) {
                float rotationMatrix[] = new float[9];
                float inclinationMatrix[] = new float[9];
                boolean success = SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, accelValues, magValues);
                // When the readings cannot yield a rotation matrix, no heading is reported for
                // this event.
                if (success) {
                    float orientation[] = new float[3];
                    SensorManager.getOrientation(rotationMatrix, orientation);
                    // orientation contains: azimuth, pitch and roll
                    azimuth = orientation[0];
                    if(callback != null){
                        if(Math.abs(lastOrientationTime - System.currentTimeMillis()) > AnemometerController.UPDATE_INTERVAL){
                            lastOrientationTime = System.currentTimeMillis();
                            callback.onMagnetic(azimuth);
                        }
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    /**
     * Takes the concrete AnemometerController but stores it as a SensorCallback.
     */
    public void setCallback(AnemometerController callback) {
        this.callback = callback;
    }
}
