package com.dorlebex.hitfit.fota.connect;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts the seconds since the LE link for a firmware update was asked for. The listener hears
 * each second on the main thread (it may show a toast) and decides when it is a time-out.
 */
public class ConnectTimer {
    private static ConnectTimer instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TickListener listener;
    private int seconds = 0;
    private boolean running = false;

    public interface TickListener {
        /** seconds is the number of whole seconds since start. */
        void onTick(int seconds);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            seconds++;
            TickListener current = listener;
            if (current != null) {
                current.onTick(seconds);
            }
            if (running) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static synchronized ConnectTimer getInstance() {
        if (instance == null) {
            instance = new ConnectTimer();
        }
        return instance;
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        seconds = 0;
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        running = false;
        seconds = 0;
        handler.removeCallbacks(tick);
    }
}
