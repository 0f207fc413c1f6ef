package com.dorlebex.hitfit.receiver.remotecamera;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mediatek.camera.service.IRemoteCameraListener;
import com.mediatek.camera.service.RemoteCameraController;

/**
 * Listener MainService gives the watch SDK's RemoteCameraController. The watch's "start" opens the
 * RemoteCamera screen, which reports back through the controller and streams its preview while
 * sendPreview is set; "capture" and "exit" go to the open screen through its callback, and Preview
 * sends the picture.
 */
public class RemoteCameraService implements IRemoteCameraListener {
    private static final String TAG = "AppManager/CameraSvc";

    /** Preview frames go to the watch while this is set. */
    public static volatile boolean sendPreview = false;
    /** The watch asked to close the camera. */
    public static volatile boolean exitRequested = false;
    /** The watch asked to open the camera; RemoteCamera closes itself when this is not set. */
    public static volatile boolean startRequested = false;
    /** RemoteCamera holds the camera. */
    public static volatile boolean cameraOpened = false;

    private static RemoteCameraCallback callback;
    private final Context context;

    /**
     * What the open camera screen does for the watch.
     */
    public interface RemoteCameraCallback {
        void onExitCamera();

        void onTakePicture();
    }

    public RemoteCameraService(Context context) {
        this.context = context;
    }

    public static synchronized void setCallback(RemoteCameraCallback newCallback) {
        callback = newCallback;
    }

    private static synchronized RemoteCameraCallback getCallback() {
        return callback;
    }

    @Override
    public void onStartCamera() {
        Log.i(TAG, "onStartCamera, opened=" + cameraOpened);
        sendPreview = true;
        if (cameraOpened) {
            // Already open: the watch only needs the answer again.
            RemoteCameraController.getInstance().sendOnStart(true);
            return;
        }
        startRequested = true;
        exitRequested = false;
        Intent intent = new Intent(context, RemoteCamera.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onTakePicture() {
        RemoteCameraCallback current = getCallback();
        if (current != null) {
            current.onTakePicture();
        } else {
            Log.w(TAG, "take picture without an open camera");
        }
    }

    @Override
    public void onExitCamera() {
        sendPreview = false;
        startRequested = false;
        RemoteCameraCallback current = getCallback();
        if (current != null) {
            current.onExitCamera();
        } else {
            exitRequested = true;
        }
    }
}
