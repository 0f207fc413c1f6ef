/*
 * Listener for measurement results: raw anemometer text, three gyro angles, and current, maximum
 * and average GPS speed.
 */
package com.dorlebex.hitfit.anemograph.callback;

public interface MeasurementCallback {
    void onAnemometerCallBack(String value);
    void onGyroCallBack(double x, double y, double z);
    void onGPSCallBack(double speed, double maxSpeed, double averageSpeed);
}
