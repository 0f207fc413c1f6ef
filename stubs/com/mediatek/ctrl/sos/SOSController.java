package com.mediatek.ctrl.sos;

import com.mediatek.wearable.Controller;

/**
 * Stand-in for the vendor's watch SDK: the SOS channel. The app only adds and removes it, so it
 * adds nothing to Controller.
 */
public class SOSController extends Controller {
    private static SOSController instance;

    /**
     * Returns the one instance.
     */
    public static synchronized SOSController getInstance() {
        if (instance == null) {
            instance = new SOSController();
        }
        return instance;
    }

    private SOSController() {
        super("SOSController", 9);
    }
}
