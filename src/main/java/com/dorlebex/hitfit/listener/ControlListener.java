/*
 * Contract for receiving an integer state change and a reset event.
 */
package com.dorlebex.hitfit.listener;

public interface ControlListener {
    public void onStateChange(int state);
    public void onReset();
}
