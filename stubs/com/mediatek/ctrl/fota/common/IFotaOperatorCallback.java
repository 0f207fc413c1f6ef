package com.mediatek.ctrl.fota.common;

/**
 * Stand-in for the vendor's watch SDK: what FotaOperator tells its callbacks about a firmware update.
 */
public interface IFotaOperatorCallback {

    /**
     * Percent of the firmware the watch has taken, 0 to 100.
     */
    void onProgress(int progress);

    /**
     * The watch's device information, as the text it sent.
     */
    void onDeviceInfoReceived(String info);

    /**
     * The update failed.
     */
    void onError(String error);
}
