/*
 * Receives a magnetic heading value and three integrated gyro angles.
 */
package com.dorlebex.hitfit.anemograph.callback;

public interface SensorCallback {
    void onMagnetic(double value);
    void onGyro(double x, double y, double z);

}
