package com.mediatek.ctrl.sync;

import android.content.Context;

import com.mediatek.wearable.Controller;

/**
 * Stand-in for the vendor's watch SDK: the data channel that carries the remote camera's preview
 * frames to the watch.
 */
public class DataSyncController extends Controller {
    private static DataSyncController instance;

    /**
     * Returns the one instance. The context is not needed by the stand-in.
     */
    public static synchronized DataSyncController getInstance(Context context) {
        if (instance == null) {
            instance = new DataSyncController();
        }
        return instance;
    }

    private DataSyncController() {
        super("DataSyncController", 9);
    }

    /**
     * Sends one JPEG preview frame, as command "preview".
     */
    public void sendPreviewData(byte[] data) {
        send("preview", data, false, false, 0);
    }
}
