package com.mediatek.ctrl.map;

import android.content.Context;

import com.mediatek.wearable.Controller;

/**
 * Stand-in for the vendor's watch SDK: the map channel. The app only adds and removes it, so it
 * adds nothing to Controller.
 */
public class MapController extends Controller {
    private static MapController instance;

    /**
     * Returns the one instance. The context is not needed by the stand-in.
     */
    public static synchronized MapController getInstance(Context context) {
        if (instance == null) {
            instance = new MapController();
        }
        return instance;
    }

    private MapController() {
        super("MapController", 9);
    }
}
