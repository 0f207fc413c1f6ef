/*
 * Connects to a device over insecure RFCOMM using the standard Serial Port Profile UUID and reads
 * newline-terminated text. It forwards at most one line per UPDATE_INTERVAL and drops the rest.
 * When a connect or read fails, readLoop closes the socket and run() retries after one second.
 * Retries continue until cancel() clears running and connected, and cancel() also closes the
 * socket to unblock a pending call.
 */
package com.dorlebex.hitfit.anemograph.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

public class BluetoothReaderThread extends Thread {

    BluetoothDevice device;
    BluetoothSocket socket;
    InputStream inputStream;
    ReadListener listener;
    BufferedReader reader;

    boolean running = true;
    boolean connected = false;
    /**
     * Well-known Serial Port Profile service UUID.
     */
    final String SPP_UUID_STRING = "00001101-0000-1000-8000-00805F9B34FB";
    final UUID uuid = UUID.fromString(SPP_UUID_STRING);

    long lastReceiveTime = 0;

    public BluetoothReaderThread(BluetoothDevice device, ReadListener listener) {
        this.device = device;
        this.listener = listener;
    }


    private void readLoop() {
        try {
            // Shares a lock with cancel(). If cancel() ran first, no socket is created; otherwise
            // the socket exists before cancel() can close it.
            synchronized (this) {
                if (!running) {
                    return;
                }
                connected = true;
                socket = device.createInsecureRfcommSocketToServiceRecord(uuid);
            }
            // Blocks until connected; a socket closed by cancel() makes this throw, ending up in
            // the catch below.
            socket.connect();
            inputStream = socket.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream));
            while (running) {
                String line = reader.readLine();
                // Lines arriving within UPDATE_INTERVAL of the last forwarded one are dropped, not
                // queued. With 1200 ms, lines at 0, 500 and 1300 ms forward only the first and the
                // last.
                if(Math.abs(System.currentTimeMillis() - lastReceiveTime ) > AnemometerController.UPDATE_INTERVAL) {
                    lastReceiveTime = System.currentTimeMillis();
                    listener.onData(line);
                }
                Log.d("tempcan", "ConnectedThread: " + line);
            }
        } catch (Exception e) {
            try {
                if(reader != null){
                    reader.close();
                    reader = null;
                }
                // Any failure while connected, in connect or in a read, closes the reader and
                // the socket through reconnect, and run retries. After cancel clears connected, the thread ends
                // instead.
                if (connected) {
                    reconnect();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Only closes the socket; the actual retry happens in run() after a one-second sleep.
     */
    private synchronized void reconnect() throws IOException {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    public synchronized void cancel(){
        try {
            // Cleared first, so a read failing because of this close does not go through
            // reconnect, and run() stops retrying.
            connected = false;
            if (socket != null) {
                socket.close();
                socket = null;
            }
            running = false;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void run() {
        readLoop();
        // Each pass is one full connect-and-read attempt; an interrupt during the sleep ends the
        // thread.
        while (running && connected) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            readLoop();
        }
    }

    public interface ReadListener {
        void onData(String data);
    }
}
