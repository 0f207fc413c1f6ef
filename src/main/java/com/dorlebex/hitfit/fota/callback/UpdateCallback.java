package com.dorlebex.hitfit.fota.callback;

/**
 * Progress of sending the firmware to the watch.
 */
public interface UpdateCallback {
    void onStart();

    /** Percent sent, 0 to 100. */
    void onProgress(int progress);

    void onComplete();

    void onError(String errorMessage);
}
