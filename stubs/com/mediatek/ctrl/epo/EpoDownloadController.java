package com.mediatek.ctrl.epo;

import com.mediatek.wearable.Controller;

/**
 * Stand-in for the vendor's watch SDK: the EPO (GPS assistance data) channel. The app only adds
 * and removes it, so it adds nothing to Controller.
 */
public class EpoDownloadController extends Controller {
    private static EpoDownloadController instance;

    /**
     * Returns the one instance.
     */
    public static synchronized EpoDownloadController getInstance() {
        if (instance == null) {
            instance = new EpoDownloadController();
        }
        return instance;
    }

    private EpoDownloadController() {
        super("EpoDownloadController", 9);
    }
}
