package com.dorlebex.hitfit.fota.callback;

import com.dorlebex.hitfit.fota.bean.WearableDeviceBean;
import com.mediatek.ctrl.fota.common.IFotaOperatorCallback;

/**
 * Empty IFotaOperatorCallback to override only what is needed; the device information arrives as
 * a WearableDeviceBean.
 */
public class FotaCallbackAdapter implements IFotaOperatorCallback {

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onDeviceInfoReceived(String info) {
        onDeviceInfo(new WearableDeviceBean(info));
    }

    public void onDeviceInfo(WearableDeviceBean device) {
    }

    @Override
    public void onError(String error) {
    }
}
