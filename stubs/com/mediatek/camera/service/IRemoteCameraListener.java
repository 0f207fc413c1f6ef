package com.mediatek.camera.service;

/**
 * Stand-in for the vendor's watch SDK: what RemoteCameraController tells its listener (the app's
 * RemoteCameraService) when the watch drives the phone's camera.
 */
public interface IRemoteCameraListener {

    /**
     * The watch asks to open the camera.
     */
    void onStartCamera();

    /**
     * The watch asks to take a picture.
     */
    void onTakePicture();

    /**
     * The watch asks to close the camera.
     */
    void onExitCamera();
}
