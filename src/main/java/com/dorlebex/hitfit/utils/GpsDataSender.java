package com.dorlebex.hitfit.utils;

import com.dorlebex.hitfit.listener.StatusListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.aiven.framework.controller.net.bitmap.tsz.utils.BitmapUtils;

/**
 * The satellite (AGPS/EPO) data for the watch: keeps the downloaded file fresh and tells the
 * listeners how far the watch has taken it in. The watch reports progress as "SET,20" replies,
 * which WatchCmdDispatcher hands on here.
 */
public class GpsDataSender {
    // EPO_07.DAT covers 7 days from its download.
    private static final long VALID_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private static GpsDataSender instance;

    private final List<StatusListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized GpsDataSender getInstance() {
        if (instance == null) {
            instance = new GpsDataSender();
        }
        return instance;
    }

    /**
     * The file HttpUtil.downloadGpsData saves the data in.
     */
    private File getGpsDataFile() {
        return new File(BitmapUtils.getDiskCacheDir(HitFitApplication.getInstance(), "dfu"), "gps.dat");
    }

    /**
     * Deletes the data file once it is older than its 7 days, so the next download fetches a new
     * one.
     */
    public void clearExpiredGpsData() {
        File file = getGpsDataFile();
        if (file.exists() && System.currentTimeMillis() - file.lastModified() > VALID_MILLIS) {
            file.delete();
        }
    }

    public void addListener(StatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Progress of the transfer to the watch, in percent.
     */
    public void notifyFixCount(int progress) {
        for (StatusListener listener : listeners) {
            listener.onStateChange(progress);
        }
    }

    /**
     * The watch has all of the data: the listeners are told and then dropped.
     */
    public void notifyUpdate() {
        for (StatusListener listener : listeners) {
            listener.onReset();
        }
        listeners.clear();
    }
}
