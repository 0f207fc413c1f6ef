/*
 * Owns at most one BluetoothReaderThread and relays its lines to an AnemometerDataCallback. It
 * also tracks link state: the first non-empty line marks the link online, and disconnect marks it
 * offline. onConnectChange fires only on those transitions, never for repeated lines.
 */
package com.dorlebex.hitfit.anemograph.device;

import android.bluetooth.BluetoothDevice;

public class BluetoothConnectionManager implements BluetoothReaderThread.ReadListener {

    BluetoothReaderThread reader;
    AnemometerDataCallback callback;

    int state = 0; //0: đang offline, 1: đang online

    public void disconnect() {
        if(reader != null) {
            reader.cancel();
            reader = null;
            // Offline is reported only if the link had been online, so disconnecting before any
            // data arrives stays silent.
            if(callback != null && state != 0){
                state = 0;
                callback.onConnectChange(state);
            }
        }
    }

    public void connect(BluetoothDevice device){
        if(reader == null){
            reader = new BluetoothReaderThread(device, this);
            reader.start();
        }
    }

    public void setCallback(AnemometerDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onData(String data) {
        if(callback != null){
            callback.onData(data);
            // Null or empty lines are still passed to onData, but they never mark the link online.
            if(data != null && !data.equals("") && state != 1){
                state = 1;
                callback.onConnectChange(state);
            }
        }
    }

    public boolean isConnected(){
        return state == 1;
    }
}
