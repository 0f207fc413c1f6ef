package com.mediatek.camera.service;

import android.util.Log;

import com.mediatek.wearable.Controller;

import java.util.HashSet;

/**
 * Stand-in for the vendor's watch SDK: the remote camera channel. The watch's commands "start",
 * "capture" and "exit" (receiver tag RECEIVER_TAG) go to the listener; the phone answers with the
 * commands "start" ("1" opened, "0" failed), "picture" (the JPEG) and "destroy".
 */
public class RemoteCameraController extends Controller {
    private static final String TAG = "RemoteCameraController";
    public static final String RECEIVER_TAG = "camera_apk";
    private static RemoteCameraController instance;
    private static IRemoteCameraListener listener;

    public static synchronized RemoteCameraController getInstance() {
        if (instance == null) {
            instance = new RemoteCameraController();
        }
        return instance;
    }

    private RemoteCameraController() {
        super(TAG, 9);
        HashSet<String> tags = new HashSet<>();
        tags.add(RECEIVER_TAG);
        setReceiverTags(tags);
    }

    /**
     * The listener told of the watch's commands; null removes it.
     */
    public static void setListener(IRemoteCameraListener newListener) {
        listener = newListener;
    }

    public void sendOnStart(boolean opened) {
        send("start", (opened ? "1" : "0").getBytes(), false, false, 0);
    }

    public void sendPicture(byte[] jpeg) {
        send("picture", jpeg, false, true, 0);
    }

    public void sendOnDestory() {
        send("destroy", new byte[0], false, false, 0);
    }

    @Override
    public void onReceive(byte[] data) {
        IRemoteCameraListener current = listener;
        String command = new String(data).trim();
        if (current == null) {
            Log.w(TAG, "no listener for " + command);
            return;
        }
        if ("start".equals(command)) {
            current.onStartCamera();
        } else if ("capture".equals(command)) {
            current.onTakePicture();
        } else if ("exit".equals(command)) {
            current.onExitCamera();
        } else {
            Log.w(TAG, "unknown command: " + command);
        }
    }
}
