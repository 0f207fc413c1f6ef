package com.dorlebex.hitfit.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Location service the main page stops on resume and on destroy. Nothing in the app starts it, so
 * it holds no work of its own; it is neither bound nor put in the foreground.
 */
public class LocationForegoundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
