/*
 * Abstract service base with empty framework hooks, including notification registration, and an
 * init that always returns 0.
 */
package com.dorlebex.hitfit.service;

import android.content.Intent;

import org.aiven.framework.model.controlMode.imp.SoftException;

public abstract  class BluetoothAbsService extends org.aiven.framework.view.BaseService{


    @Override
    public void handleException(SoftException softException) {

    }

    @Override
    public int  init(Intent intent) {
        return 0;
    }

    @Override
    public void quitFullScreen() {

    }

    @Override
    public void setFullScreen() {

    }

    @Override
    public void registNotifications() {

    }

    @Override
    public void removeNotifications() {

    }
}
