package com.dorlebex.hitfit.mepage.devicesettings.dial;

/**
 * EventBus event: the watch's reply fields to the digit-coordinate command (field 4 is "1" on
 * success).
 */
public class CoordinateEvent {
    private final String[] data;

    public CoordinateEvent(String[] data) {
        this.data = data;
    }

    public String[] getData() {
        return data;
    }
}
