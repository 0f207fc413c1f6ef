/*
 * Abstract service base that logs the concrete subclass name when constructed and gives empty
 * framework hooks, with init always returning 0.
 */
package com.dorlebex.hitfit.service;

import android.content.Intent;
import android.util.Log;

import org.aiven.framework.model.controlMode.imp.SoftException;

public abstract  class BaseService extends org.aiven.framework.view.BaseService{

    public BaseService() {
        Log.d("yhtab5", "BaseService\t启动构函\t"+this.getClass().getSimpleName());
    }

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
}
