package com.dorlebex.hitfit.controller;

import com.mediatek.wearable.Controller;

/**
 * The phone-to-watch pipe for the pedometer commands. PedometerCommand.relayBytes splits each
 * framed command into its header ("KCT_PEDOMETER kct_pedometer 0 0 <len> ") and its payload and
 * hands both to send. Replies come back through SportDataController.
 */
public class AlarmController extends Controller {
    private static final String TAG = "AlarmController";
    private static AlarmController instance;

    private AlarmController() {
        // Type 9 is the SDK's string-command channel, the same the music controller uses.
        super(TAG, 9);
    }

    public static synchronized AlarmController getInstance() {
        if (instance == null) {
            instance = new AlarmController();
        }
        return instance;
    }
}
