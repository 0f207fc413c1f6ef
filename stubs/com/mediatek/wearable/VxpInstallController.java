package com.mediatek.wearable;

/**
 * Stand-in for the vendor's watch SDK: the channel for installing watch apps. The app only adds and
 * removes it, so it adds nothing to Controller.
 */
public class VxpInstallController extends Controller {
    private static VxpInstallController instance;

    public static synchronized VxpInstallController getInstance() {
        if (instance == null) {
            instance = new VxpInstallController();
        }
        return instance;
    }

    private VxpInstallController() {
        super("VxpInstallController", 9);
    }
}
